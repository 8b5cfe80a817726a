/*
 * Request body with one field, the scanned QR code content.
 */
package com.norvinor.jdcm.bean;

/**
 * 平台车辆二维码解密请求（appJdcwxGawdDecrypt）
 */
public class AESDecryptBean {
    private String keyword;//扫码内容

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
