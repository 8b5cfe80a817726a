/*
 * Request fields for ID-card recognition, extending AIBaseInfo. gongan_name and gongan_code are
 * read from default SharedPreferences at construction. Callers fill the other fields.
 */
package com.norvinor.jdcm.util.aiconstant;

import com.zakj.utilcode.base.util.SPUtils;

// 身份证识别请求信息
public class AIIDCardInfo extends AIBaseInfo {

    public String imgType;
    public String gongan_name = SPUtils.getInstance().getString("gongan_name_string");
    public String gongan_code = SPUtils.getInstance().getString("gongan_code_string");

    public String idcardimg;
    public String dwname;

    public String module;
    public String sbtype;
    public String ywcode;
    public String quyu_code;
}
