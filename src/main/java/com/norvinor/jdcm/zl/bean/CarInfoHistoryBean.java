/*
 * Request body with a single car id field, set through its setter.
 */
package com.norvinor.jdcm.zl.bean;

/**
 * 车辆修改记录查询
 */
public class CarInfoHistoryBean {
    private String carid;//车辆id

    public void setCarid(String carid) {
        this.carid = carid;
    }
}
