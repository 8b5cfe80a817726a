/*
 * Holds a region code and an app_ent_cftx_url string as private fields with getters and setters
 * and no other logic.
 */
package com.norvinor.jdcm.bean;


public class ProvinceLoginInfoBean {

    private String app_ent_cftx_url;
    private String quyu_code;

    public void setApp_ent_cftx_url(String app_ent_cftx_url) {
        this.app_ent_cftx_url = app_ent_cftx_url;
    }

    public String getApp_ent_cftx_url() {
        return app_ent_cftx_url;
    }

    public String getQuyu_code() {
        return quyu_code;
    }

    public void setQuyu_code(String quyu_code) {
        this.quyu_code = quyu_code;
    }
}
