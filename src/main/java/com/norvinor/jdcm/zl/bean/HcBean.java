/*
 * Flat holder of one record's text fields plus othrt_part, a list of string maps. All fields are
 * private and reached only through getters and setters that store and return values unchanged.
 * Several fields are declared after or between their accessors, which Java allows; declaration
 * order does not affect access or the values held. No field is checked, parsed or derived from
 * another, so each value is whatever the caller last set, or null until then.
 */
package com.norvinor.jdcm.zl.bean;

import java.util.List;
import java.util.Map;

public class HcBean {
    private String order_code;
    private String hcrxm;
    private String hcrzjh;
    private String hcrzjlx;
    private String hcrdh;

    /**
     * Each element is one map from string keys to string values; the setter keeps the caller's
     * list reference without copying it.
     */
    private List<Map<String,String>> othrt_part;

    /**
     * gls_h, qtsb_h and ylcc_h are plain Strings, and no format is enforced on them here.
     */
    private String gls_h;
    private String qtsb_h;
    private String sjhc_date;
    private String ylcc_h;
    private String hcrxb;
    private String hcrcsrq;
    private String hcrdz;
    private String hcrqfjg;
    private String hcrideffective;
    private String hcridexpiry;

    public String getHcrmz() {
        return hcrmz;
    }

    public void setHcrmz(String hcrmz) {
        this.hcrmz = hcrmz;
    }

    private String hcrmz;

    public String getHcrxb() {
        return hcrxb;
    }

    public void setHcrxb(String hcrxb) {
        this.hcrxb = hcrxb;
    }

    public String getHcrcsrq() {
        return hcrcsrq;
    }

    public void setHcrcsrq(String hcrcsrq) {
        this.hcrcsrq = hcrcsrq;
    }

    public String getHcrdz() {
        return hcrdz;
    }

    public void setHcrdz(String hcrdz) {
        this.hcrdz = hcrdz;
    }

    public String getHcrqfjg() {
        return hcrqfjg;
    }

    public void setHcrqfjg(String hcrqfjg) {
        this.hcrqfjg = hcrqfjg;
    }

    public String getHcrideffective() {
        return hcrideffective;
    }

    public void setHcrideffective(String hcrideffective) {
        this.hcrideffective = hcrideffective;
    }

    public String getHcridexpiry() {
        return hcridexpiry;
    }

    public void setHcridexpiry(String hcridexpiry) {
        this.hcridexpiry = hcridexpiry;
    }

    private String hcridpic;

    public String getHcridpic() {
        return hcridpic;
    }

    public void setHcridpic(String hcridpic) {
        this.hcridpic = hcridpic;
    }

    public String getHcrzhypic() {
        return hcrzhypic;
    }

    public void setHcrzhypic(String hcrzhypic) {
        this.hcrzhypic = hcrzhypic;
    }

    public String getHcrzhy_result() {
        return hcrzhy_result;
    }

    public void setHcrzhy_result(String hcrzhy_result) {
        this.hcrzhy_result = hcrzhy_result;
    }

    /**
     * hcrzhypic and hcrzhy_result are independent Strings; nothing here requires one to be set
     * together with the other.
     */
    private String hcrzhypic;

    private String hcrzhy_result;

    public String getHcpic1() {
        return hcpic1;
    }

    public void setHcpic1(String hcpic1) {
        this.hcpic1 = hcpic1;
    }

    public String getHcpic2() {
        return hcpic2;
    }

    public void setHcpic2(String hcpic2) {
        this.hcpic2 = hcpic2;
    }
    /**
     * hcpic1 and hcpic2 are set separately, so either can be null while the other holds a value.
     */
    private String hcpic1;
    private String hcpic2;


    public String getOrder_code() {
        return order_code;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public String getHcrxm() {
        return hcrxm;
    }

    public void setHcrxm(String hcrxm) {
        this.hcrxm = hcrxm;
    }

    public String getHcrzjh() {
        return hcrzjh;
    }

    public void setHcrzjh(String hcrzjh) {
        this.hcrzjh = hcrzjh;
    }

    public String getHcrzjlx() {
        return hcrzjlx;
    }

    public void setHcrzjlx(String hcrzjlx) {
        this.hcrzjlx = hcrzjlx;
    }

    public String getHcrdh() {
        return hcrdh;
    }

    public void setHcrdh(String hcrdh) {
        this.hcrdh = hcrdh;
    }

    public String getSjhc_date() {
        return sjhc_date;
    }

    public void setSjhc_date(String sjhc_date) {
        this.sjhc_date = sjhc_date;
    }

    public String getYlcc_h() {
        return ylcc_h;
    }

    public void setYlcc_h(String ylcc_h) {
        this.ylcc_h = ylcc_h;
    }

    public String getGls_h() {
        return gls_h;
    }

    public void setGls_h(String gls_h) {
        this.gls_h = gls_h;
    }

    public String getQtsb_h() {
        return qtsb_h;
    }

    public void setQtsb_h(String qtsb_h) {
        this.qtsb_h = qtsb_h;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds to it or edits its maps
     * changes this bean's contents.
     */
    public List<Map<String,String>> getOthrt_part() {
        return othrt_part;
    }

    public void setOthrt_part(List<Map<String,String>> othrt_part) {
        this.othrt_part = othrt_part;
    }
}
