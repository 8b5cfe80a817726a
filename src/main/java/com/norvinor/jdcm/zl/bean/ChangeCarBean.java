/*
 * Request body pairing a car id with the order code of the order whose car changes.
 */
package com.norvinor.jdcm.zl.bean;

/**
 * 订单换车
 */
public class ChangeCarBean {
    private String carid;//车辆id
    private String order_code;//订单号

    public void setCarid(String carid) {
        this.carid = carid;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }
}
