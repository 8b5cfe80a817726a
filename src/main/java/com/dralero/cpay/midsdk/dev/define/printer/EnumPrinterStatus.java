/*
 * Converts printer status codes to named states; one state may own several codes.
 */
package com.dralero.cpay.midsdk.dev.define.printer;

/**
 * 打印机状态
 */
public enum EnumPrinterStatus {
    NORMAL(0),
    /** 过热 */
    OVER_HEAT(4102, 4103),
    /** 缺纸 */
    OUT_OF_PAPER(4104),
    /** 电量低 */
    LOW_POWER(4115),
    UNKNOWN_EXCEPTION(-1);

    private final int[] cpayCodes;

    EnumPrinterStatus(int... cpayCodes) {
        this.cpayCodes = cpayCodes;
    }

    /**
     * 公版SDK的状态码转为状态，未知状态码为 UNKNOWN_EXCEPTION
     */
    public static EnumPrinterStatus cpayCodeMapEnum(int code) {
        // Checks the states in declaration order and every code of each: 4103 matches the second
        // code of OVER_HEAT, while 5 matches none and yields UNKNOWN_EXCEPTION.
        for (EnumPrinterStatus status : values()) {
            for (int c : status.cpayCodes) {
                if (c == code) {
                    return status;
                }
            }
        }
        return UNKNOWN_EXCEPTION;
    }
}
