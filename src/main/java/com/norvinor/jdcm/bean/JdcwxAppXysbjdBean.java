/*
 * Holds one status record as fifteen Strings: dwname, several check states and their dates, a
 * start and end day, sbyy, note, ins_date and xysb_check_type. Each is a private field with a
 * get/set pair that passes the value through unchanged, so every value starts null and any text is
 * accepted.
 */
package com.norvinor.jdcm.bean;

public class JdcwxAppXysbjdBean {
    /**
     * Each check state is a String, not an enum, so comparisons must be made on the text, for
     * example with equals.
     */
    private String check_status;    //销毁状态
    private String dwname;        //单位名称
    private String pcscheck; //派出所状态
    private String fjcheck;       //分局状态
    private String sjcheck;           //市局状态
    private String stcheck;           //平台状态
    /**
     * Dates are plain Strings with no parsing, so no format is enforced and nothing checks that a
     * date is present when its check field is set.
     */
    private String sjcheck_date;
    private String pcscheck_date;
    private String stcheck_date;

    private String ins_date;
    /**
     * Nothing here orders start_day and end_day; an end before the start is stored as given.
     */
    private String start_day;
    private String end_day;
    private String sbyy;
    private String note;
    /**
     * The codes in the comment are not enforced: any string, or null when unset, is accepted, so
     * readers must handle values other than 0 and 1.
     */
    private String xysb_check_type; //车所状态，车所已收回牌照0已收回1未收回

    public String getCheck_status() {
        return check_status;
    }

    public void setCheck_status(String check_status) {
        this.check_status = check_status;
    }

    public String getDwname() {
        return dwname;
    }

    public void setDwname(String dwname) {
        this.dwname = dwname;
    }

    public String getPcscheck() {
        return pcscheck;
    }

    public void setPcscheck(String pcscheck) {
        this.pcscheck = pcscheck;
    }

    public String getFjcheck() {
        return fjcheck;
    }

    public void setFjcheck(String fjcheck) {
        this.fjcheck = fjcheck;
    }

    public String getSjcheck() {
        return sjcheck;
    }

    public void setSjcheck(String sjcheck) {
        this.sjcheck = sjcheck;
    }

    public String getStcheck() {
        return stcheck;
    }

    public void setStcheck(String stcheck) {
        this.stcheck = stcheck;
    }

    public String getSjcheck_date() {
        return sjcheck_date;
    }

    public void setSjcheck_date(String sjcheck_date) {
        this.sjcheck_date = sjcheck_date;
    }

    public String getPcscheck_date() {
        return pcscheck_date;
    }

    public void setPcscheck_date(String pcscheck_date) {
        this.pcscheck_date = pcscheck_date;
    }

    public String getStcheck_date() {
        return stcheck_date;
    }

    public void setStcheck_date(String stcheck_date) {
        this.stcheck_date = stcheck_date;
    }

    public String getIns_date() {
        return ins_date;
    }

    public void setIns_date(String ins_date) {
        this.ins_date = ins_date;
    }

    public String getStart_day() {
        return start_day;
    }

    public void setStart_day(String start_day) {
        this.start_day = start_day;
    }

    public String getEnd_day() {
        return end_day;
    }

    public void setEnd_day(String end_day) {
        this.end_day = end_day;
    }

    public String getSbyy() {
        return sbyy;
    }

    public void setSbyy(String sbyy) {
        this.sbyy = sbyy;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getXysb_check_type() {
        return xysb_check_type;
    }

    public void setXysb_check_type(String xysb_check_type) {
        this.xysb_check_type = xysb_check_type;
    }
}
