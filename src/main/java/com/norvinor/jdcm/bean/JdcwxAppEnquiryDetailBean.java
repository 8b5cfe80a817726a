/*
 * Holds one enquiry_id string, null until set, with plain accessors and no checks.
 */
package com.norvinor.jdcm.bean;

public class JdcwxAppEnquiryDetailBean {
    private String enquiry_id;

    public String getEnquiry_id() {
        return enquiry_id;
    }

    public void setEnquiry_id(String enquiry_id) {
        this.enquiry_id = enquiry_id;
    }
}
