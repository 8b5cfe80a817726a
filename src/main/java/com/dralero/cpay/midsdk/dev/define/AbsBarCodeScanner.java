/*
 * Base scanner whose camera-selecting scan ignores cameraId and falls back to scanBarCode.
 */
package com.dralero.cpay.midsdk.dev.define;

import android.app.Activity;

/**
 * 扫码设备基类
 */
public abstract class AbsBarCodeScanner implements IBarCodeScanner {

    /**
     * 不能选择摄像头的设备用默认摄像头扫码
     */
    @Override
    public void scan(Activity activity, int cameraId) {
        scanBarCode(activity);
    }
}
