package com.norvinor.jdcm.bean;

//      根据车主自定义请求广告数据的bean类

public class AppJdcGetAdRequestInfo {
    /*
        {"idCard":"","type":"1"}
     */
    public String idCard;   //    身份证
    /**
     * Sent as a string, as "1" in the sample, not as a number.
     */
    public String type;     //    数据类型
    public String ad_id;    //    广告id（点击统计）
}
