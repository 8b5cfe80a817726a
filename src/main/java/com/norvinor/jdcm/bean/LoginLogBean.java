/*
 * Request with latitude and longitude held as strings, unlike the double coordinates of the
 * province request.
 */
package com.norvinor.jdcm.bean;

/**
 * 登录定位日志请求（appJdcEnterpriseLoginLog）
 */
public class LoginLogBean {
    private String latitude;//纬度
    private String longitude;//经度

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
