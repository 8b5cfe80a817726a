/*
 * Carries the single car id that a vehicle delete request needs.
 */
package com.norvinor.jdcm.zl.bean;

/**
 * 删除车辆
 */
public class DelCarBean {
    private String carid;//车辆id

    public void setCarid(String carid) {
        this.carid = carid;
    }
}
