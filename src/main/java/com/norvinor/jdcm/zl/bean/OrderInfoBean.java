/*
 * Carries the order code for an order detail lookup.
 */
package com.norvinor.jdcm.zl.bean;

/**
 * 订单详情查询
 */
public class OrderInfoBean {
    private String order_code;//订单号

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }
}
