/*
 * Holds one record as mutable fields behind plain accessors, without validation or conversion.
 * Unlike SupplementOrderBean, several fields are typed: is_qyzc and is_thzc are ints starting at
 * 0, is_lszc is a String starting at "0", ylcc_q is an int, gls_q is a long and other_part is a
 * list of string maps. Names match SupplementOrderBean where the two overlap, but this class has
 * no hcr fields, is_hc, _h fields or sjhc_date. Moving data between the two means converting each
 * typed field to or from text. It has no toString, so printing an instance gives the default
 * Object form.
 */
package com.norvinor.jdcm.zl.bean;

import java.util.List;
import java.util.Map;

/**
 * 描述 ：验片转入信息
 */

public class ZcBean {
    /**
     * These three start with values at construction, so an instance that never has them set still
     * reports 0 or "0" rather than null. The mixed types mean is_lszc is compared with equals and
     * the other two with ==.
     */
    private int is_qyzc = 0;
    private int is_thzc = 0;
    private String is_lszc = "0";
    private String carid;//车辆id
    private String zcrxm;//转入人姓名
    private String zcrzjh;//转入人证件号
    private String zcrzjlx;//转入人证件类型
    private String zcrdh;//转入人电话
    /**
     * cz_date and hc_date are text, as in SupplementOrderBean, which also carries sjhc_date with
     * no counterpart here.
     */
    private String cz_date;//迁出日期
    private String hc_date;//回城日期
    /**
     * ylcc_q and gls_q read 0 until set, so a zero reading and a missing one cannot be told apart.
     * As a long, gls_q holds values above 2147483647, the largest an int can hold.
     */
    private int ylcc_q;//燃料余量
    private long gls_q;//公里余数
    /**
     * Kept as one String with no splitting here. A caller wanting parts must split it, and
     * "".split(",") yields a single empty element, not zero.
     */
    private String qtsb_q;//其他扣，逗号相隔
    /**
     * other_part keeps the caller's list reference as given: the getter returns that same list, so
     * changes made through it show in this bean. It is null until set.
     */
    private List<Map<String, String>> other_part;//其他跟车部件
    private String zcrmz;//民族
    private String zcrxb;//性别
    private String zcrcsrq;//出生日期
    private String zcrdz;//地址
    private String zcrqfjg;//签发机关
    private String zcrideffective;//开始日期
    private String zcridexpiry;//结束日期
    private String zcridpic;//证件照
    private String zcrjsz_image;//驾驶证照

    private String zcrzhypic;//匹配照片
    private String zcrzhy_result;//核验结果
    /**
     * The jcr group has no zjlx counterpart to zcrzjlx, matching SupplementOrderBean, which also
     * lacks one.
     */
    private String jcrxm;//交车人姓名
    private String jcrzjh;//交车人证件号
    private String jcrdh;//交车人电话
    private String jcrzhypic;//交车人人证照
    private String jcrzhy_result;//人证核验结果
    private String jcrmz;//交车人民族
    private String jcrxb;//交车人性别
    private String jcrcsrq;//交车人出生日期
    private String jcrdz;//交车人地址
    private String jcrqfjg;//签发机关
    private String jcrideffective;//开始日期
    private String jcridexpiry;//结束日期
    private String jcridpic;//证件照
    private String jcrjsz_image;//驾驶证照
    /**
     * Only rchy_image and rchy_image1 exist here, while SupplementOrderBean also has rchy_image2
     * and rchy_image3, so copying into it leaves those two null.
     */
    private String rchy_image;
    private String zc_dwname;
    private String zc_dwcode;
    private String rchy_image1;
    /**
     * zlccnum and zlccline are declared last but have the first accessors; field order has no
     * effect in Java.
     */
    private String zlccnum;
    private String zlccline;

    public String getZlccnum() {
        return zlccnum;
    }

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

    public int getYlcc_q() {
        return ylcc_q;
    }

    /**
     * Any int is stored, negatives included; no range check applies.
     */
    public void setYlcc_q(int ylcc_q) {
        this.ylcc_q = ylcc_q;
    }

    public long getGls_q() {
        return gls_q;
    }

    /**
     * Any long is accepted unchanged, including negative values.
     */
    public void setGls_q(long gls_q) {
        this.gls_q = gls_q;
    }

    public String getQtsb_q() {
        return qtsb_q;
    }

    public void setQtsb_q(String qtsb_q) {
        this.qtsb_q = qtsb_q;
    }

    public List<Map<String, String>> getOther_part() {
        return other_part;
    }

    /**
     * Stores the list itself, not a copy, so later changes the caller makes to that list are
     * visible through getOther_part.
     */
    public void setOther_part(List<Map<String, String>> other_part) {
        this.other_part = other_part;
    }

    public String getZcrjsz_image() {
        return zcrjsz_image;
    }

    public void setZcrjsz_image(String zcrjsz_image) {
        this.zcrjsz_image = zcrjsz_image;
    }

    public String getRchy_image() {
        return rchy_image;
    }

    public void setRchy_image(String rchy_image) {
        this.rchy_image = rchy_image;
    }

    public int getIs_qyzc() {
        return is_qyzc;
    }

    /**
     * Any int is stored, so nothing limits the flag to 0 or 1.
     */
    public void setIs_qyzc(int is_qyzc) {
        this.is_qyzc = is_qyzc;
    }

    public int getIs_thzc() {
        return is_thzc;
    }

    public void setIs_thzc(int is_thzc) {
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

    public String getIs_lszc() {
        return is_lszc;
    }

    /**
     * Passing null replaces the "0" default with null, so later checks should be written as
     * "0".equals(getIs_lszc()) to avoid a NullPointerException.
     */
    public void setIs_lszc(String is_lszc) {
        this.is_lszc = is_lszc;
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
}
