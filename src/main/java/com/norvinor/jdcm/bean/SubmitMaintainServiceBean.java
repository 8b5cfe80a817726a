/*
 * Holds one maintenance service entry: service id, original and discount prices, a description and
 * task_time, all as private strings with accessors.
 */
package com.norvinor.jdcm.bean;

public class SubmitMaintainServiceBean {

    /**
     * task_time starts as "1" instead of null, so an instance sent without calling setTask_time
     * still carries that value; the prices and desc stay null until set.
     */
    private String task_time = "1";
    private String discount_price;
    private String ser_id;
    private String original_price;
    private String desc;

    public String getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public String getSer_id() {
        return ser_id;
    }

    public void setSer_id(String ser_id) {
        this.ser_id = ser_id;
    }

    public String getTask_time() {
        return task_time;
    }

    public void setTask_time(String task_time) {
        this.task_time = task_time;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

}
