/*
 * Request fields for vehicle-licence recognition. gongan_name and gongan_code are read from
 * default SharedPreferences once, at construction. Other fields are set by callers.
 */
package com.norvinor.jdcm.util.aiconstant;

import com.zakj.utilcode.base.util.SPUtils;

// 行驶证识别请求信息
public class AIVehicleLicenseInfo {

    public String imgType;
    public String gongan_name = SPUtils.getInstance().getString("gongan_name_string");
    public String gongan_code = SPUtils.getInstance().getString("gongan_code_string");

    public String xszimg;
    public String dwname;

    public String module;
    public String sbtype;
    public String ywcode;
    public String quyu_code;
}
