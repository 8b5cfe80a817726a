/*
 * Wraps a single public url string, which stays null until assigned.
 */
package com.norvinor.jdcm.bean;

public class QRCodeInfo{



    public String url;

}
