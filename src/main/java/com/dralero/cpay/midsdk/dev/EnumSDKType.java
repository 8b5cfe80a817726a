/*
 * Names the SDK backends. DeviceFactory.init binds a service only for CPAY_SDK and SOFTWARE_SDK.
 */
package com.dralero.cpay.midsdk.dev;

/**
 * 底层设备SDK类型
 */
public enum EnumSDKType {
    /** 公版SDK */
    CPAY_SDK,
    LKL_SDK,
    /** 软件模拟器 */
    SOFTWARE_SDK,
    ZJRC_SDK
}
