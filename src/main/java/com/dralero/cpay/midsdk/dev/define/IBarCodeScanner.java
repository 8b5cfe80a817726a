/*
 * Scanner contract offering a default-camera scan and a scan that takes a camera id.
 */
package com.dralero.cpay.midsdk.dev.define;

import android.app.Activity;

/**
 * 条码二维码扫码
 */
public interface IBarCodeScanner extends BaseInterface {
    String TAG = "IBarCodeScanner";

    void scanBarCode(Activity activity);

    void scan(Activity activity, int cameraId);
}
