package com.norvinor.jdcm.bean;

/**
 * 保养套餐详情（/api/service/service-groups-info）
 */
public class MaintainServiceDetailBean {
}
