/*
 * Holder of public String fields with no methods or logic.
 */
package com.norvinor.jdcm.util.aiconstant;

// 身份证百度识别结果 共6项
public class BaiduIDCardResponse {

    public String zjxm;
    public String zjhm;
    public String zjxb;
    public String mz;
    public String address;
    public String csrq;
}
