/*
 * Mutable model of an update check. It pairs the new version's download address, checksum, size
 * and description with the installed version, and adds a forced-update flag and a list of device
 * brands that get no prompt. Every field has both a getter and a setter.
 */
package com.norvinor.jdcm.bean;

import java.util.List;

/**
 * 版本更新信息
 */
public class JdcwxAppUpdateBean {
    /**
     * Full download address; updateUrl below is only a prefix, not a complete address.
     */
    private String appurl;//下载地址
    private String updateUrl;//下载地址前缀
    /**
     * Expected MD5 of the package, usable to check a downloaded file.
     */
    private String md5;//安装包 md5
    /**
     * A long, so sizes above the int limit of about 2 GB still fit.
     */
    private long fileLength;//文件大小
    /**
     * Compare with nowVersionCode: 12 against 11, for example, means a newer build.
     */
    private int versionCode;//新版本号
    private String versionName;//新版本名称
    private int nowVersionCode;//当前版本号
    private String nowVersionName;//当前版本名称
    /**
     * String flag: "1" forces the update; an unset value is null, not "0".
     */
    private String must_update;//强制更新 1是
    private String desc;//升级描述
    /**
     * Device brands that get no update prompt; null when unset.
     */
    private List<String> brands;//不提示更新的机型

    public String getAppurl() {
        return appurl;
    }

    public void setAppurl(String appurl) {
        this.appurl = appurl;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getNowVersionCode() {
        return nowVersionCode;
    }

    public void setNowVersionCode(int nowVersionCode) {
        this.nowVersionCode = nowVersionCode;
    }

    public String getNowVersionName() {
        return nowVersionName;
    }

    public void setNowVersionName(String nowVersionName) {
        this.nowVersionName = nowVersionName;
    }

    public String getMust_update() {
        return must_update;
    }

    public void setMust_update(String must_update) {
        this.must_update = must_update;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<String> getBrands() {
        return brands;
    }

    public void setBrands(List<String> brands) {
        this.brands = brands;
    }
}
