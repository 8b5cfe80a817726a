/*
 * Stores the name, idCard, state and result passed to the constructor. No getters are declared, so
 * nothing here reads them back.
 */
package com.norvinor.jdcm.bean;

public class FaceDetectResultBean {
    private String name;
    private String idCard;
    private String state;
    private String result;

    public FaceDetectResultBean(String name, String idCard, String state, String result) {
        this.name = name;
        this.idCard = idCard;
        this.state = state;
        this.result = result;
    }
}
