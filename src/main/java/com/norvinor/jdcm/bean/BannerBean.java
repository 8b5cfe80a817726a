/*
 * Banner entry holding string fields from the server plus an optional View to show instead of an
 * image. setImage_id is the one setter that transforms its input: it passes it through
 * AllUtil.getImageUrl before storing.
 */
package com.norvinor.jdcm.bean;

import android.view.View;

import com.norvinor.jdcm.util.AllUtil;

/**
 * 公告View 的 Bean类
 */
public class BannerBean {

    // 广告图
    private String bannerId;
    private String quyu_code;
    /**
     * Kept as text: compared as strings, "10" orders before "9", so numeric ordering needs parsing
     * first.
     */
    private String sort;
    private String rownum_;
    private String webUrl;
    private String image_path;
    private String ad_pic_path;
    private String ins_date;
    // 图片地址
    private String image_id;


    // View
    private View adMoreView;    // 广告View

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public String getQuyu_code() {
        return quyu_code;
    }

    public void setQuyu_code(String quyu_code) {
        this.quyu_code = quyu_code;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getRownum_() {
        return rownum_;
    }

    public void setRownum_(String rownum_) {
        this.rownum_ = rownum_;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public String getAd_pic_path() {
        return ad_pic_path;
    }

    public void setAd_pic_path(String ad_pic_path) {
        this.ad_pic_path = ad_pic_path;
    }

    public String getIns_date() {
        return ins_date;
    }

    public void setIns_date(String ins_date) {
        this.ins_date = ins_date;
    }

    public String getImage_id() {
        return image_id;
    }

    /**
     * getImage_id returns the converted value, not the argument; code that fills the field
     * directly, such as reflection-based JSON parsing, skips this conversion.
     */
    public void setImage_id(String image_id) {
        this.image_id = AllUtil.getImageUrl(image_id);
    }

    public View getAdMoreView() {
        return adMoreView;
    }

    /**
     * The bean holds the View itself, keeping it and its context reachable for as long as the bean
     * lives.
     */
    public void setAdMoreView(View adMoreView) {
        this.adMoreView = adMoreView;
    }
}
