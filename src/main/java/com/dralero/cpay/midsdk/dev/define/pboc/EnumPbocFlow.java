/*
 * Selects full PBOC or quick QPBOC processing, exposing each as a byte value, 1 or 2.
 */
package com.dralero.cpay.midsdk.dev.define.pboc;

/**
 * PBOC 流程：接触式完整流程或非接快速流程
 */
public enum EnumPbocFlow {
    PBOC((byte) 1),
    QPBOC((byte) 2);

    private final byte cpayValue;

    EnumPbocFlow(byte cpayValue) {
        this.cpayValue = cpayValue;
    }

    public byte getCpayValue() {
        return cpayValue;
    }
}
