/*
 * Carries one supplementary record as plain mutable state, read and written only through one
 * getter and one setter per field, with no validation, conversion or cross-field checks.
 * Vehicle-level fields sit beside the zcr, jcr and hcr prefixed groups and four rchy image slots.
 * Nothing links the groups except that they share one instance. Every field except is_hc is a
 * String, so counters, flags, dates and image references must already be text when they arrive
 * here. Besides the accessors there is only toString, which prints a fixed subset of the fields.
 */
package com.norvinor.jdcm.zl.bean;

/***
 * 补充转移信息实体类
 */
public class SupplementOrderBean {
    //车辆信息
    private String zlccnum;
    private String zlccline;
    private String carid;
    /**
     * ylcc_q, gls_q and qtsb_q are Strings here, but ZcBean keeps ylcc_q as an int and gls_q as a
     * long, so copying between the two classes needs explicit conversion. For example, int 35
     * becomes "35", and going back through Integer.parseInt throws NumberFormatException on text
     * such as "" or null.
     */
    private String ylcc_q;
    private String gls_q;
    private String qtsb_q;
    /**
     * is_lszc is a text flag that starts null here, while ZcBean starts its copy at "0", so a
     * record moved across without this field set changes from "0" to null.
     */
    private String is_lszc;

    /**
     * The three date fields are plain text: no parsing or format check happens in this class, so
     * any string, including an empty one, is stored as given.
     */
    private String cz_date;
    private String hc_date;
    private String sjhc_date;


    //转入人信息
    private String zcrxm;
    private String zcrzjh;
    private String zcrzjlx;
    private String zcrdh;
    private String zcrmz;
    private String zcrxb;
    private String zcrcsrq;
    private String zcrdz;
    private String zcrqfjg;
    private String zcrideffective;
    private String zcridexpiry;
    private String zcridpic;
    /**
     * zcrjsz_image and zcrzhypic are the only zcr fields that toString leaves out.
     */
    private String zcrjsz_image;
    private String zcrzhypic;
    private String zcrzhy_result;

    /**
     * is_qyzc and is_thzc are Strings here but ints defaulting to 0 in ZcBean, so a ZcBean value
     * of 1 reaches this class only as "1" through something like String.valueOf. If it is unset,
     * it reads null here rather than 0.
     */
    private String is_qyzc;
    private String is_thzc;

    /**
     * zc_dwname and zc_dwcode are the last two values toString prints.
     */
    private String zc_dwname;
    private String zc_dwcode;

    //交车人信息
    private String jcrxm;
    private String jcrzjh;
    private String jcrdh;
    private String jcrmz;
    private String jcrxb;
    private String jcrcsrq;
    private String jcrdz;
    private String jcrqfjg;
    private String jcrideffective;
    private String jcridexpiry;
    private String jcridpic;
    private String jcrjsz_image;
    private String jcrzhypic;
    private String jcrzhy_result;

    //过户人信息
    private int is_hc;
    /**
     * Like the jcr group, the hcr fields and all four rchy image slots are absent from toString.
     */
    private String hcrxm;
    private String hcrzjh;
    private String hcrzjlx;
    private String hcrdh;
    private String hcrmz;
    private String hcrxb;
    private String hcrcsrq;
    private String hcrdz;
    private String hcrqfjg;
    private String hcrideffective;
    private String hcridexpiry;
    private String hcridpic;
    private String hcrzhypic;
    private String hcrzhy_result;
    /**
     * rchy_image1 to rchy_image3 and rchy_image are four independent slots: nothing here requires
     * the numbered ones to be filled in order or ties them to rchy_image.
     */
    private String rchy_image1;
    private String rchy_image2;
    private String rchy_image3;
    private String rchy_image;

    public String getZlccnum() {
        return zlccnum;
    }

    /**
     * Setters such as this store the given reference unchanged, so null or empty input is accepted
     * and overwrites any earlier value.
     */
    public void setZlccnum(String zlccnum) {
        this.zlccnum = zlccnum;
    }

    public String getZlccline() {
        return zlccline;
    }

    public void setZlccline(String zlccline) {
        this.zlccline = zlccline;
    }

    public String getCarid() {
        return carid;
    }

    public void setCarid(String carid) {
        this.carid = carid;
    }

    /**
     * Returns null on a fresh instance, so a test written as "1".equals(getIs_lszc()) avoids the
     * NullPointerException that getIs_lszc().equals("1") would raise.
     */
    public String getIs_lszc() {
        return is_lszc;
    }

    public void setIs_lszc(String is_lszc) {
        this.is_lszc = is_lszc;
    }

    public String getZcrxm() {
        return zcrxm;
    }

    public void setZcrxm(String zcrxm) {
        this.zcrxm = zcrxm;
    }

    public String getZcrzjh() {
        return zcrzjh;
    }

    public void setZcrzjh(String zcrzjh) {
        this.zcrzjh = zcrzjh;
    }

