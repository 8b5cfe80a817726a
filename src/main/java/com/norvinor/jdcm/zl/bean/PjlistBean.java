/*
 * Holds one string, idnum, reached through a getter and a setter.
 */
package com.norvinor.jdcm.zl.bean;

public class PjlistBean {
    public String getIdnum() {
        return idnum;
    }

    public void setIdnum(String idnum) {
        this.idnum = idnum;
    }

    private String idnum;
}
