/*
 * Card slot choice with byte values 0 for IC and 1 for RF.
 */
package com.dralero.cpay.midsdk.dev.define.pboc;

/**
 * 卡槽：接触式IC卡或非接
 */
public enum EnumPbocSlot {
    IC((byte) 0),
    RF((byte) 1);

    private final byte cpayValue;

    EnumPbocSlot(byte cpayValue) {
        this.cpayValue = cpayValue;
    }

    public byte getCpay_Value() {
        return cpayValue;
    }
}
