/*
 * Holds the parameters of a performance statistics query: type, start and end date, and seltype.
 */
package com.norvinor.jdcm.zl.bean;

/**
 * 业绩统计查询
 */
public class YjtjBean {
    private String type;//统计类型
    /**
     * The date bounds are kept as given, without parsing.
     */
    private String start_date;//开始日期
    private String end_date;//结束日期
    private String seltype;

    public void setType(String type) {
        this.type = type;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setSeltype(String seltype) {
        this.seltype = seltype;
    }
}
