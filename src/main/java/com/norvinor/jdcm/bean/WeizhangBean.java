/*
 * Lookup parameters made of dwcode, car_no, hpzl, cjh and an integer data_style, plus paging
 * fields, all private behind getters and setters.
 */
package com.norvinor.jdcm.bean;


public class WeizhangBean {

    private int data_style;
    /**
     * Paging starts at page 1 with a size of 10, so a caller that sets only the lookup keys still
     * carries the first page; data_style defaults to 0 and the string keys to null. The setters
     * store any int unchecked, including 0 or negative values.
     */
    private int currentpage = 1;
    private int pagesize = 10;
    private String dwcode;
    private String car_no;
    private String hpzl;
    private String cjh;

    public String getDwcode() {
        return dwcode;
    }

    public void setDwcode(String dwcode) {
        this.dwcode = dwcode;
    }

    public String getCar_no() {
        return car_no;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public String getHpzl() {
        return hpzl;
    }

    public void setHpzl(String hpzl) {
        this.hpzl = hpzl;
    }

    public String getCjh() {
        return cjh;
    }

    public void setCjh(String cjh) {
        this.cjh = cjh;
    }

    public int getData_style() {
        return data_style;
    }

    public void setData_style(int data_style) {
        this.data_style = data_style;
    }

    public int getCurrentpage() {
        return currentpage;
    }

    public void setCurrentpage(int currentpage) {
        this.currentpage = currentpage;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
}