    public String getZcrzjlx() {
        return zcrzjlx;
    }

    public void setZcrzjlx(String zcrzjlx) {
        this.zcrzjlx = zcrzjlx;
    }

    public String getZcrdh() {
        return zcrdh;
    }

    public void setZcrdh(String zcrdh) {
        this.zcrdh = zcrdh;
    }

    public String getZcrmz() {
        return zcrmz;
    }

    public void setZcrmz(String zcrmz) {
        this.zcrmz = zcrmz;
    }

    public String getZcrxb() {
        return zcrxb;
    }

    public void setZcrxb(String zcrxb) {
        this.zcrxb = zcrxb;
    }

    public String getZcrcsrq() {
        return zcrcsrq;
    }

    public void setZcrcsrq(String zcrcsrq) {
        this.zcrcsrq = zcrcsrq;
    }

    public String getZcrdz() {
        return zcrdz;
    }

    public void setZcrdz(String zcrdz) {
        this.zcrdz = zcrdz;
    }

    public String getZcrqfjg() {
        return zcrqfjg;
    }

    public void setZcrqfjg(String zcrqfjg) {
        this.zcrqfjg = zcrqfjg;
    }

    public String getZcrideffective() {
        return zcrideffective;
    }

    public void setZcrideffective(String zcrideffective) {
        this.zcrideffective = zcrideffective;
    }

    public String getZcridexpiry() {
        return zcridexpiry;
    }

    public void setZcridexpiry(String zcridexpiry) {
        this.zcridexpiry = zcridexpiry;
    }

    public String getZcridpic() {
        return zcridpic;
    }

    public void setZcridpic(String zcridpic) {
        this.zcridpic = zcridpic;
    }

    public String getZcrzhypic() {
        return zcrzhypic;
    }

    public void setZcrzhypic(String zcrzhypic) {
        this.zcrzhypic = zcrzhypic;
    }

    public String getZcrzhy_result() {
        return zcrzhy_result;
    }

    public void setZcrzhy_result(String zcrzhy_result) {
        this.zcrzhy_result = zcrzhy_result;
    }

    /**
     * Also returns text, so comparisons use equals with the literal first, not ==, which on
     * Strings checks identity.
     */
    public String getIs_qyzc() {
        return is_qyzc;
    }

    public void setIs_qyzc(String is_qyzc) {
        this.is_qyzc = is_qyzc;
    }

    public String getIs_thzc() {
        return is_thzc;
    }

    public void setIs_thzc(String is_thzc) {
        this.is_thzc = is_thzc;
    }

    public String getZc_dwname() {
        return zc_dwname;
    }

    public void setZc_dwname(String zc_dwname) {
        this.zc_dwname = zc_dwname;
    }

    public String getZc_dwcode() {
        return zc_dwcode;
    }

    public void setZc_dwcode(String zc_dwcode) {
        this.zc_dwcode = zc_dwcode;
    }

    public String getJcrxm() {
        return jcrxm;
    }

    public void setJcrxm(String jcrxm) {
        this.jcrxm = jcrxm;
    }

    public String getJcrzjh() {
        return jcrzjh;
    }

    public void setJcrzjh(String jcrzjh) {
        this.jcrzjh = jcrzjh;
    }

    public String getJcrdh() {
        return jcrdh;
    }

    public void setJcrdh(String jcrdh) {
        this.jcrdh = jcrdh;
    }

    public String getJcrzhypic() {
        return jcrzhypic;
    }

    public void setJcrzhypic(String jcrzhypic) {
        this.jcrzhypic = jcrzhypic;
    }

    public String getJcrzhy_result() {
        return jcrzhy_result;
    }

    public void setJcrzhy_result(String jcrzhy_result) {
        this.jcrzhy_result = jcrzhy_result;
    }

    public String getJcrmz() {
        return jcrmz;
    }

    public void setJcrmz(String jcrmz) {
        this.jcrmz = jcrmz;
    }

    public String getJcrxb() {
        return jcrxb;
    }

    public void setJcrxb(String jcrxb) {
        this.jcrxb = jcrxb;
    }

    public String getJcrcsrq() {
        return jcrcsrq;
    }

    public void setJcrcsrq(String jcrcsrq) {
        this.jcrcsrq = jcrcsrq;
    }

    public String getJcrdz() {
        return jcrdz;
    }

    public void setJcrdz(String jcrdz) {
        this.jcrdz = jcrdz;
    }

    public String getJcrqfjg() {
        return jcrqfjg;
    }

    public void setJcrqfjg(String jcrqfjg) {
        this.jcrqfjg = jcrqfjg;
    }

    public String getJcrideffective() {
        return jcrideffective;
    }

    public void setJcrideffective(String jcrideffective) {
        this.jcrideffective = jcrideffective;
    }

    public String getJcridexpiry() {
        return jcridexpiry;
    }

