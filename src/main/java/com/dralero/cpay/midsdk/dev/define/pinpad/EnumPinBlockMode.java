package com.dralero.cpay.midsdk.dev.define.pinpad;

/**
 * PIN block 格式
 */
public enum EnumPinBlockMode {
    /** ISO9564 格式0，与卡号运算 */
    ISO9564_0(0),
    /** ISO9564 格式1，不带卡号 */
    ISO9564_1(1);

    private final int cpayValue;

    EnumPinBlockMode(int cpayValue) {
        this.cpayValue = cpayValue;
    }

    public int getCpayValue() {
        return cpayValue;
    }
}
