/*
 * Data encryption modes with integer codes 1 to 3: TDES in ECB or CBC mode, or SM4.
 */
package com.dralero.cpay.midsdk.dev.define.pinpad;

/**
 * 数据加密方式
 */
public enum EnumDataEncryMode {
    TDES_ECB(1), TDES_CBC(2), SM4(3);

    private final int cpayValue;

    EnumDataEncryMode(int cpayValue) {
        this.cpayValue = cpayValue;
    }

    public int getCpayValue() {
        return cpayValue;
    }
}
