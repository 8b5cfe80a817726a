/*
 * Holds the filter values for a vehicle list query, each set through its own setter.
 */
package com.norvinor.jdcm.zl.bean;

/**
 * 车辆列表查询
 */
public class CzclglBean {
    private String type;//空 全部 1 未租 2 已租
    /**
     * A primitive int, so an instance whose setIs_ydzc is never called carries 0.
     */
    private int is_ydzc;//0 本店 1 他店
    private String cph;//车牌号
    private String clpp;//车辆品牌
    private String clxh;//车辆型号

    public void setType(String type) {
        this.type = type;
    }

    public void setIs_ydzc(int is_ydzc) {
        this.is_ydzc = is_ydzc;
    }

    public void setCph(String cph) {
        this.cph = cph;
    }

    public void setClpp(String clpp) {
        this.clpp = clpp;
    }

    public void setClxh(String clxh) {
        this.clxh = clxh;
    }
}
