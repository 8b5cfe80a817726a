/*
 * Carries five strings between callers through plain getters and setters; nothing is validated or
 * derived, so every field stays null until its setter runs, and each setter keeps exactly the
 * value passed, empty or null included.
 */
package com.norvinor.jdcm.zl.bean;

public class AddRzhyRecordBean {
    private String sfzpic;
    private String rzhypic;
    private String rzhy_result;
    private String name;
    private String idnum;

    public String getSfzpic() {
        return sfzpic;
    }

    public void setSfzpic(String sfzpic) {
        this.sfzpic = sfzpic;
    }

    public String getRzhypic() {
        return rzhypic;
    }

    public void setRzhypic(String rzhypic) {
        this.rzhypic = rzhypic;
    }

    public String getRzhy_result() {
        return rzhy_result;
    }

    public void setRzhy_result(String rzhy_result) {
        this.rzhy_result = rzhy_result;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdnum() {
        return idnum;
    }

    public void setIdnum(String idnum) {
        this.idnum = idnum;
    }
}
