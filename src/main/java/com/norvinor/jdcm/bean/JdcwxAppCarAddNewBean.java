/*
 * Collects the data for adding one vehicle record in a single mutable object: vehicle fields, the
 * sxr-prefixed person fields, several base64-named strings, the wxxm fields and two maps. Each
 * property is a private field with a plain get/set pair that stores and returns the value
 * unchanged. No accessor checks, trims or defaults anything; is_yuyue alone has an initial value.
 * Callers may call setters in any order, since nothing ties one field to another. toString renders
 * every field, showing the whole state in one string.
 */
package com.norvinor.jdcm.bean;

import java.util.Map;

/**
 * An instance made with the implicit no-argument constructor has every String field null except
 * is_yuyue, and both maps null, so readers must handle null for any property never set.
 */
public class JdcwxAppCarAddNewBean {
    private String cllx;
    private String clxh;
    private String czname;
    private String csys;
    private String clph;
    private String isxc;
    private String clcjh;

    private String fdjh;    //发动机号码

    /**
     * Held as text, so no numeric range is enforced here: a value such as "12a" or "-5" is stored
     * as given.
     */
    private String gls;    //车辆公里数

    private String sxrxm;
    private String sxrzjlb;
    private String sxrzjh;
    private String sxrdh;
    private String shuakaId;
    private String idnum;
    private String data_from;

    /**
     * wxxmcodes, wxxmnames, wxxmremarks and wxxmlist are four independent strings; nothing here
     * checks that they describe the same items or have matching lengths.
     */
    private String wxxmcodes;
    private String wxxmnames;
    private String wxxmremarks;
    private String wxxmlist;
    private String other;

    /**
     * The only field with an initial value, so an instance whose setter is never called reports
     * "0"; setIs_yuyue(null) replaces it with null rather than restoring "0".
     */
    private String is_yuyue = "0"; //0正常车辆信息录入、信息登记

    /**
     * Record-source values are kept separately for the vehicle and for the sxr person, so the two
     * may differ within one instance.
     */
    private String car_record_from; //车辆信息的记录来源

    private String sxr_record_from; //车主信息的记录来源

    private String remark;

    /**
     * car_base64, sfz_base64, sxr_base64 and cph_base64 are printed in full by toString, so a long
     * value in any of them makes the rendered string just as long.
     */
    private String car_base64;
    private String car_pic_name;
    private String sfz_base64;
    private String sxr_base64;
    private String cph_base64;

    private String zcrq;
    private String fzrq;
    private String hpzl;
    private String checkState;

    /**
     * Declared without an access modifier, so classes in com.norvinor.jdcm.bean can read or
     * replace it directly, bypassing the accessors below.
     */
    Map<String, String> out_part;

    /**
     * Keyed by Integer, unlike out_part's String keys; a key "1" in out_part and the integer 1
     * here are unrelated entries.
     */
    Map<Integer, String> other_part;

    public String getWxxmcodes() {
        return wxxmcodes;
    }

    public void setWxxmlist(String wxxmlist) {
        this.wxxmlist = wxxmlist;
    }

    public String getWxxmlist() {
        return wxxmlist;
    }

    public void setWxxmcodes(String wxxmcodes) {
        this.wxxmcodes = wxxmcodes;
    }

    public String getWxxmnames() {
        return wxxmnames;
    }

    public void setWxxmnames(String wxxmnames) {
        this.wxxmnames = wxxmnames;
    }

    public String getWxxmremarks() {
        return wxxmremarks;
    }

