/*
 * Supported serial baud rates, each constant returning its numeric rate; for example, RATE_115200
 * gives 115200.
 */
package com.dralero.cpay.midsdk.dev.define.serialport;

/**
 * 串口波特率
 */
public enum EnumRate {
    RATE_9600(9600), RATE_19200(19200), RATE_38400(38400), RATE_57600(57600), RATE_115200(115200);

    private final int value;

    EnumRate(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
