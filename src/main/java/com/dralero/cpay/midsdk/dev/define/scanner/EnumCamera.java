/*
 * Chooses the back or front camera for scanning.
 */
package com.dralero.cpay.midsdk.dev.define.scanner;

/**
 * 扫码使用的摄像头
 */
public enum EnumCamera {
    BACK, FRONT
}
