/*
 * Login request holding ID number, password and a remember flag, each with a getter and a setter.
 */
package com.norvinor.jdcm.bean;

/**
 * 账号登录请求（appJdcwxLogin）
 */
public class JdcwxAppLoginBean {
    private String idnum;//证件号
    /**
     * Must already be encrypted when set; the setter stores it as given.
     */
    private String password;//密码（已加密）
    /**
     * "1" remembers the password and "0" does not, both as strings.
     */
    private String rememberPwd;//记住密码 1是 0否

    public String getIdnum() {
        return idnum;
    }

    public void setIdnum(String idnum) {
        this.idnum = idnum;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRememberPwd() {
        return rememberPwd;
    }

    public void setRememberPwd(String rememberPwd) {
        this.rememberPwd = rememberPwd;
    }
}
