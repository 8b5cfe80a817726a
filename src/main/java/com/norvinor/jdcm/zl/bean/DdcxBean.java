/*
 * Holds an order type and a query condition for an order search, both plain strings.
 */
package com.norvinor.jdcm.zl.bean;

/**
 * 订单查询
 */
public class DdcxBean {
    private String type;//订单类型
    private String condition;//查询条件

    public void setType(String type) {
        this.type = type;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }
}
