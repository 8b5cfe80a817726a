/*
 * Reply to package creation, carrying only the new package id.
 */
package com.norvinor.jdcm.bean;

/**
 * 新建套餐返回（/api/service/create-groups）
 */
public class GroupBean {
    private String g_id;//套餐id

    public String getG_id() {
        return g_id;
    }
}
