package com.norvinor.jdcm.bean;

//  软件OCR是否收费请求类

/*
   {"module":"dlyxcsc","quyu_code":"330282","sbtype":5}
*/
public class AppOcrIsPayRequest {
    //    模块代号
    public String module;
    //    地区代号
    public String quyu_code;
    //    设备代号
    public int sbtype;
}
