/*
 * Work key kinds coded 1 to 6: PIK, MAK and TDK, then their SM4 counterparts in the same order.
 */
package com.dralero.cpay.midsdk.dev.define.pinpad;

/**
 * 工作密钥类型
 */
public enum EnumWorkKeyType {
    PIK(1), MAK(2), TDK(3),
    SM4_PIK(4), SM4_MAK(5), SM4_TDK(6);

    private final int cpayValue;

    EnumWorkKeyType(int cpayValue) {
        this.cpayValue = cpayValue;
    }

    public int getCpayValue() {
        return cpayValue;
    }
}
