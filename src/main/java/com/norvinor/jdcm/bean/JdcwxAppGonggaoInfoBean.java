/*
 * Holds the single gong_gao_id string, null until setGong_gao_id is called.
 */
package com.norvinor.jdcm.bean;

public class JdcwxAppGonggaoInfoBean {
    private String gong_gao_id; //公告id

    public String getGong_gao_id() {
        return gong_gao_id;
    }

    public void setGong_gao_id(String gong_gao_id) {
        this.gong_gao_id = gong_gao_id;
    }
}
