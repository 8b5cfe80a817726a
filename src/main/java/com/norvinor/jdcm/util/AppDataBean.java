/*
 * Mutable holder for the parameters of an app request; the code only stores and returns values,
 * with no validation or derived state. Fields are read and written through plain getter and setter
 * pairs, and each setter stores its argument as given, null included.
 */
package com.norvinor.jdcm.util;

public class AppDataBean {

    private String appkey;
    private String format;
    private String v;
    /**
     * The int fields start at 0 when never set; the String and Object fields start at null.
     */
    private int mode;
    private String method;
    /**
     * Declared as Object, so any value may be stored; toString prints it through its own toString,
     * and a null prints as null.
     */
    private Object o;
    /**
     * Paging starts on page 1 with 10 rows per page unless a setter changes it.
     */
    private int currentpage=1;
    private int pagesize=10;
    private String dwcode;
    private String dwname;
    private String deviceType;
    private int app_type;
    private String phone_brand;
    private String model;
    private String system_version;
    private String timestampValue;
    private String token;
    private String device_id;
    private String add_imageinfo_state;
    /**
     * The _base64 fields hold whatever text the caller sets; nothing here encodes or checks it.
     */
    private String sfz_base64;
    private String sxr_base64;
    private String cph_base64;
    /**
     * The _encode variants are stored separately from dwcode and dwname, and no setter derives one
     * from the other.
     */
    private String dwcode_encode;
    private String dwname_encode;
    private String clph;
    private String jdcauto_token;


    public String getClph() {
        return clph;
    }

    public void setClph(String clph) {
        this.clph = clph;
    }

    public String getJdcauto_token() {
        return jdcauto_token;
    }

    public void setJdcauto_token(String jdcauto_token) {
        this.jdcauto_token = jdcauto_token;
    }

    public void setDwname(String dwname){

        this.dwname = dwname;
    }

    public String getDwname(){

        return  dwname;
    }

    public String getSfz_base64() {
        return sfz_base64;
    }

    public void setSfz_base64(String sfz_base64) {
        this.sfz_base64 = sfz_base64;
    }

    public String getSxr_base64() {
        return sxr_base64;
    }

    public void setSxr_base64(String sxr_base64) {
        this.sxr_base64 = sxr_base64;
    }

    public String getCph_base64() {
        return cph_base64;
    }

    public void setCph_base64(String cph_base64) {
        this.cph_base64 = cph_base64;
    }

    public String getDwcode_encode() {
        return dwcode_encode;
    }

    public void setDwcode_encode(String dwcode_encode) {
        this.dwcode_encode = dwcode_encode;
    }

    public String getDwname_encode() {
        return dwname_encode;
    }

    public void setDwname_encode(String dwname_encode) {
        this.dwname_encode = dwname_encode;
    }

    public String getDwcode() {
        return dwcode;
    }

    public void setDwcode(String dwcode) {
        this.dwcode = dwcode;
    }

    public int getCurrentpage() {
        return currentpage;
    }

    /**
     * There is no range check, so 0 or a negative page is stored as given.
     */
    public void setCurrentpage(int currentpage) {
        this.currentpage = currentpage;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        // A page size of 0 or less is stored unchanged.
        this.pagesize = pagesize;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getFormat() {
        return format;
    }

    public String getV() {
        return v;
    }

    public Object getO() {
        return o;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setV(String v) {
        this.v = v;
    }

    public void setO(Object o) {
        this.o = o;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public int getApp_type() {
        return app_type;
    }

    public void setApp_type(int app_type) {
        this.app_type = app_type;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSystem_version() {
        return system_version;
    }

    public void setSystem_version(String system_version) {
        this.system_version = system_version;
    }

    public String getPhone_brand() {
        return phone_brand;
    }

    public void setPhone_brand(String phone_brand) {
        this.phone_brand = phone_brand;
    }

    public String getTimestampValue() {
        return timestampValue;
    }

    public void setTimestampValue(String timestampValue) {
        this.timestampValue = timestampValue;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    /**
     * Prints 14 fields. dwname, timestampValue, token, device_id, jdcauto_token, clph,
     * add_imageinfo_state and the _base64 and _encode fields are left out, so strings logged from
     * this method do not show them.
     */
    @Override
    public String toString() {
        return "AppDataBean{" +
                "appkey='" + appkey + '\'' +
                ", format='" + format + '\'' +
                ", v='" + v + '\'' +
                ", mode=" + mode +
                ", method='" + method + '\'' +
                ", o=" + o +
                ", currentpage=" + currentpage +
                ", pagesize=" + pagesize +
                ", dwcode='" + dwcode + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", app_type=" + app_type +
                ", phone_brand='" + phone_brand + '\'' +
                ", model='" + model + '\'' +
                ", system_version='" + system_version + '\'' +
                '}';
    }
}
