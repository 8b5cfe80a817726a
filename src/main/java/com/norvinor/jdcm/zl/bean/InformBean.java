/*
 * Holds a report on a renter: the order code, the reported behaviour, a remark and up to three
 * image strings, each set through its own setter.
 */
package com.norvinor.jdcm.zl.bean;

/**
 * 举报租车人
 */
public class InformBean {
    private String order_code;//订单号
    private String jbxw;//举报行为
    private String remark;//备注
    /**
     * The three image slots are independent, and any slot left unset stays null.
     */
    private String image1;//图片1
    private String image2;//图片2
    private String image3;//图片3

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public void setJbxw(String jbxw) {
        this.jbxw = jbxw;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public void setImage3(String image3) {
        this.image3 = image3;
    }
}
