/*
 * Wraps a single idnum String with a getter and setter; while unset it reads null.
 */
package com.norvinor.jdcm.zl.bean;

/**
 * 用于签署协议
 */
public class YhxyBean {
    private String idnum;//证件号

    public String getIdnum() {
        return idnum;
    }

    public void setIdnum(String idnum) {
        this.idnum = idnum;
    }
}
