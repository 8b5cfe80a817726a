/*
 * Transaction types with the byte code each one carries: 0x00 for SALE and 0x24 for
 * READ_CARD_INFO.
 */
package com.dralero.cpay.midsdk.dev.define.pboc;

/**
 * 交易类型
 */
public enum EnumTransType {
    /** 消费 */
    SALE((byte) 0x00),
    /** 读取卡片信息，银行卡读卡器用它读卡号 */
    READ_CARD_INFO((byte) 0x24);

    private final byte cpayValue;

    EnumTransType(byte cpayValue) {
        this.cpayValue = cpayValue;
    }

    public byte getCpay_Value() {
        return cpayValue;
    }
}
