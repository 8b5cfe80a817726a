/*
 * Holder of two public String fields, with no logic.
 */
package com.norvinor.jdcm.util.aiconstant;

// 车牌百度识别结果 共2项
public class BaiduCPHResponse {
    public String clph;
    public String color;
}
