/*
 * Mutable model of a home-page ad: image address, the link opened on tap and a local cache file
 * name, each with a getter and a setter.
 */
package com.norvinor.jdcm.bean;

/**
 * 租赁首页广告图
 */
public class JdcwxAppAdInfoBean {
    private String image_path;//图片地址
    private String ad_pic_url;//点击跳转地址
    /**
     * Name of the locally cached copy of the image.
     */
    private String file_name;//缓存文件名

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public String getAd_pic_url() {
        return ad_pic_url;
    }

    public void setAd_pic_url(String ad_pic_url) {
        this.ad_pic_url = ad_pic_url;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }
}
