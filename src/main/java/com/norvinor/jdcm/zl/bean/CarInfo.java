/*
 * Plain Serializable record of one vehicle's details. Every field is public and also has a getter
 * and setter, so code may read or write it either way and both reach the same storage. All fields
 * except is_new are Strings, including the counts, mileages and flag fields, so any arithmetic or
 * comparison is left to callers, who must parse the value or compare it with equals. An unset
 * field holds null.
 */
package com.norvinor.jdcm.zl.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; adding, removing
 * or retyping a field changes it, and instances serialized before the change then fail to
 * deserialize with InvalidClassException.
 */
public class CarInfo implements Serializable {

    public String car_id;//车辆id
    public String car_no;//车牌号
    public String car_vin;//车架号
    public String car_brand;//车辆品牌
    public String car_model;//详细车型
    /**
     * dqlcs and run_distance are separate Strings with independent setters; nothing here keeps
     * them in step.
     */
    public String dqlcs;//当前里程数
    public String annual_date;//年检时间
    public String idnum;//卡号
    public String run_distance;//行驶里程
    public String scbysj;//上次保养时间
    /**
     * repair_num and violation_num are Strings, so both "" and null can reach callers;
     * Integer.parseInt throws NumberFormatException on either, so callers must check for them
     * before parsing.
     */
    public String repair_num;//维修数量
    public String violation_num;//违章数量
    /**
     * The three flags are Strings, so tests against a value need equals rather than ==, and a flag
     * that was never set is null rather than false.
     */
    public String is_card_bind;//是否绑卡
    public String is_band;//是否绑定车辆
    public String is_history;//是否有历史记录
    public String check_state;//车况检测状态

    public String car_mds_year;//年份
    public String car_mds_emission;//排量
    public String car_mds_gearbox;//变速箱
    public String car_bm_img;//品牌标识
    /**
     * Same property name as bm_num in CarBrandBean and GetCarModelBean; in GetCarModelBean,
     * setBm_num also copies the value into brand_id.
     */
    public String bm_num;//品牌编号
    /**
     * The only primitive field: if it is never set it reads as 0, while every String field reads
     * as null.
     */
    public int is_new;

    public String getBm_num() {
        return bm_num;
    }

    public void setBm_num(String bm_num) {
        this.bm_num = bm_num;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public String getIdnum() {
        return idnum;
    }

    public void setIdnum(String idnum) {
        this.idnum = idnum;
    }

    public String getRun_distance() {
        return run_distance;
    }

    public void setRun_distance(String run_distance) {
        this.run_distance = run_distance;
    }

    public String getCar_brand() {
        return car_brand;
    }

    public void setCar_brand(String car_brand) {
        this.car_brand = car_brand;
    }

    public String getAnnual_date() {
        return annual_date;
    }

    public void setAnnual_date(String annual_date) {
        this.annual_date = annual_date;
    }

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getCar_model() {
        return car_model;
    }

    public void setCar_model(String car_model) {
        this.car_model = car_model;
    }

    public String getCar_no() {
        return car_no;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public String getCar_vin() {
        return car_vin;
    }

    public void setCar_vin(String car_vin) {
        this.car_vin = car_vin;
    }

    public String getDqlcs() {
        return dqlcs;
    }

    public void setDqlcs(String dqlcs) {
        this.dqlcs = dqlcs;
    }

    public String getIs_band() {
        return is_band;
    }

    public void setIs_band(String is_band) {
        this.is_band = is_band;
    }

    public String getIs_card_bind() {
        return is_card_bind;
    }

    public void setIs_card_bind(String is_card_bind) {
        this.is_card_bind = is_card_bind;
    }

    public String getRepair_num() {
        return repair_num;
    }

    public void setRepair_num(String repair_num) {
        this.repair_num = repair_num;
    }

    public String getScbysj() {
        return scbysj;
    }

    public void setScbysj(String scbysj) {
        this.scbysj = scbysj;
    }

    public String getViolation_num() {
        return violation_num;
    }

    public void setViolation_num(String violation_num) {
        this.violation_num = violation_num;
    }

    public String getIs_history() {
        return is_history;
    }

    public void setIs_history(String is_history) {
        this.is_history = is_history;
    }

    public String getCheck_state() {
        return check_state;
    }

    public void setCheck_state(String check_state) {
        this.check_state = check_state;
    }

    public String getCar_mds_year() {
        return car_mds_year;
    }

    public void setCar_mds_year(String car_mds_year) {
        this.car_mds_year = car_mds_year;
    }

    public String getCar_mds_emission() {
        return car_mds_emission;
    }

    public void setCar_mds_emission(String car_mds_emission) {
        this.car_mds_emission = car_mds_emission;
    }

    public String getCar_mds_gearbox() {
        return car_mds_gearbox;
    }

    public void setCar_mds_gearbox(String car_mds_gearbox) {
        this.car_mds_gearbox = car_mds_gearbox;
    }

    public String getCar_bm_img() {
        return car_bm_img;
    }

    public void setCar_bm_img(String car_bm_img) {
        this.car_bm_img = car_bm_img;
    }
}
