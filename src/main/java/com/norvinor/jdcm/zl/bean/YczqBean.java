/*
 * Holds the two dates and the order code for extending a rental period.
 */
package com.norvinor.jdcm.zl.bean;

/**
 * 延长租期
 */
public class YczqBean {
    /**
     * Both dates stay plain strings; no parsing or ordering is applied here.
     */
    private String cz_date;//出租日期
    private String hc_date;//还车日期
    private String order_code;//订单号

    public void setCz_date(String cz_date) {
        this.cz_date = cz_date;
    }

    public void setHc_date(String hc_date) {
        this.hc_date = hc_date;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }
}
