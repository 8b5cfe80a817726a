/*
 * Gathers vehicle, person and repair fields as strings for one entered vehicle record, together
 * with images held three ways: base64 strings, java.io.File references and image-name strings.
 * Every field except data_from has a getter and setter that store or return the value as given,
 * with no checks or conversions. All such fields start null. Field declarations are scattered
 * between the methods, which Java allows because instance fields are in scope for the whole class
 * regardless of where they are declared.
 */
package com.norvinor.jdcm.bean;

import java.io.File;

/**
 * 用户录入车辆基本信息
 */
public class JdcwxAppCarAddBean {
    private String cph_base64;
    /**
     * Final and initialised to "1" with no setter, so getData_from returns "1" for every instance.
     */
    private final String data_from ="1";
    private String sxrdh;
    private String sfz_base64;
    private String sxr_base64;
    private String remark;

    private String clcjh;//车架号
    private String isxc;
    private String sxrxm;
    private String sxrzjlb;
    private String sxrzjh;

    private String hpzl;//号牌种类
    private String clph;//车牌号
    private String cllx;//车辆类型
    private String idnum;
    private String shuakaid;

    public String getCph_base64() {
        return cph_base64;
    }

    public String getSfz_base64() {
        return sfz_base64;
    }

    public String getSxr_base64() {
        return sxr_base64;
    }

    public void setCph_base64(String cph_base64) {
        this.cph_base64 = cph_base64;
    }

    public void setSfz_base64(String sfz_base64) {
        this.sfz_base64 = sfz_base64;
    }

    public void setSxr_base64(String sxr_base64) {
        this.sxr_base64 = sxr_base64;
    }

    public String getClimage_base64() {
        return climage_base64;
    }

    public void setClimage_base64(String climage_base64) {
        this.climage_base64 = climage_base64;
    }

    public String getPart_pic_image_base64() {
        return part_pic_image_base64;
    }

    public void setPart_pic_image_base64(String part_pic_image_base64) {
        this.part_pic_image_base64 = part_pic_image_base64;
    }

    /**
     * These base64 strings are independent of the File fields climage and part_pic_image and of
     * the name strings declared below. No setter updates one from another, so keeping the three
     * forms of an image consistent is left to callers.
     */
    private String climage_base64;
    private String part_pic_image_base64;

    public String getIdnum() {
        return idnum;
    }

    public void setIdnum(String idnum) {
        this.idnum = idnum;
    }

    public String getShuakaid() {
        return shuakaid;
    }

    public void setShuakaid(String shuakaid) {
        this.shuakaid = shuakaid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCzname() {
        return czname;
    }

    public void setCzname(String czname) {
        this.czname = czname;
    }

    private String czname;

    public String getSxrdh() {
        return sxrdh;
    }

    public void setSxrdh(String sxrdh) {
        this.sxrdh = sxrdh;
    }

    private String climage_name;
    private String part_pic_image_name;

    public String getClimage_name() {
        return climage_name;
    }

    public void setClimage_name(String climage_name) {
        this.climage_name = climage_name;
    }

    public String getPart_pic_image_name() {
        return part_pic_image_name;
    }

    public void setPart_pic_image_name(String part_pic_image_name) {
        this.part_pic_image_name = part_pic_image_name;
    }



    public String getHpzl() {
        return hpzl;
    }

    public void setHpzl(String hpzl) {
        this.hpzl = hpzl;
    }

    public String getCllx() {
        return cllx;
    }

    public void setCllx(String cllx) {
        this.cllx = cllx;
    }

    public String getClxh() {
        return clxh;
    }

    public void setClxh(String clxh) {
        this.clxh = clxh;
    }

    public String getCsys() {
        return csys;
    }

    public void setCsys(String csys) {
        this.csys = csys;
    }

    public String getClph() {
        return clph;
    }

    public void setClph(String clph) {
        this.clph = clph;
    }



    public String getIsxc() {
        return isxc;
    }

    public void setIsxc(String isxc) {
        this.isxc = isxc;
    }

    private String clxh;//车辆型号
    private String csys;//车身颜色

    public String getClfdjh() {
        return clfdjh;
    }

    public void setClfdjh(String clfdjh) {
        this.clfdjh = clfdjh;
    }

    public String getClcjh() {
        return clcjh;
    }

    public void setClcjh(String clcjh) {
        this.clcjh = clcjh;
    }

    /**
     * Returns the stored File reference only; nothing here checks that the file exists or reads
     * its contents.
     */
    public File getClimage() {
        return climage;
    }

    public void setClimage(File climage) {
        this.climage = climage;
    }

    public String getSxrxm() {
        return sxrxm;
    }

    public void setSxrxm(String sxrxm) {
        this.sxrxm = sxrxm;
    }

    public String getSxrzjlb() {
        return sxrzjlb;
    }

    public void setSxrzjlb(String sxrzjlb) {
        this.sxrzjlb = sxrzjlb;
    }

    public String getSxrzjh() {
        return sxrzjh;
    }

    public void setSxrzjh(String sxrzjh) {
        this.sxrzjh = sxrzjh;
    }

    public String getRepair_cause() {
        return repair_cause;
    }

    public void setRepair_cause(String repair_cause) {
        this.repair_cause = repair_cause;
    }

    public String getRepair_item() {
        return repair_item;
    }

    public void setRepair_item(String repair_item) {
        this.repair_item = repair_item;
    }

    public String getCar_part() {
        return car_part;
    }

    public void setCar_part(String car_part) {
        this.car_part = car_part;
    }

    public File getPart_pic_image() {
        return part_pic_image;
    }

    public void setPart_pic_image(File part_pic_image) {
        this.part_pic_image = part_pic_image;
    }

    /**
     * The only accessor for data_from, since the field is final.
     */
    public String getData_from() {
        return data_from;
    }

    private String clfdjh;//车辆发动机号
    private File climage;

    private String repair_cause;//维修原因
    private String repair_item;//维修事项
    private String car_part;//车辆部位
    private File part_pic_image;//部位图片
}
