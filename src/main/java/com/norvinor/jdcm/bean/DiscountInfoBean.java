/*
 * Read-only model of a discount post: id, title, content, a list of image URLs and a display flag.
 */
package com.norvinor.jdcm.bean;

import java.util.List;

/**
 * 优惠信息（/api/discount/get-discount）
 */
public class DiscountInfoBean {
    private String id;
    private String title;//标题
    private String content;//内容
    private List<String> image;//图片
    /**
     * 1 shows the post and 0 disables it; an unset int reads 0, the disabled value.
     */
    private int is_show;//1 展示 0 停用

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImage() {
        return image;
    }

    public int getIs_show() {
        return is_show;
    }
}
