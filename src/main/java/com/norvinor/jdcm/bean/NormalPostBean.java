/*
 * Generic request with unit code, area code and paging.
 */
package com.norvinor.jdcm.bean;

/**
 * 通用请求，分页默认第1页、每页10条，与公共参数相同
 */
public class NormalPostBean {
    private String dwcode;//单位代码
    /**
     * Defaults to page 1 with 10 rows, so a fresh bean asks for the first page; change currentpage
     * to page forward.
     */
    private int currentpage = 1;//当前页
    private int pagesize = 10;//每页条数
    private String quyu_code;//区域代码

    public void setDwcode(String dwcode) {
        this.dwcode = dwcode;
    }

    public void setCurrentpage(int currentpage) {
        this.currentpage = currentpage;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public void setQuyu_code(String quyu_code) {
        this.quyu_code = quyu_code;
    }
}
