/*
 * Carries one id string for a person status lookup.
 */
package com.norvinor.jdcm.zl.bean;

/**
 * 按id查询人员状态
 */
public class IdBean {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
