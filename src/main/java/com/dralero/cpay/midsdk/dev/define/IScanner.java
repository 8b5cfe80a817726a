/*
 * Scan head contract: initialise with an IP string, start a scan on a chosen camera with a decode
 * time and callback, and stop it.
 */
package com.dralero.cpay.midsdk.dev.define;

import com.dralero.cpay.midsdk.dev.define.scanner.EnumCamera;
import com.dralero.cpay.midsdk.dev.define.scanner.OnScanCallback;

/**
 * 扫码头
 */
public interface IScanner extends BaseInterface {
    String TAG = "IScanner";

    void draleroScanInit(String szIP);

    void startScan(EnumCamera camera, int decodeTime, OnScanCallback callback);

    void stopScan();
}
