/*
 * Holds three unrelated String values, uuid, zjhm and dwname, each with plain accessors and no
 * checks; dwname also appears in JdcwxAppXysbjdBean.
 */
package com.norvinor.jdcm.bean;

public class JdcwxAppSysBean {
    private String uuid;
    private String zjhm;
    private String dwname;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getZjhm() {
        return zjhm;
    }

    public void setZjhm(String zjhm) {
        this.zjhm = zjhm;
    }

    public String getDwname() {
        return dwname;
    }

    public void setDwname(String dwname) {
        this.dwname = dwname;
    }
}
