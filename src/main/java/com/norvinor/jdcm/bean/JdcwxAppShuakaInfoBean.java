/*
 * Holds seven String properties, each a private field with a plain get/set pair, no checks and a
 * null start value.
 */
package com.norvinor.jdcm.bean;

public class JdcwxAppShuakaInfoBean{

    private String inauthKey;
    private String random_key;
    /**
     * device_type has the same accessor names as in JdcwxAppSendToPcBean, so a value can be moved
     * with getDevice_type and setDevice_type directly.
     */
    private String device_type;
    private String ef15_data;
    private String dwcode;
    private String sspcs;
    /**
     * serialNumber and inauthKey are camel-cased, unlike random_key and ef15_data, so their bean
     * property names keep that exact spelling.
     */
    private String serialNumber;

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getInauthKey() {
        return inauthKey;
    }

    public void setInauthKey(String inauthKey) {
        this.inauthKey = inauthKey;
    }

    public String getEf15_data() {
        return ef15_data;
    }

    public void setEf15_data(String ef15_data) {
        this.ef15_data = ef15_data;
    }

    public String getDwcode() {
        return dwcode;
    }

    public void setDwcode(String dwcode) {
        this.dwcode = dwcode;
    }

    public String getSspcs() {
        return sspcs;
    }

    public void setSspcs(String sspcs) {
        this.sspcs = sspcs;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getRandom_key() {
        return random_key;
    }

    public void setRandom_key(String random_key) {
        this.random_key = random_key;
    }
}
