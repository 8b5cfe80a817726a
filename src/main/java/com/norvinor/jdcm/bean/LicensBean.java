/*
 * Keeps two private strings, v and vin, read and written only through plain getters and setters.
 */
package com.norvinor.jdcm.bean;

public class LicensBean {

    private String v;
    private String vin;

    public String getV() {
        return v;
    }

    public String getVin() {
        return vin;
    }

    public void setV(String v) {
        this.v = v;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
