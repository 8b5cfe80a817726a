/*
 * Public-field record with an integer ocrpay_type, a region code and name, istz, and insert and
 * update metadata strings.
 */
package com.norvinor.jdcm.bean;

public class OcrPayInfo {

    public int ocrpay_type;

    public String ins_date;

    public String quyu_code;

    public String quyu_name;

    public String istz;

    public String update_worker;

    public String update_date;
}
