/*
 * Pairs a dwcode string with a dwname string through plain setters and getters; both stay null
 * until set.
 */
package com.norvinor.jdcm.bean;

public class DailogBean {
    private String dwcode;
    private String dwname;

    public void setDwcode(String dwcode) {
        this.dwcode = dwcode;
    }

    public void setDwname(String dwname) {
        this.dwname = dwname;
    }

    public String getDwcode() {
        return dwcode;
    }

    public String getDwname() {
        return dwname;
    }
}
