/*
 * Holder of public String fields with no methods. Callers read and write the fields directly.
 */
package com.norvinor.jdcm.util.aiconstant;

// 行驶证百度识别结果 共10项
public class BaiduAIVehicleResponse {

    public String syxz;
    public String clfdjh;
    public String clsbdh;
    public String czname;
    public String address;
    public String fzrq;
    public String cllx;
    public String zcrq;
    public String ppxh;
    public String clph;
}
