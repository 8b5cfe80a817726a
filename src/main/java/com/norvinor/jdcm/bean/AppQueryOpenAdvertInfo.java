/*
 * Gson-mapped record of one opening or stream ad, with helpers that classify it by numeric
 * category and source codes.
 */
package com.norvinor.jdcm.bean;

import com.google.gson.annotations.SerializedName;

public class AppQueryOpenAdvertInfo {

//    "advid": "2",
//            "advperiod": "10",
//            "advstatus": "",
//            "ins_date": "2016-05-06 10:55:47",
//            "advvaild_end": "",
//            "ins_worker": "",
//            "advmaster": "1",
//            "advvaild_start": "",
//            "advcatgory": "1"

    public static final int AD_WELCOME = 1;       //欢迎页广告
    public static final int AD_STREAM = 2;        //流广告

    /**
     * SerializedName maps the snake_case JSON keys to these fields, so renaming a Java field is
     * harmless but renaming a key string leaves that field at its default.
     */
    @SerializedName("advid")              //广告id
    public int advid;
    @SerializedName("advperiod")              //广告展示时间
    public String advperiod;
    @SerializedName("advstatus")              //广告状态  0表示非在用广告  1表示在用广告
    public int advstatus;
    @SerializedName("ins_date")              //广告插入时间
    public String insDate;
    @SerializedName("advvaild_end")              //广告过期时间
    public String advvaildEnd;
    @SerializedName("ins_worker")              //广告更新工作者
    public String insWorker;
    @SerializedName("advmaster")              //广告所属商家  1.快手  2.ADWake  3.adMore
    public int advmaster;
    @SerializedName("advvaild_start")              //广告开始时间
    public String advvaildStart;
    @SerializedName("advcatgory")              //广告类别  1.欢迎页广告  2.流广告
    public int advcatgory;

    /**
     * Category codes other than 1 or 2, including a missing value that leaves 0, make both
     * category checks false.
     */
    public boolean isSplashScreenAd(){

        return advcatgory == AD_WELCOME;

    }

    public boolean isStreamAd(){

        return advcatgory == AD_STREAM;

    }

    /**
     * Likewise, only advmaster values 1, 2 and 3 match a source helper, and 0 matches none.
     */
    public boolean isKS(){

        return advmaster == 1;

    }

    public boolean isADWke(){

        return advmaster == 2;

    }

    public boolean isADMore(){

        return advmaster == 3;

    }

}
