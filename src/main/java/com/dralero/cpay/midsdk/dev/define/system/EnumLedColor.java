/*
 * Four indicator colours, from BLUE at ordinal 0 to RED at ordinal 3.
 */
package com.dralero.cpay.midsdk.dev.define.system;

/**
 * 指示灯颜色，序号即设备的灯号（0-3），不要调整顺序
 */
public enum EnumLedColor {
    BLUE, YELLOW, GREEN, RED
}
