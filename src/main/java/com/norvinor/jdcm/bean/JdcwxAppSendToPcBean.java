/*
 * Bundles fourteen String fields and one int app_type into a flat object with a get/set pair per
 * field and no logic. Values are stored and returned unchanged; String fields start null and
 * app_type starts at 0.
 */
package com.norvinor.jdcm.bean;

public class JdcwxAppSendToPcBean{

    private String device_type;
    private String app_serial;
    private String fid;
    /**
     * ckrxm, ckrzjlb and ckrzjh mirror the same-named fields of JdcwxAppGetPosShuakaInfoBean, but
     * this bean has no ckrdh.
     */
    private String ckrxm;
    private String ckrzjlb;
    private String ckrzjh;
    private String czname;
    private String cllx;
    private String clxh;
    private String csys;
    private String hpzl;
    private String clph;
    /**
     * Named clfdjh here, while JdcwxAppCarAddNewBean and JdcwxAppGetPosShuakaInfoBean use fdjh, so
     * code matching properties by name treats the two as different.
     */
    private String clfdjh;
    private String clcjh;
    /**
     * A primitive int, so it cannot be null: an instance whose setter is never called reports 0,
     * which cannot be told apart from an explicit setApp_type(0).
     */
    private int app_type;

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getApp_serial() {
        return app_serial;
    }

    public void setApp_serial(String app_serial) {
        this.app_serial = app_serial;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getCkrxm() {
        return ckrxm;
    }

    public void setCkrxm(String ckrxm) {
        this.ckrxm = ckrxm;
    }

    public String getCkrzjlb() {
        return ckrzjlb;
    }

    public void setCkrzjlb(String ckrzjlb) {
        this.ckrzjlb = ckrzjlb;
    }

    public String getCkrzjh() {
        return ckrzjh;
    }

    public void setCkrzjh(String ckrzjh) {
        this.ckrzjh = ckrzjh;
    }

    public String getCzname() {
        return czname;
    }

    public void setCzname(String czname) {
        this.czname = czname;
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

    public String getHpzl() {
        return hpzl;
    }

    public void setHpzl(String hpzl) {
        this.hpzl = hpzl;
    }

    public String getClph() {
        return clph;
    }

    public void setClph(String clph) {
        this.clph = clph;
    }

    public String getClfdjh() {
        return clfdjh;
    }

    public void setClfdjh(String clfdjh) {
        this.clfdjh = clfdjh;
    }

    public String getClcjh() {
        return clcjh;
    }

    public void setClcjh(String clcjh) {
        this.clcjh = clcjh;
    }

    public int getApp_type() {
        return app_type;
    }

    public void setApp_type(int app_type) {
        this.app_type = app_type;
    }
}
