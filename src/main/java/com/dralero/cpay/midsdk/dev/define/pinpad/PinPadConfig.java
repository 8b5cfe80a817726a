/*
 * Read-only view of pin pad settings with fixed defaults: the internal pad, TMK and TEK index 0,
 * PIK 1, MAK 2, TDK 3, and a PIN length of 4 to 12 digits.
 */
package com.dralero.cpay.midsdk.dev.define.pinpad;

/**
 * 密码键盘配置：类型、各密钥索引与PIN长度范围，默认内置键盘
 */
public class PinPadConfig {

    private EnumPinPadType type = EnumPinPadType.PIN_PAD_TYPE_INTERNEL;
    /**
     * TMK and TEK share index 0 by default, while PIK, MAK and TDK take the distinct indexes 1 to
     * 3.
     */
    private int tmkIndex = 0;
    private int tekIndex = 0;
    private int pikIndex = 1;
    private int makIndex = 2;
    private int tdkIndex = 3;
    private int minLen = 4;
    private int maxLen = 12;

    public EnumPinPadType getType() {
        return type;
    }

    public int getTmkIndex() {
        return tmkIndex;
    }

    public int getTekIndex() {
        return tekIndex;
    }

    public int getPikIndex() {
        return pikIndex;
    }

    public int getMakIndex() {
        return makIndex;
    }

    public int getTdkIndex() {
        return tdkIndex;
    }

    public int getMinLen() {
        return minLen;
    }

    public int getMaxLen() {
        return maxLen;
    }
}
