/*
 * Request body with one field, the electronic certificate code.
 */
package com.norvinor.jdcm.bean;

/**
 * 电子证照查询请求（appDZIDCard、appDZJSCard、appDZXSCard）
 */
public class CodeBean {
    private String code;//电子证照码

    public void setCode(String code) {
        this.code = code;
    }
}
