/*
 * Declares thirteen private fields, twelve strings and one byte array, IDImage. There are no
 * constructors or accessors, so nothing in this class sets or reads them.
 */
package com.norvinor.jdcm.bean;

public class Idbean {
    private String zjlx;
    private String zjhm;
    private String zjxm;
    private String zjxb;
    private String csrq;
    private String zjdz;
    private String qfjg;
    private String yxrq;
    private String isqcr;
    private String issxr;
    private String isoper;
    private byte[] IDImage;
    private String idcard_image;
}
