/*
 * Print darkness levels from low to high, carrying integer codes 1, 2 and 3.
 */
package com.dralero.cpay.midsdk.dev.define.printer;

/**
 * 打印灰度
 */
public enum EnumGrayLevel {
    LEVEL_LOW(1), LEVEL_NORMAL(2), LEVEL_HIGH(3);

    private final int cpayValue;

    EnumGrayLevel(int cpayValue) {
        this.cpayValue = cpayValue;
    }

    public int getCpayValue() {
        return cpayValue;
    }
}
