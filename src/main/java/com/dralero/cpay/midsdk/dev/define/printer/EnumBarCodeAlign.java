/*
 * Barcode alignments as constants, each exposing its integer code through getCpayValue.
 */
package com.dralero.cpay.midsdk.dev.define.printer;

/**
 * 条码对齐方式：0左，1居中，2右
 */
public enum EnumBarCodeAlign {
    LEFT(0), CENTER(1), RIGHT(2);

    private final int cpayValue;

    EnumBarCodeAlign(int cpayValue) {
        this.cpayValue = cpayValue;
    }

    public int getCpayValue() {
        return cpayValue;
    }
}
