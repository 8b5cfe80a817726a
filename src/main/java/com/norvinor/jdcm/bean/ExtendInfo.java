/*
 * Carries one checkstate string, which stays null until setCheckstate.
 */
package com.norvinor.jdcm.bean;

public class ExtendInfo {
private String checkstate;

public String getCheckstate() {
    return checkstate;
}

public void setCheckstate(String checkstate) {
    this.checkstate = checkstate;
}
}
