/*
 * Carries a single idnum string, null until set, with no validation or default.
 */
package com.norvinor.jdcm.bean;

public class JdcwxAppCheckPersonBean {
    private String idnum;

    public String getIdnum() {
        return idnum;
    }

    public void setIdnum(String idnum) {
        this.idnum = idnum;
    }

}
