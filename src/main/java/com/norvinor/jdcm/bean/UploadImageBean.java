/*
 * Result of an image upload: the id the server gave the picture and, nested in PathBean, the
 * address of the original image.
 */
package com.norvinor.jdcm.bean;

/**
 * 图片上传返回（/api/image/upload）
 */
public class UploadImageBean {
    private String pic_id;//图片id
    private PathBean path;

    public String getPic_id() {
        return pic_id;
    }

    public PathBean getPath() {
        return path;
    }

    public static class PathBean {
        private String original;//原图地址

        public String getOriginal() {
            return original;
        }
    }
}
