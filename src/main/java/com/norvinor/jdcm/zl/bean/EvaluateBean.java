/*
 * Holds the order code, gjz, score and remark for rating a renter, each set separately.
 */
package com.norvinor.jdcm.zl.bean;

/**
 * 评价租车人
 */
public class EvaluateBean {
    private String order_code;//订单号
    private String gjz;
    /**
     * An Integer rather than int, so it stays null until setScore is called.
     */
    private Integer score;//评分
    private String remark;//备注

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public void setGjz(String gjz) {
        this.gjz = gjz;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
