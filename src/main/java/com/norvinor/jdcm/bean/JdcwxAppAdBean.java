/*
 * Holds one string, quyu_code, through a getter and setter; it stays null until set.
 */
package com.norvinor.jdcm.bean;

public class JdcwxAppAdBean {
    private String quyu_code;

    public String getQuyu_code() {
        return quyu_code;
    }

    public void setQuyu_code(String quyu_code) {
        this.quyu_code = quyu_code;
    }
}
