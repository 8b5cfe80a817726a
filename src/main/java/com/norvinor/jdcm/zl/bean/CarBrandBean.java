/*
 * Brand entry for an index-bar list built on BaseIndexPinyinBean. Gson fills most fields from the
 * JSON keys named in @SerializedName. The two overrides make both the superclass tag and the
 * target string follow bm_letter rather than bm_name, so entries group by the letter the data
 * supplies.
 */
package com.norvinor.jdcm.zl.bean;

import com.google.gson.annotations.SerializedName;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexBean;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * 索引标签使用后台提供的字母 bm_letter，为空时归入 "Z"
 */
public class CarBrandBean extends BaseIndexPinyinBean {

    @SerializedName("image_name_dz")
    private String bm_img;

    private int bm_ishot;

    @SerializedName("lx")
    private String bm_letter;

    @SerializedName("brand_name")
    private String bm_name;

    @SerializedName("brand_id")
    private String bm_num;

    @SerializedName("id")
    private int bm_sort;

    public String getBm_img() {
        return bm_img;
    }

    public void setBm_img(String bm_img) {
        this.bm_img = bm_img;
    }

    public int getBm_ishot() {
        return bm_ishot;
    }

    public void setBm_ishot(int bm_ishot) {
        this.bm_ishot = bm_ishot;
    }

    public String getBm_letter() {
        return bm_letter;
    }

    public void setBm_letter(String bm_letter) {
        this.bm_letter = bm_letter;
    }

    public String getBm_name() {
        return bm_name;
    }

    public void setBm_name(String bm_name) {
        this.bm_name = bm_name;
    }

    public String getBm_num() {
        return bm_num;
    }

    public void setBm_num(String bm_num) {
        this.bm_num = bm_num;
    }

    public int getBm_sort() {
        return bm_sort;
    }

    public void setBm_sort(int bm_sort) {
        this.bm_sort = bm_sort;
    }

    /*
     * 忽略传入的参数，使用 bm_letter 作为索引标签
     */
    @Override
    public BaseIndexBean setBaseIndexTag(String str) {
        // Only null is replaced here: an empty bm_letter reaches the superclass as an empty tag,
        // whereas CarModelBean treats empty the same as null.
        return super.setBaseIndexTag(bm_letter == null ? "Z" : bm_letter);
    }


    /**
     * Uses the same expression as setBaseIndexTag, so each entry's tag and target come out as the
     * same string.
     */
    @Override
    public String getTarget() {//字母为空时返回 "Z"，避免返回 null
        return bm_letter == null ? "Z" : bm_letter;
    }
}
