/*
 * Barcode symbologies; CODE128 is the only one and carries code 8.
 */
package com.dralero.cpay.midsdk.dev.define.printer;

/**
 * 条码类型
 */
public enum EnumBarcodeType {
    CODE128(8);

    private final int cpayValue;

    EnumBarcodeType(int cpayValue) {
        this.cpayValue = cpayValue;
    }

    public int getCpayValue() {
        return cpayValue;
    }
}
