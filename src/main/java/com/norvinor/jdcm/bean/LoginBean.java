/*
 * Request shared by login and password change, with setters only. Per the field comments, login
 * uses idnum and password, while password change uses idcard with the old and new passwords.
 */
package com.norvinor.jdcm.bean;

/**
 * 上海登录、修改密码请求，dwcode 由签名时去掉
 */
public class LoginBean {
    private String dwcode;//单位代码
    private String idcard;//证件号（修改密码）
    private String oldPassword;//原密码
    private String newPassword;//新密码
    /**
     * Login reads idnum, not idcard, so set the field that matches the request.
     */
    private String idnum;//证件号（登录）
    private String password;//密码

    public void setDwcode(String dwcode) {
        this.dwcode = dwcode;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setIdnum(String idnum) {
        this.idnum = idnum;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
