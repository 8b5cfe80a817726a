/*
 * Carries a plate number and a type string for looking a vehicle up by plate.
 */
package com.norvinor.jdcm.zl.bean;

/**
 * 按车牌查询车辆信息
 */
public class GetCarInfo {
    private String cph;//车牌号
    private String type;

    public void setCph(String cph) {
        this.cph = cph;
    }

    public void setType(String type) {
        this.type = type;
    }
}
