package com.norvinor.jdcm.bean;

/**
 * 新建套餐返回（/api/service/create-groups）
 */
public class GroupBean {
}
