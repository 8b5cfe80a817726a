package com.norvinor.jdcm.bean;

/**
 * 钣喷套餐详情（/api/service/service-groups-info）
 */
public class PaintServiceDetailBean {
}