    public void setJcridexpiry(String jcridexpiry) {
        this.jcridexpiry = jcridexpiry;
    }

    public String getJcridpic() {
        return jcridpic;
    }

    public void setJcridpic(String jcridpic) {
        this.jcridpic = jcridpic;
    }

    /**
     * Returns an int, so callers compare it with ==, unlike the String flags whose values need
     * equals.
     */
    public int getIs_hc() {
        return is_hc;
    }

    public void setIs_hc(int is_hc) {
        this.is_hc = is_hc;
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

    public String getHcrmz() {
        return hcrmz;
    }

    public void setHcrmz(String hcrmz) {
        this.hcrmz = hcrmz;
    }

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

    public String getCz_date() {
        return cz_date;
    }

    public void setCz_date(String cz_date) {
        this.cz_date = cz_date;
    }

    public String getHc_date() {
        return hc_date;
    }

    public void setHc_date(String hc_date) {
        this.hc_date = hc_date;
    }

    public String getSjhc_date() {
        return sjhc_date;
    }

    public void setSjhc_date(String sjhc_date) {
        this.sjhc_date = sjhc_date;
    }

    public String getYlcc_q() {
        return ylcc_q;
    }

    public void setYlcc_q(String ylcc_q) {
        this.ylcc_q = ylcc_q;
    }

    public String getGls_q() {
        return gls_q;
    }

    public void setGls_q(String gls_q) {
        this.gls_q = gls_q;
    }

    public String getQtsb_q() {
        return qtsb_q;
    }

    public void setQtsb_q(String qtsb_q) {
        this.qtsb_q = qtsb_q;
    }

    /**
     * The _h accessors read fields declared further down. Java resolves fields regardless of
     * declaration order, so the placement changes nothing.
     */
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
     * ylcc_h, gls_h and qtsb_h share their stems with ylcc_q, gls_q and qtsb_q and are Strings
     * like them. ZcBean has only the _q set, so these stay null when filled from it.
     */
    private String ylcc_h;
    private String gls_h;
    private String qtsb_h;

    public String getZcrjsz_image() {
        return zcrjsz_image;
    }

    public void setZcrjsz_image(String zcrjsz_image) {
        this.zcrjsz_image = zcrjsz_image;
    }

    public String getJcrjsz_image() {
        return jcrjsz_image;
    }

    public void setJcrjsz_image(String jcrjsz_image) {
        this.jcrjsz_image = jcrjsz_image;
    }

    public String getRchy_image1() {
        return rchy_image1;
    }

    public void setRchy_image1(String rchy_image1) {
        this.rchy_image1 = rchy_image1;
    }

    public String getRchy_image2() {
        return rchy_image2;
    }

    public void setRchy_image2(String rchy_image2) {
        this.rchy_image2 = rchy_image2;
    }

    public String getRchy_image3() {
        return rchy_image3;
    }

    public void setRchy_image3(String rchy_image3) {
        this.rchy_image3 = rchy_image3;
    }

    public String getRchy_image() {
        return rchy_image;
    }

    public void setRchy_image(String rchy_image) {
        this.rchy_image = rchy_image;
    }

    /**
     * Builds the text by concatenation, so an unset field prints as the word null, for example
     * carid='null', and a quote inside a value appears unescaped between the surrounding single
     * quotes.
     */
    @Override
    public String toString() {
        // Prints nineteen fields: carid, is_lszc, every zcr field except zcrjsz_image and
        // zcrzhypic, then is_qyzc, is_thzc, zc_dwname and zc_dwcode. The vehicle counters, dates,
        // jcr and hcr fields, is_hc and the rchy images are left out.
        return "SupplementOrderBean{" +
                "carid='" + carid + '\'' +
                ", is_lszc='" + is_lszc + '\'' +
                ", zcrxm='" + zcrxm + '\'' +
                ", zcrzjh='" + zcrzjh + '\'' +
                ", zcrzjlx='" + zcrzjlx + '\'' +
                ", zcrdh='" + zcrdh + '\'' +
                ", zcrmz='" + zcrmz + '\'' +
                ", zcrxb='" + zcrxb + '\'' +
                ", zcrcsrq='" + zcrcsrq + '\'' +
                ", zcrdz='" + zcrdz + '\'' +
                ", zcrqfjg='" + zcrqfjg + '\'' +
                ", zcrideffective='" + zcrideffective + '\'' +
                ", zcridexpiry='" + zcridexpiry + '\'' +
                ", zcridpic='" + zcridpic + '\'' +
                ", zcrzhy_result='" + zcrzhy_result + '\'' +
                ", is_qyzc='" + is_qyzc + '\'' +
                ", is_thzc='" + is_thzc + '\'' +
                ", zc_dwname='" + zc_dwname + '\'' +
                ", zc_dwcode='" + zc_dwcode + '\'' +
                '}';
    }

}
