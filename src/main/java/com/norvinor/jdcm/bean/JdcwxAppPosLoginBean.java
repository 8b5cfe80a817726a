/*
 * Carries a single posid string, null until set, with no checks.
 */
package com.norvinor.jdcm.bean;

public class JdcwxAppPosLoginBean {
    private String posid;

    public String getPosid() {
        return posid;
    }

    public void setPosid(String posid) {
        this.posid = posid;
    }
}