    public void setWxxmremarks(String wxxmremarks) {
        this.wxxmremarks = wxxmremarks;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getCheckState() {
        return checkState;
    }

    public void setCheckState(String checkState) {
        this.checkState = checkState;
    }

    public String getHpzl() {
        return hpzl;
    }

    public void setHpzl(String hpzl) {
        this.hpzl = hpzl;
    }

    public String getZcrq() {
        return zcrq;
    }

    public void setZcrq(String zcrq) {
        this.zcrq = zcrq;
    }

    public String getFzrq() {
        return fzrq;
    }

    public void setFzrq(String fzrq) {
        this.fzrq = fzrq;
    }

    public String getCzname() {
        return czname;
    }

    public void setCzname(String czname) {
        this.czname = czname;
    }

    public String getSfz_base64() {
        return sfz_base64;
    }

    public void setSfz_base64(String sfz_base64) {
        this.sfz_base64 = sfz_base64;
    }

    public String getSxr_base64() {
        return sxr_base64;
    }

    public void setSxr_base64(String sxr_base64) {
        this.sxr_base64 = sxr_base64;
    }

    public String getCph_base64() {
        return cph_base64;
    }

    public void setCph_base64(String cph_base64) {
        this.cph_base64 = cph_base64;
    }

    public String getCllx() {
        return cllx;
    }

    public void setCllx(String cllx) {
        this.cllx = cllx;
    }

    public String getClxh() {
        return clxh;
    }

    public void setClxh(String clxh) {
        this.clxh = clxh;
    }

    public String getCsys() {
        return csys;
    }

    public void setCsys(String csys) {
        this.csys = csys;
    }

    public String getClph() {
        return clph;
    }

    public void setClph(String clph) {
        this.clph = clph;
    }

    public String getIsxc() {
        return isxc;
    }

    public void setIsxc(String isxc) {
        this.isxc = isxc;
    }

    public String getClcjh() {
        return clcjh;
    }

    public void setClcjh(String clcjh) {
        this.clcjh = clcjh;
    }

    public String getSxrxm() {
        return sxrxm;
    }

    public void setSxrxm(String sxrxm) {
        this.sxrxm = sxrxm;
    }

    public String getSxrzjlb() {
        return sxrzjlb;
    }

    public void setSxrzjlb(String sxrzjlb) {
        this.sxrzjlb = sxrzjlb;
    }

    public String getSxrzjh() {
        return sxrzjh;
    }

    public void setSxrzjh(String sxrzjh) {
        this.sxrzjh = sxrzjh;
    }

    public String getSxrdh() {
        return sxrdh;
    }

    public void setSxrdh(String sxrdh) {
        this.sxrdh = sxrdh;
    }

    public String getShuakaId() {
        return shuakaId;
    }

    public void setShuakaId(String shuakaId) {
        this.shuakaId = shuakaId;
    }

    public String getIdnum() {
        return idnum;
    }

    public void setIdnum(String idnum) {
        this.idnum = idnum;
    }

    public String getData_from() {
        return data_from;
    }

    public void setData_from(String data_from) {
        this.data_from = data_from;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCar_base64() {
        return car_base64;
    }

    public void setCar_base64(String car_base64) {
        this.car_base64 = car_base64;
    }

    public Map<String, String> getOut_part() {
        return out_part;
    }

    /**
     * Stores the caller's map reference itself, so later changes the caller makes to that map show
     * through getOut_part and toString.
     */
    public void setOut_part(Map<String, String> out_part) {
        this.out_part = out_part;
    }

    /**
     * Returns the stored reference, possibly null; changes made through it alter this bean's map.
     */
    public Map<Integer, String> getOther_part() {
        return other_part;
    }

    public void setOther_part(Map<Integer, String> other_part) {
        this.other_part = other_part;
    }

    public String getCar_pic_name() {
        return car_pic_name;
    }

    public void setCar_pic_name(String car_pic_name) {
        this.car_pic_name = car_pic_name;
    }

    public String getFdjh() {
        return fdjh;
    }

    public void setFdjh(String fdjh) {
        this.fdjh = fdjh;
    }

    public String getGls() {
        return gls;
    }

    public void setGls(String gls) {
        this.gls = gls;
    }

    public String getIs_yuyue() {
        return is_yuyue;
    }

    public void setIs_yuyue(String is_yuyue) {
        this.is_yuyue = is_yuyue;
    }

    public String getCar_record_from() {
        return car_record_from;
    }

    public void setCar_record_from(String car_record_from) {
        this.car_record_from = car_record_from;
    }

    public String getSxr_record_from() {
        return sxr_record_from;
    }

    public void setSxr_record_from(String sxr_record_from) {
        this.sxr_record_from = sxr_record_from;
    }

    /**
     * Lists fields in an order different from their declarations. String values are wrapped in
     * single quotes and a null concatenates as the text null, so an unset cllx shows as
     * cllx='null', the same as a cllx set to the string "null"; a fresh instance shows
     * is_yuyue='0'. The maps are appended unquoted through their own toString, giving
     * out_part=null when unset, or {a=b} for one entry in an AbstractMap-based map.
     */
    @Override
    public String toString() {
        return "JdcwxAppCarAddNewBean{" +
                "cllx='" + cllx + '\'' +
                ", clxh='" + clxh + '\'' +
                ", czname='" + czname + '\'' +
                ", csys='" + csys + '\'' +
                ", clph='" + clph + '\'' +
                ", isxc='" + isxc + '\'' +
                ", clcjh='" + clcjh + '\'' +
                ", fdjh='" + fdjh + '\'' +
                ", gls='" + gls + '\'' +
                ", sxrxm='" + sxrxm + '\'' +
                ", sxrzjlb='" + sxrzjlb + '\'' +
                ", sxrzjh='" + sxrzjh + '\'' +
                ", sxrdh='" + sxrdh + '\'' +
                ", shuakaId='" + shuakaId + '\'' +
                ", idnum='" + idnum + '\'' +
                ", data_from='" + data_from + '\'' +
                ", is_yuyue='" + is_yuyue + '\'' +
                ", remark='" + remark + '\'' +
                ", car_base64='" + car_base64 + '\'' +
                ", car_pic_name='" + car_pic_name + '\'' +
                ", sfz_base64='" + sfz_base64 + '\'' +
                ", sxr_base64='" + sxr_base64 + '\'' +
                ", cph_base64='" + cph_base64 + '\'' +
                ", car_record_from='" + car_record_from + '\'' +
                ", sxr_record_from='" + sxr_record_from + '\'' +
                ", zcrq='" + zcrq + '\'' +
                ", fzrq='" + fzrq + '\'' +
                ", hpzl='" + hpzl + '\'' +
                ", checkState='" + checkState + '\'' +
                ", wxxmcodes='" + wxxmcodes + '\'' +
                ", wxxmnames='" + wxxmnames + '\'' +
                ", wxxmremarks='" + wxxmremarks + '\'' +
                ", wxxmlist='" + wxxmlist + '\'' +
                ", other='" + other + '\'' +
                ", out_part=" + out_part +
                ", other_part=" + other_part +
                '}';
    }
}
