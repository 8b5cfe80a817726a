/*
 * Stores one brand number twice: setBm_num writes it to both bm_num and brand_id, and brand_id has
 * no getter.
 */
package com.norvinor.jdcm.zl.bean;

public class GetCarModelBean {

    private String brand_id;

    public String getBm_num() {
        return bm_num;
    }

    public void setBm_num(String bm_num) {
        this.bm_num = bm_num;
        this.brand_id = bm_num;
    }

    private String bm_num;

}
