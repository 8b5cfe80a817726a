/*
 * Read-only model of the order found by a payment code: number, repair sender, phone, plate, order
 * type label and amount, all as strings.
 */
package com.norvinor.jdcm.bean;

/**
 * 付款码查询订单（/api/order/order-union-search）
 */
public class GetorderBean {
    private String order_id;//订单编号
    private String consignee;//送修人
    private String phone;//手机号
    private String car_no;//车牌号
    private String order_type_str;//订单类型
    /**
     * Kept as a string, so numeric use needs parsing first.
     */
    private String total_fee;//金额

    public String getOrder_id() {
        return order_id;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getPhone() {
        return phone;
    }

    public String getCar_no() {
        return car_no;
    }

    public String getOrder_type_str() {
        return order_type_str;
    }

    public String getTotal_fee() {
        return total_fee;
    }
}
