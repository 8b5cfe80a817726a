/*
 * Record of an ID card read, filled field by field through setters and sent as the rental report.
 * It has no getters, so its values leave only through whatever serializes the object.
 */
package com.norvinor.jdcm.bean;

/**
 * 身份证读卡信息，租车时上报（appZlGetAlarmInfo）
 */
public class IDPersonBean {
    private String name;//姓名
    private String sex;//性别
    private String nation;//民族
    private String birthday;//出生日期
    private String address;//住址
    private String zjhm;//证件号码
    private String qfjg;//签发机关
    /**
     * Validity start and end are separate strings, stored in whatever format the caller passes.
     */
    private String sfzsxrq;//有效期起
    private String sfzwxrq;//有效期止
    /**
     * The photo travels as Base64 text, not raw bytes.
     */
    private String ryzp;//照片 Base64
    private String state;//状态

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setZjhm(String zjhm) {
        this.zjhm = zjhm;
    }

    public void setQfjg(String qfjg) {
        this.qfjg = qfjg;
    }

    public void setSfzsxrq(String sfzsxrq) {
        this.sfzsxrq = sfzsxrq;
    }

    public void setSfzwxrq(String sfzwxrq) {
        this.sfzwxrq = sfzwxrq;
    }

    public void setRyzp(String ryzp) {
        this.ryzp = ryzp;
    }

    public void setState(String state) {
        this.state = state;
    }
}
