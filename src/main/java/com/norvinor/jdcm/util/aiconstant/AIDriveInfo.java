/*
 * Request fields for driving-licence recognition. gongan_name and gongan_code are copied from
 * default SharedPreferences when the object is created. Callers assign the rest.
 */
package com.norvinor.jdcm.util.aiconstant;

import com.zakj.utilcode.base.util.SPUtils;

// 驾驶证识别请求信息
public class AIDriveInfo {

    public String jszimg;

    public String gongan_name = SPUtils.getInstance().getString("gongan_name_string");
    public String gongan_code = SPUtils.getInstance().getString("gongan_code_string");

    public String dwname;

    public String module;
    public String sbtype;
    public String ywcode;
    public String quyu_code;
}
