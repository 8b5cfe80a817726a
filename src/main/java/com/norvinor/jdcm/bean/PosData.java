/*
 * Holds three private strings, pos_brand_id, posid and xzqu, set together by the constructor and
 * changed one at a time by setters.
 */
package com.norvinor.jdcm.bean;


public class PosData {

    private String pos_brand_id;

    private String posid;

    private String xzqu;

    /**
     * There is no no-argument constructor, so every instance needs all three values up front,
     * though any of them may be null.
     */
    public PosData(String pos_brand_id, String posid, String xzqu) {
        this.pos_brand_id = pos_brand_id;
        this.posid = posid;
        this.xzqu = xzqu;
    }

    public String getPos_brand_id() {
        return pos_brand_id;
    }

    public void setPos_brand_id(String pos_brand_id) {
        this.pos_brand_id = pos_brand_id;
    }

    public String getPosid() {
        return posid;
    }

    public void setPosid(String posid) {
        this.posid = posid;
    }

    public String getXzqu() {
        return xzqu;
    }

    public void setXzqu(String xzqu) {
        this.xzqu = xzqu;
    }
}
