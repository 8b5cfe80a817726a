/*
 * Holds seven String properties, each a private field with a get/set pair that passes the value
 * through unchanged; all start null.
 */
package com.norvinor.jdcm.bean;

public class JdcwxAppUplodePhotoBean {
    /**
     * The three numbered slots are separate properties rather than a list, so a fourth slot needs
     * its own field and accessor pair, and filling slot 3 does not require slots 1 and 2.
     */
    private String part_pic_image_1;
    private String part_pic_image_2;
    private String part_pic_image_3;
    private String car_file;
    private String clph;
    /**
     * The qcr and sxr suffixes match the prefixes used in JdcwxAppJdcQcBean and
     * JdcwxAppCarAddNewBean; nothing here links them.
     */
    private String part_pic_image_qcr;
    private String part_pic_image_sxr;

    public String getPart_pic_image_sxr() {
        return part_pic_image_sxr;
    }

    public void setPart_pic_image_sxr(String part_pic_image_sxr) {
        this.part_pic_image_sxr = part_pic_image_sxr;
    }

    public String getPart_pic_image_qcr() {
        return part_pic_image_qcr;
    }

    public void setPart_pic_image_qcr(String part_pic_image_qcr) {
        this.part_pic_image_qcr = part_pic_image_qcr;
    }

    public String getClph() {
        return clph;
    }

    public void setClph(String clph) {
        this.clph = clph;
    }

    public String getPart_pic_image_1() {
        return part_pic_image_1;
    }

    public void setPart_pic_image_1(String part_pic_image_1) {
        this.part_pic_image_1 = part_pic_image_1;
    }

    public String getPart_pic_image_2() {
        return part_pic_image_2;
    }

    public void setPart_pic_image_2(String part_pic_image_2) {
        this.part_pic_image_2 = part_pic_image_2;
    }

    public String getPart_pic_image_3() {
        return part_pic_image_3;
    }

    public void setPart_pic_image_3(String part_pic_image_3) {
        this.part_pic_image_3 = part_pic_image_3;
    }

    public String getCar_file() {
        return car_file;
    }

    public void setCar_file(String car_file) {
        this.car_file = car_file;
    }

}
