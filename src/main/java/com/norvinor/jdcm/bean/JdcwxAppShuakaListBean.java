/*
 * Request body with only a page size, kept as a string.
 */
package com.norvinor.jdcm.bean;

/**
 * 刷卡列表请求（appJdcwxPosShuakaList），pagesize 覆盖公共参数里的每页条数
 */
public class JdcwxAppShuakaListBean {
    private String pagesize;//每页条数

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }
}
