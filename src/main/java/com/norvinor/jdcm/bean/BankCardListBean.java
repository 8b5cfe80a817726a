/*
 * Serializable wrapper around a list of card records, with the nested DataBean holding each card's
 * fields as parsed from JSON. Both classes implement Serializable so the whole graph can be
 * written, for example into an Intent extra. getData and setData pass the same list reference in
 * and out without copying.
 */
package com.norvinor.jdcm.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding or removing a
 * field makes earlier serialized data fail to read with an InvalidClassException.
 */
public class BankCardListBean implements Serializable {


    /**
     * This is null when the JSON has no data key, since Gson leaves absent fields untouched. The
     * list's runtime class must also be serializable for this object to serialize.
     */
    private List<DataBean> data;

    /**
     * Returns the stored list itself, so changes the caller makes show up in this bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list rather than a copy.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so it carries no reference to an outer instance and Gson can create it
     * on its own.
     */
    public static class DataBean implements Serializable {

        private String user_card_id;
        private String bank_card_no;
        private String bank_name;
        /**
         * Maps the reserved word "default" to defaultX, as in BankCardInfoBean.
         */
        @SerializedName("default")
        private int defaultX;
        /**
         * card_type and result arrive as numbers, while card_type_str and result_str below are
         * separate string fields filled independently; the setters do not keep them in step.
         */
        private int card_type;
        private int result;
        private String agreement;
        private String card_holder;
        private String phone;
        private String bank_branch;
        private String card_positive;
        private String card_back;
        /**
         * Stored separately from bank_card_no; neither setter derives one from the other.
         */
        private String bank_card_no_view;
        private String bank_logo;
        private String bank_theme_color;
        private String card_type_str;
        private String result_str;
        /**
         * These three ids are plain strings beside agreement, card_positive and card_back, with no
         * link enforced between each pair.
         */
        private String agreement_id;
        private String card_positive_id;
        private String card_back_id;

        public String getUser_card_id() {
            return user_card_id;
        }

        public void setUser_card_id(String user_card_id) {
            this.user_card_id = user_card_id;
        }

        public String getBank_card_no() {
            return bank_card_no;
        }

        public void setBank_card_no(String bank_card_no) {
            this.bank_card_no = bank_card_no;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public int getDefaultX() {
            return defaultX;
        }

        public void setDefaultX(int defaultX) {
            this.defaultX = defaultX;
        }

        public int getCard_type() {
            return card_type;
        }

        public void setCard_type(int card_type) {
            this.card_type = card_type;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public String getAgreement() {
            return agreement;
        }

        public void setAgreement(String agreement) {
            this.agreement = agreement;
        }

        public String getCard_holder() {
            return card_holder;
        }

        public void setCard_holder(String card_holder) {
            this.card_holder = card_holder;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getBank_branch() {
            return bank_branch;
        }

        public void setBank_branch(String bank_branch) {
            this.bank_branch = bank_branch;
        }

        public String getCard_positive() {
            return card_positive;
        }

        public void setCard_positive(String card_positive) {
            this.card_positive = card_positive;
        }

        public String getCard_back() {
            return card_back;
        }

        public void setCard_back(String card_back) {
            this.card_back = card_back;
        }

        public String getBank_card_no_view() {
            return bank_card_no_view;
        }

        public void setBank_card_no_view(String bank_card_no_view) {
            this.bank_card_no_view = bank_card_no_view;
        }

        public String getBank_logo() {
            return bank_logo;
        }

        public void setBank_logo(String bank_logo) {
            this.bank_logo = bank_logo;
        }

        public String getBank_theme_color() {
            return bank_theme_color;
        }

        public void setBank_theme_color(String bank_theme_color) {
            this.bank_theme_color = bank_theme_color;
        }

        public String getCard_type_str() {
            return card_type_str;
        }

        public void setCard_type_str(String card_type_str) {
            this.card_type_str = card_type_str;
        }

        public String getResult_str() {
            return result_str;
        }

        public void setResult_str(String result_str) {
            this.result_str = result_str;
        }

        public String getAgreement_id() {
            return agreement_id;
        }

        public void setAgreement_id(String agreement_id) {
            this.agreement_id = agreement_id;
        }

        public String getCard_positive_id() {
            return card_positive_id;
        }

        public void setCard_positive_id(String card_positive_id) {
            this.card_positive_id = card_positive_id;
        }

        public String getCard_back_id() {
            return card_back_id;
        }

        public void setCard_back_id(String card_back_id) {
            this.card_back_id = card_back_id;
        }
    }
}
