/*
 * Holds an uploaded image's bitmap, id and path; only the path can be read back, while bitmap and
 * id can only be set.
 */
package com.norvinor.jdcm.bean;

import android.graphics.Bitmap;

/**
 * 已上传的优惠信息图片
 */
public class CacheImageBean {
    private Bitmap bitmap;
    private String pic_id;//图片id
    private String pic_path;//图片地址

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setPic_id(String pic_id) {
        this.pic_id = pic_id;
    }

    public String getPic_path() {
        return pic_path;
    }

    public void setPic_path(String pic_path) {
        this.pic_path = pic_path;
    }
}
