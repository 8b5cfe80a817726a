/*
 * Public-field record of an error code, odd_num and region code, with no behavior.
 */
package com.norvinor.jdcm.bean;

public class OcrPayUpdateOrderRequest {

    public String error_code;
    public String odd_num;
    public String quyu_code;
}
