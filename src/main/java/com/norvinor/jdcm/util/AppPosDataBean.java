/*
 * Holds request parameters in the manner of AppDataBean, but without its paging, deviceType, clph,
 * jdcauto_token or _base64 fields. Each field has a plain getter and setter with no validation,
 * and each setter stores its argument as given.
 */
package com.norvinor.jdcm.util;

public class AppPosDataBean {

    private String appkey;
    private String format;
    private String v;
    /**
     * mode and app_type default to 0 and the other fields to null.
     */
    private int mode;
    private String method;
    /**
     * Any object may be stored here; toString prints it through its own toString, so a null prints
     * as null.
     */
    private Object o;
    private String dwcode;
    private String dwname;
    private int app_type;
    private String phone_brand;
    private String model;
    private String system_version;
    private String timestampValue;
    private String token;
    private String device_id;
    /**
     * The encoded variants of dwcode and dwname are stored on their own, so setting one pair does
     * not update the other.
     */
    private String dwcode_encode;
    private String dwname_encode;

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

    public int getMode() {
        return mode;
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

    /**
     * Stores any int, with no check of the range.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setO(Object o) {
        this.o = o;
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

    public String getDwname() {
        return dwname;
    }

    public void setDwname(String dwname) {
        this.dwname = dwname;
    }

    public int getApp_type() {
        return app_type;
    }

    public void setApp_type(int app_type) {
        this.app_type = app_type;
    }

    public String getPhone_brand() {
        return phone_brand;
    }

    public void setPhone_brand(String phone_brand) {
        this.phone_brand = phone_brand;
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

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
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
     * Prints 10 of the 17 fields; dwcode, dwname, their _encode variants, timestampValue, token
     * and device_id are omitted.
     */
    @Override
    public String toString() {
        return "AppPosDataBean{" +
                "appkey='" + appkey + '\'' +
                ", format='" + format + '\'' +
                ", v='" + v + '\'' +
                ", mode=" + mode +
                ", method='" + method + '\'' +
                ", o=" + o +
                ", app_type=" + app_type +
                ", phone_brand='" + phone_brand + '\'' +
                ", model='" + model + '\'' +
                ", system_version='" + system_version + '\'' +
                '}';
    }

}
