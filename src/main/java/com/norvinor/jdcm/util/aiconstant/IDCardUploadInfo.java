/*
 * Request body built from an IdentityBean. The constructor copies the text fields and converts the
 * image bytes to a hex string through ByteUtils. zjlx keeps its fixed initial value. quyu_code,
 * module, sbtype and ywcode are not set by the constructor, so the caller must assign them before
 * the object is used.
 */
package com.norvinor.jdcm.util.aiconstant;

import com.norvinor.jdcm.util.ByteUtils;
import com.minofen.mechanic.data.IdentityBean;

// 为请求体内容信息
public class IDCardUploadInfo {

    public String zjlx = "身份证"; // 使用的证件类型
    public String zjxm;
    public String zjxb;
    public String csrq;
    public String zjdz;
    public String zjhm;
    public String qfjg;
    public String yxrq;
    public String issxr;
    public String isqcr;
    public String isoper;

    // 证件图像的十六进制字符串
    public String idcard_image;


    // 模块
    public String quyu_code;
    public String module;
    public String sbtype;
    public String ywcode;

    /**
     * identityBean must not be null, because every field is read from it at once.
     */
    public IDCardUploadInfo(IdentityBean identityBean) {
        this.zjxm = identityBean.getIDName();
        this.zjxb = identityBean.getIDSex();
        this.csrq = identityBean.getIDBirthday();
        this.zjdz = identityBean.getIDAddress();
        this.zjhm = identityBean.getIDNumber();
        this.qfjg = identityBean.getIDSignedDepartment();
        this.yxrq = identityBean.getIDExpiryData();
        this.issxr = identityBean.getIssxr();
        this.isqcr = identityBean.getIsqcr();
        this.isoper = identityBean.getIsoper();

        // Hex encoding is done by ByteUtils. The raw byte array is not kept on this object.
        this.idcard_image = ByteUtils.byteArray2HexString(identityBean.getIDImage());
    }
}
