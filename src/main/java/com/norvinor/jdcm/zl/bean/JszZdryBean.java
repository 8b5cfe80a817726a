/*
 * Carries one id card number for a licence status lookup.
 */
package com.norvinor.jdcm.zl.bean;

/**
 * 按证件号查询驾驶证状态
 */
public class JszZdryBean {
    private String idcard;//证件号

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }
}
