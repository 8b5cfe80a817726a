/*
 * Holder of public String fields with no methods. Callers access the fields directly.
 */
package com.norvinor.jdcm.util.aiconstant;

// 驾驶证百度识别结果 共10项
public class BaiduDriveResponse {

    public String xm;
    public String zjhm;
    public String csrq;
    public String xb;
    public String address;
    public String cclzsj;
    public String zjcx;
    public String yxqkssj;
    public String yxqjssj;
    public String gj;
}
