/*
 * Holds one qcr person's details alongside djcode as thirteen String properties, each a private
 * field with a get/set pair that passes the value through unchanged. All values start null, and
 * nothing checks a format or links fields together.
 */
package com.norvinor.jdcm.bean;

/**
 * Without a toString override, printing an instance gives Object's class-name-and-hash form rather
 * than field values.
 */
public class JdcwxAppJdcQcBean {
    /**
     * djcode is the only field without a qc or qcr prefix; nothing here requires it to be set
     * before the others.
     */
    private String djcode;

    private String qcrxm;
    private String qcrzjlb;
    private String qcrzjh;
    private String qcrgzdw;
    private String qcrdh;
    private String qcrxb;
    private String qcrcsrq;
    private String qcrzz;
    /**
     * qcrzp and qc_base64 are separate properties; setting one leaves the other unchanged.
     */
    private String qcrzp;
    private String qcrmz;
    private String qc_base64;
    /**
     * Follows the naming of sxr_record_from and car_record_from in JdcwxAppCarAddNewBean, giving
     * the qcr person a record-source value of its own.
     */
    private String qcr_record_from;

    public String getQc_base64() {
        return qc_base64;
    }

    public void setQc_base64(String qc_base64) {
        this.qc_base64 = qc_base64;
    }

    public String getDjcode() {
        return djcode;
    }

    public void setDjcode(String djcode) {
        this.djcode = djcode;
    }

    public String getQcrxm() {
        return qcrxm;
    }

    public void setQcrxm(String qcrxm) {
        this.qcrxm = qcrxm;
    }

    public String getQcrzjlb() {
        return qcrzjlb;
    }

    public void setQcrzjlb(String qcrzjlb) {
        this.qcrzjlb = qcrzjlb;
    }

    public String getQcrzjh() {
        return qcrzjh;
    }

    public void setQcrzjh(String qcrzjh) {
        this.qcrzjh = qcrzjh;
    }

    public String getQcrgzdw() {
        return qcrgzdw;
    }

    public void setQcrgzdw(String qcrgzdw) {
        this.qcrgzdw = qcrgzdw;
    }

    public String getQcrdh() {
        return qcrdh;
    }

    public void setQcrdh(String qcrdh) {
        this.qcrdh = qcrdh;
    }

    public String getQcrxb() {
        return qcrxb;
    }

    public void setQcrxb(String qcrxb) {
        this.qcrxb = qcrxb;
    }

    public String getQcrcsrq() {
        return qcrcsrq;
    }

    public void setQcrcsrq(String qcrcsrq) {
        this.qcrcsrq = qcrcsrq;
    }

    public String getQcrzz() {
        return qcrzz;
    }

    public void setQcrzz(String qcrzz) {
        this.qcrzz = qcrzz;
    }

    public String getQcrzp() {
        return qcrzp;
    }

    public void setQcrzp(String qcrzp) {
        this.qcrzp = qcrzp;
    }

    public String getQcrmz() {
        return qcrmz;
    }

    public void setQcrmz(String qcrmz) {
        this.qcrmz = qcrmz;
    }

    public String getQcr_record_from() {
        return qcr_record_from;
    }

    public void setQcr_record_from(String qcr_record_from) {
        this.qcr_record_from = qcr_record_from;
    }
}
