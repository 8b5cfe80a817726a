/*
 * Holds an enquiry id, an other_question_money value, a leave message and a quotation list, each
 * through a plain getter and setter and each null until set. The list is stored and returned as
 * the same object, so the caller and the bean share it. No value is parsed or checked here.
 */
package com.norvinor.jdcm.bean;

import java.util.List;
import java.util.Map;

public class JdcqxAppQuotationBean {
    private String enquiry_id;
    private String other_question_money;
    private String leave_message;
    /**
     * Each quotation is a map of string keys to string values. Which keys appear is decided by
     * whoever fills the map, not by this class.
     */
    private List<Map<String, String>> quotation_list;

    public String getEnquiry_id() {
        return enquiry_id;
    }

    public void setEnquiry_id(String enquiry_id) {
        this.enquiry_id = enquiry_id;
    }

    public List<Map<String, String>> getQuotation_list() {
        return quotation_list;
    }

    public void setQuotation_list(List<Map<String, String>> quotation_list) {
        this.quotation_list = quotation_list;
    }

    public String getOther_question_money() {
        return other_question_money;
    }

    public void setOther_question_money(String other_question_money) {
        this.other_question_money = other_question_money;
    }

    public String getLeave_message() {
        return leave_message;
    }

    public void setLeave_message(String leave_message) {
        this.leave_message = leave_message;
    }
}
