package com.dralero.cpay.midsdk.dev.define.pinpad;

/**
 * 密码键盘类型
 */
public enum EnumPinPadType {
    /** 内置密码键盘 */
    PIN_PAD_TYPE_INTERNEL,
    /** 外置密码键盘 */
    PIN_PAD_TYPE_EXTERNEL,
    /** 外置40型密码键盘 */
    EXTERNAL_40
}
