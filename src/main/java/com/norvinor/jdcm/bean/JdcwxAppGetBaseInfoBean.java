/*
 * Request body carrying the device latitude and longitude as doubles for the province lookup.
 */
package com.norvinor.jdcm.bean;

/**
 * 省份列表请求（appLoginCenter）
 */
public class JdcwxAppGetBaseInfoBean {
    private double latitude;//纬度
    private double longitude;//经度

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
