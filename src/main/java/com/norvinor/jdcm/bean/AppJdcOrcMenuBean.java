/*
 * Parcelable holder of twenty-four string switches and names, most in app_/pos_ pairs that the
 * field comments describe as separate app and POS settings for recognition and login steps. All
 * values are kept as text, so callers compare codes such as "0" or "1" as strings. The constructor
 * and writeToParcel transfer the fields in one fixed order.
 */
package com.norvinor.jdcm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AppJdcOrcMenuBean implements Parcelable {

    public String app_xszsb;       //App上传行驶证
    public String pos_xszsb;       //POS上传行驶证
    /**
     * Being a String, this holds the code as text, e.g. "2" and not the number 2.
     */
    public String app_cpsb;        //App车牌识别 0 需要  1 不需要  2 需要纠正
    public String pos_cpsb;        //POS车牌识别
    public String app_dzsfzsb;     //App电子身份证识别  0 需要识别  1 不需要识别
    public String pos_dzsfzsb;     //POS电子身份证识别
    public String app_jszsb;       //App上传驾驶证
    public String pos_jszsb;       //POS上传驾驶证
    public String app_sfzsb;       //App上传身份证
    public String pos_sfzsb;       //POS上传身份证
    public String tpsc_switch;     //图片缩放大小开关(0关，其它打开)
    public String app_dzjszsb;     //电子驾驶证识别
    public String pos_dzjszsb;
    public String app_dzxszsb;     //电子行驶证识别
    public String pos_dzxszsb;
    public String app_jdjcdw;      //APP交通检查单位  0：否；1：是
    public String pos_jdjcdw;      //POS交通检查单位  0：否；1：是
    public String dly_check_type;  //核对审车类型 0：动态版；1：稳定版
    public String app_login_is_need_passward; // APP是否需要密码登录  1： 需要   0 ：不需要
    public String pos_login_is_need_passward; // POS是否需要密码登录  1： 需要   0 ：不需要
    public String isshowcarimage;
    public String is_pri_ocr;
    public String xzqu_name;
    public String wcsb_time;

    /**
     * All fields stay null here, and a no-argument constructor also lets reflection-based
     * deserializers create instances.
     */
    public AppJdcOrcMenuBean() {
    }

    /**
     * Reads must follow writeToParcel's order; since every field is a String, a shifted order
     * would not fail but would silently put one switch's value into another.
     */
    protected AppJdcOrcMenuBean(Parcel in) {
        app_xszsb = in.readString();
        pos_xszsb = in.readString();
        app_cpsb = in.readString();
        pos_cpsb = in.readString();
        app_dzsfzsb = in.readString();
        pos_dzsfzsb = in.readString();
        app_jszsb = in.readString();
        pos_jszsb = in.readString();
        app_sfzsb = in.readString();
        pos_sfzsb = in.readString();
        tpsc_switch = in.readString();
        app_dzjszsb = in.readString();
        pos_dzjszsb = in.readString();
        app_dzxszsb = in.readString();
        pos_dzxszsb = in.readString();
        app_jdjcdw = in.readString();
        pos_jdjcdw = in.readString();
        dly_check_type = in.readString();
        app_login_is_need_passward = in.readString();
        pos_login_is_need_passward = in.readString();
        isshowcarimage = in.readString();
        is_pri_ocr = in.readString();
        xzqu_name = in.readString();
        wcsb_time = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild the bean, for instance when it travels in
     * an Intent extra or Bundle.
     */
    public static final Creator<AppJdcOrcMenuBean> CREATOR = new Creator<AppJdcOrcMenuBean>() {
        @Override
        public AppJdcOrcMenuBean createFromParcel(Parcel in) {
            return new AppJdcOrcMenuBean(in);
        }

        @Override
        public AppJdcOrcMenuBean[] newArray(int size) {
            return new AppJdcOrcMenuBean[size];
        }
    };

    /*
     * Parcelable接口所必须的实现
     */
    @Override
    public int describeContents() {
        // Zero, as no file descriptors are among the fields.
        return 0;
    }

    /*
     * 写入parcel
     *
     * @param dest
     *      parcel对象
     * @param flags
     */

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are written and read back as null, so an unset switch stays unset after the
        // round trip.
        dest.writeString(app_xszsb);
        dest.writeString(pos_xszsb);
        dest.writeString(app_cpsb);
        dest.writeString(pos_cpsb);
        dest.writeString(app_dzsfzsb);
        dest.writeString(pos_dzsfzsb);
        dest.writeString(app_jszsb);
        dest.writeString(pos_jszsb);
        dest.writeString(app_sfzsb);
        dest.writeString(pos_sfzsb);
        dest.writeString(tpsc_switch);
        dest.writeString(app_dzjszsb);
        dest.writeString(pos_dzjszsb);
        dest.writeString(app_dzxszsb);
        dest.writeString(pos_dzxszsb);
        dest.writeString(app_jdjcdw);
        dest.writeString(pos_jdjcdw);
        dest.writeString(dly_check_type);
        dest.writeString(app_login_is_need_passward);
        dest.writeString(pos_login_is_need_passward);
        dest.writeString(isshowcarimage);
        dest.writeString(is_pri_ocr);
        dest.writeString(xzqu_name);
        dest.writeString(wcsb_time);
    }
}
