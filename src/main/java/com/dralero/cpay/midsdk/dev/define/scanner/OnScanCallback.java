package com.dralero.cpay.midsdk.dev.define.scanner;

/**
 * 扫码结果回调
 */
public interface OnScanCallback {
}
