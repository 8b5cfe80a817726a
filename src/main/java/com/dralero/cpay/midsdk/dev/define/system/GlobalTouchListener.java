/*
 * Receives one int for each screen touch anywhere on the device.
 */
package com.dralero.cpay.midsdk.dev.define.system;

/**
 * 全局屏幕触摸监听，在主线程回调
 */
public interface GlobalTouchListener {

    void onTouch(int x);
}
