package com.norvinor.jdcm.bean;

/**
 * 付款码查询订单（/api/order/order-union-search）
 */
public class GetorderBean {
}
