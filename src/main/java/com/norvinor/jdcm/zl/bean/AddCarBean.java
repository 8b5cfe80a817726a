/*
 * Request body for adding a car, filled only through setters by AddCarActivity from the form's
 * text, so fields left unpicked hold empty strings rather than null.
 */
package com.norvinor.jdcm.zl.bean;

/**
 * 新增出租车辆
 */
public class AddCarBean {
    private String cph;//车牌号
    private String cllx;//车辆类型
    private String clpp;//车辆品牌
    private String clxh;//车辆型号
    private String annual_date;//年检日期
    private String insurance_date;//保险日期

    /**
     * AddCarActivity passes a trimmed, upper-cased plate that is never empty.
     */
    public void setCph(String cph) {
        this.cph = cph;
    }

    public void setCllx(String cllx) {
        this.cllx = cllx;
    }

    public void setClpp(String clpp) {
        this.clpp = clpp;
    }

    public void setClxh(String clxh) {
        this.clxh = clxh;
    }

    public void setAnnual_date(String annual_date) {
        this.annual_date = annual_date;
    }

    public void setInsurance_date(String insurance_date) {
        this.insurance_date = insurance_date;
    }
}
