/*
 * Groups a shuaka record's text fields on top of whatever ExtendInfo provides: vehicle fields, the
 * ckr-prefixed and sxr-prefixed person groups, clph, content and shuakatime. Each field is a
 * private String with a get/set pair that stores and returns it unchanged, so every value starts
 * null and any text is accepted.
 */
package com.norvinor.jdcm.bean;

/**
 * Only adds properties; nothing here overrides or calls members inherited from ExtendInfo.
 */
public class JdcwxAppGetPosShuakaInfoBean extends ExtendInfo{
    /**
     * The accessor pair getShuakaid/setShuakaid gives the property name shuakaid with a lower-case
     * i, whereas JdcwxAppCarAddNewBean spells it shuakaId, so code matching properties by exact
     * name treats them as different.
     */
    private String shuakaid;    //刷卡信息
    private String cllx;    //车辆类型
    private String clxh;    //车辆型号
    private String csys;    //车身颜色
    private String clcjh;    //车辆车架号
    private String fdjh;    //发动机号
    private String hpzl;
    private String content;

    /**
     * The ckr group and the sxr group share the same four suffixes but are independent; setting
     * one group never fills the other.
     */
    private String ckrxm;
    private String ckrzjlb;
    private String ckrzjh;
    private String ckrdh;

    private String sxrxm;
    private String sxrzjlb;
    private String sxrzjh;
    private String sxrdh;

    private String clph;
    /**
     * Held as a String, so no time format is checked and any text is stored as given.
     */
    private String shuakatime;

    public String getHpzl() {
        return hpzl;
    }

    public void setHpzl(String hpzl) {
        this.hpzl = hpzl;
    }

    public String getSxrxm() {
        return sxrxm;
    }

    public void setSxrxm(String sxrxm) {
        this.sxrxm = sxrxm;
    }

    public String getSxrzjh() {
        return sxrzjh;
    }

    public void setSxrzjh(String sxrzjh) {
        this.sxrzjh = sxrzjh;
    }

    public String getSxrzjlb() {
        return sxrzjlb;
    }

    public void setSxrzjlb(String sxrzjlb) {
        this.sxrzjlb = sxrzjlb;
    }

    public String getCkrxm() {
        return ckrxm;
    }

    public void setCkrxm(String ckrxm) {
        this.ckrxm = ckrxm;
    }

    public String getCkrzjh() {
        return ckrzjh;
    }

    public void setCkrzjh(String ckrzjh) {
        this.ckrzjh = ckrzjh;
    }

    public String getCkrzjlb() {
        return ckrzjlb;
    }

    public void setCkrzjlb(String ckrzjlb) {
        this.ckrzjlb = ckrzjlb;
    }

    public String getSxrdh() {
        return sxrdh;
    }

    public void setSxrdh(String sxrdh) {
        this.sxrdh = sxrdh;
    }

    public String getFdjh() {
        return fdjh;
    }

    public void setFdjh(String fdjh) {
        this.fdjh = fdjh;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getClcjh() {
        return clcjh;
    }

    public void setClcjh(String clcjh) {
        this.clcjh = clcjh;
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

    public String getShuakatime() {
        return shuakatime;
    }

    public void setShuakatime(String shuakatime) {
        this.shuakatime = shuakatime;
    }

    public String getClph() {
        return clph;
    }

    public void setClph(String clph) {
        this.clph = clph;
    }

    public String getShuakaid() {
        return shuakaid;
    }

    public void setShuakaid(String shuakaid) {
        this.shuakaid = shuakaid;
    }

    public String getCkrdh() {
        return ckrdh;
    }

    public void setCkrdh(String ckrdh) {
        this.ckrdh = ckrdh;
    }
}
