/*
 * Read-only model of the user's own unit: name, address, and image_id, which per its comment holds
 * the store image address.
 */
package com.norvinor.jdcm.bean;

/**
 * 本单位信息（/api/company/jixiu-get-company）
 */
public class MyCompany {
    private String dwname;//单位名称
    private String address;//地址
    private String image_id;//门店图片地址

    public String getDwname() {
        return dwname;
    }

    public String getAddress() {
        return address;
    }

    public String getImage_id() {
        return image_id;
    }
}
