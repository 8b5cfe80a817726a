/*
 * Plain holder for one bank card's id, number, logo, name, theme color and default marker, filled
 * by Gson from JSON.
 */
package com.norvinor.jdcm.bean;

import com.google.gson.annotations.SerializedName;

public class BankCardInfoBean {

    private String user_card_id;
    private String bank_card_no;
    private String bank_logo;
    private String bank_name;
    private String bank_theme_color;
    /**
     * The JSON key is "default", a Java keyword, so the annotation maps it onto defaultX; renaming
     * the field is safe, but changing the key string is not.
     */
    @SerializedName("default")
    private int defaultX;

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

    public String getBank_logo() {
        return bank_logo;
    }

    public void setBank_logo(String bank_logo) {
        this.bank_logo = bank_logo;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_theme_color() {
        return bank_theme_color;
    }

    public void setBank_theme_color(String bank_theme_color) {
        this.bank_theme_color = bank_theme_color;
    }

    /**
     * Returns the raw int as received; the class gives no meaning to particular values.
     */
    public int getDefaultX() {
        return defaultX;
    }

    public void setDefaultX(int defaultX) {
        this.defaultX = defaultX;
    }
}
