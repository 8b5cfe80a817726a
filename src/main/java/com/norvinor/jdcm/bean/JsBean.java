/*
 * Reads the region code and name, web address, unit name and code from the application singleton,
 * and two police-station values from SPUtils, once when the object is built; toJson then
 * serializes those public fields through GsonUtils.
 */
package com.norvinor.jdcm.bean;

import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AllUtil;
import com.zakj.utilcode.base.util.GsonUtils;
import com.zakj.utilcode.base.util.SPUtils;

import gawd.util.encrypt.FJGAEncrypt;

public class JsBean {

    public String quyu_code = AllUtil.getSelfValue(MyApplication.getInstance().getQuyuCode());
    public String quyu_name = AllUtil.getSelfValue(MyApplication.getInstance().getQuyuName());
    public String webURL = AllUtil.getSelfValue(MyApplication.getInstance().getWEBURL());
    /**
     * The unit name and code pass through AllUtil.getSelfValue and then FJGAEncrypt.decrypt, so
     * these fields hold decrypted text; build a new instance to pick up later changes.
     */
    public String dwName = FJGAEncrypt.decrypt(AllUtil.getSelfValue(MyApplication.getInstance().getDWNAME()));
    public String dwCode = FJGAEncrypt.decrypt(AllUtil.getSelfValue(MyApplication.getInstance().getDWCODE()));
    public String policeStationName = SPUtils.getInstance().getString("gongan_name_string");
    public String policeStationCode = SPUtils.getInstance().getString("gongan_code_string");

    public String toJson() {
        return GsonUtils.toJson(this);
    }
}
