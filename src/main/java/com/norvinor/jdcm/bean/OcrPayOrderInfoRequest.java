/*
 * Holds a region code and an odd_num string as private fields behind getters and setters; there is
 * no constructor, so both stay null until set.
 */
package com.norvinor.jdcm.bean;

public class OcrPayOrderInfoRequest {


    private String quyu_code;
    private String odd_num;

    public String getQuyu_code() {
        return quyu_code;
    }

    public void setQuyu_code(String quyu_code) {
        this.quyu_code = quyu_code;
    }

    public String getOdd_num() {
        return odd_num;
    }

    public void setOdd_num(String odd_num) {
        this.odd_num = odd_num;
    }
}
