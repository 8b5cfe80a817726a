/*
 * Search filter with setters only; callers must wrap the plate in % signs themselves, since the
 * setter stores it unchanged.
 */
package com.norvinor.jdcm.bean;

/**
 * 车辆维修查询条件：car_no 为模糊匹配串（如 "%粤A1%"），日期 yyyy-MM-dd，is_qc "2" 仅未取车、"0" 全部
 */
public class JdcwxAppCarSearchBean {
    private String car_no;
    private String start_date;
    private String end_date;
    private String is_qc;

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    /**
     * A string, not an int: pass "2" or "0" as text.
     */
    public void setIs_qc(String is_qc) {
        this.is_qc = is_qc;
    }
}
