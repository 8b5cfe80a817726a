/*
 * Wraps a remote QR scan service. getInstance keeps one shared instance and installs the latest
 * handle, and draleroScanInit passes the given string to the service's init, printing any remote
 * failure.
 */
package com.dralero.cpay.midsdk.dev.adapter.cpay;

import android.os.RemoteException;

import com.dralero.cpay.midsdk.dev.define.scanner.EnumCamera;
import com.dralero.cpay.midsdk.dev.define.scanner.OnScanCallback;
import com.dralero.cpay.midsdk.dev.define.system.AbsScanner;
import com.dralero.smartpos.aidl.qrscan.AidlQuickScanZbar;

/**
 * 功能描述：
 * 扫码接口
 */

class ScannerImpl extends AbsScanner {

    private AidlQuickScanZbar aidlScan;

    private static ScannerImpl instance;

    public static ScannerImpl getInstance(AidlQuickScanZbar aidlScan) {
        if (instance == null) {
            instance = new ScannerImpl();
        }
        // Overwritten on every getInstance call, so the last handle passed is the one that init
        // uses.
        instance.aidlScan = aidlScan;
        return instance;
    }

    @Override
    public void draleroScanInit(String szIP) {
        try {
            aidlScan.init(szIP);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startScan(EnumCamera enumCamera, int decodeTime, OnScanCallback callback) {

    }

    @Override
    public void stopScan() {

    }
}
