/*
 * Request fields for plate recognition. gongan_name and gongan_code are read from default
 * SharedPreferences once, when the object is built, so later preference changes are not reflected.
 */
package com.norvinor.jdcm.util.aiconstant;

import com.zakj.utilcode.base.util.SPUtils;

// 车牌识别请求信息
public class AICPHInfo {

    public String cphimg;

    public String gongan_name = SPUtils.getInstance().getString("gongan_name_string");
    public String gongan_code = SPUtils.getInstance().getString("gongan_code_string");
    public String quyu_code;

    public String dwname;
    public String module;
    public String sbtype;
    public String ywcode;
}
