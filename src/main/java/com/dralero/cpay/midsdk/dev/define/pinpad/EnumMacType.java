/*
 * MAC algorithms ECB, X99 and X919 with integer codes 0, 1 and 2.
 */
package com.dralero.cpay.midsdk.dev.define.pinpad;

/**
 * MAC 算法
 */
public enum EnumMacType {
    ECB(0), X99(1), X919(2);

    private final int cpayValue;

    EnumMacType(int cpayValue) {
        this.cpayValue = cpayValue;
    }

    public int getCpayValue() {
        return cpayValue;
    }
}
