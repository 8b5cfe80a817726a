/*
 * One row of a multi-type list. The constructor fixes itemType, which getItemType hands to the
 * adapter so it can pick a layout for each row, and the other fields carry the data that row
 * shows.
 */
package com.norvinor.jdcm.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 送修人信息列表项，itemType：1 身份证 2 剩余可登记数 3 信息
 */
public class SendRepairPersonalInfoModel implements MultiItemEntity {
    /**
     * Set only in the constructor, so a row cannot change its type after it is created.
     */
    private int itemType;
    private String imageUrl;//头像
    private String idCardUrl;//身份证照片
    private String leftNum;//剩余可登记数
    private String name;//姓名
    private String idNum;//证件号
    private String date;//登记日期
    /**
     * Stays false until it is filled in.
     */
    private boolean state;//比对结果

    public SendRepairPersonalInfoModel(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIdCardUrl() {
        return idCardUrl;
    }

    /**
     * The only setter for row data; the other data fields have no setters here.
     */
    public void setIdCardUrl(String idCardUrl) {
        this.idCardUrl = idCardUrl;
    }

    public String getLeftNum() {
        return leftNum;
    }

    public String getName() {
        return name;
    }

    public String getIdNum() {
        return idNum;
    }

    public String getDate() {
        return date;
    }

    public boolean isState() {
        return state;
    }
}
