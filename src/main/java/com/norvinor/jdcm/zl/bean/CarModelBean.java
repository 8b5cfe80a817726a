/*
 * Car-series entry for an index-bar list. Gson fills the four annotated fields from brand_name,
 * brand_id, model_name and model_id; bm_name has no annotation. Both overrides take the grouping
 * string from the whole mds_bs_name, not from a single letter, and substitute "Z" when it is null
 * or empty. getTarget also logs the entire bean through toString whenever it uses that fallback.
 */
package com.norvinor.jdcm.zl.bean;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexBean;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

public class CarModelBean extends BaseIndexPinyinBean {

    @SerializedName("brand_name")
    private String mds_bs_name;//品牌名

    @SerializedName("brand_id")
    private String mds_bs_num;//品牌id
    @SerializedName("model_name")
    private String mds_sr_name;//车系名称
    @SerializedName("model_id")
    private String mds_sr_num;//车系id
    private String bm_name;//品牌名称
    public String getMds_bs_name() {
        return mds_bs_name;
    }

    public void setMds_bs_name(String mds_bs_name) {
        this.mds_bs_name = mds_bs_name;
    }

    public String getMds_bs_num() {
        return mds_bs_num;
    }

    public void setMds_bs_num(String mds_bs_num) {
        this.mds_bs_num = mds_bs_num;
    }

    public String getMds_sr_name() {
        return mds_sr_name;
    }

    public void setMds_sr_name(String mds_sr_name) {
        this.mds_sr_name = mds_sr_name;
    }

    public String getMds_sr_num() {
        return mds_sr_num;
    }

    public void setMds_sr_num(String mds_sr_num) {
        this.mds_sr_num = mds_sr_num;
    }

    @Override
    public BaseIndexBean setBaseIndexTag(String str) {
        // The argument is ignored and the tag comes straight from mds_bs_name, with the same "Z"
        // fallback as getTarget.
        return super.setBaseIndexTag(TextUtils.isEmpty(mds_bs_name) ? "Z" : mds_bs_name);
    }


    @Override
    public String getTarget() {
        // TextUtils.isEmpty is true for both null and "", so, unlike CarBrandBean, an empty brand
        // name also falls back to "Z".
        boolean isEmpty = TextUtils.isEmpty(mds_bs_name);
        if (isEmpty) {
            // Logs at info level under the tag "TAG" on every call that uses the fallback, so a
            // list with many unnamed entries writes one line per entry each time targets are read.
            Log.i("TAG", this.toString());
        }
        return isEmpty ? "Z" : mds_bs_name;
    }

    public String getBm_name() {
        return bm_name;
    }

    public void setBm_name(String bm_name) {
        this.bm_name = bm_name;
    }

    @Override
    public String toString() {
        // String concatenation prints any unset field as the text null.
        return "CarModelBean{" +
                "mds_bs_name='" + mds_bs_name + '\'' +
                ", mds_bs_num='" + mds_bs_num + '\'' +
                ", mds_sr_name='" + mds_sr_name + '\'' +
                ", mds_sr_num='" + mds_sr_num + '\'' +
                ", bm_name='" + bm_name + '\'' +
                '}';
    }
}
