/*
 * Holds vehicle-related supplementary values as mutable fields behind plain accessors, with no
 * validation or conversion. Every field except is_temp is a String and starts null.
 */
package com.norvinor.jdcm.zl.bean;

/***
 * 车辆信息补充实体类
 */
public class UpdateCarInfoBean {
    private String carid;  //车辆id
    /**
     * The date fields are text, so their format is whatever the caller supplies, and an empty
     * string is stored like any other value.
     */
    private String insurance_date;  //保险到期日
    private String annual_date;  //车辆年检到期日
    private String remark;  //备注
    private String syrzjh;  //车辆使用人证件号
    private String syrxm;//使用人姓名
    private String syrsjh;//使用人手机号
    private String syrzjlx;//证件类型
    /**
     * idcard has its own accessors beside syrzjh, and nothing keeps the two in step: setting one
     * leaves the other unchanged.
     */
    private String idcard;
    /**
     * is_temp is an int that reads 0 until set, so an unassigned flag and an explicit 0 look the
     * same.
     */
    private int is_temp;

    public String getCarid() {
        return carid;
    }

    public void setCarid(String carid) {
        this.carid = carid;
    }

    public String getInsurance_date() {
        return insurance_date;
    }

    public void setInsurance_date(String insurance_date) {
        this.insurance_date = insurance_date;
    }

    public String getAnnual_date() {
        return annual_date;
    }

    public void setAnnual_date(String annual_date) {
        this.annual_date = annual_date;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSyrzjh() {
        return syrzjh;
    }

    public void setSyrzjh(String syrzjh) {
        this.syrzjh = syrzjh;
    }

    public String getSyrxm() {
        return syrxm;
    }

    public void setSyrxm(String syrxm) {
        this.syrxm = syrxm;
    }

    public String getSyrsjh() {
        return syrsjh;
    }

    public void setSyrsjh(String syrsjh) {
        this.syrsjh = syrsjh;
    }

    public String getSyrzjlx() {
        return syrzjlx;
    }

    public void setSyrzjlx(String syrzjlx) {
        this.syrzjlx = syrzjlx;
    }

    public int getIs_temp() {
        return is_temp;
    }

    public void setIs_temp(int is_temp) {
        this.is_temp = is_temp;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }
}
