/*
 * Holds three strings behind plain getters and setters; each setter stores its argument as passed,
 * null included, and no field depends on another.
 */
package com.norvinor.jdcm.zl.bean;

public class FeedbackBean {
    private String dwname;
    private  String content;
    private String rela_way;

    public String getDwname() {
        return dwname;
    }

    public void setDwname(String dwname) {
        this.dwname = dwname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRela_way() {
        return rela_way;
    }

    public void setRela_way(String rela_way) {
        this.rela_way = rela_way;
    }
}
