/*
 * Wraps the emulator's quick-scan AIDL device as the bar-code scanner implementation, handed out
 * as one lazily created shared instance.
 */
package com.dralero.cpay.midsdk.dev.adapter.software;

import android.app.Activity;

import com.dralero.cpay.midsdk.dev.define.AbsBarCodeScanner;
import com.dralero.device.emulator.qrscan.AidlQuickScan;

/**
 * @描述 条码扫码二维码模块设备接口实现类
 */
public class BarCodeScannerImpl extends AbsBarCodeScanner {

    /**
     * @描述 模拟器AIDL设备
     */
    private AidlQuickScan quickScan;

    private static BarCodeScannerImpl instance;

    /**
     * Creation is double-checked under the class lock, so only one instance is built. Every call
     * then rebinds it to the given device, so the latest caller's device wins.
     */
    public static BarCodeScannerImpl getInstance(AidlQuickScan quickScan) {
        if (instance == null) {
            synchronized (BarCodeScannerImpl.class) {
                if (instance == null) {
                    instance = new BarCodeScannerImpl(quickScan);
                }
            }
        }
        instance.quickScan = quickScan;
        return instance;
    }

    public BarCodeScannerImpl(AidlQuickScan quickScan) {
        this.quickScan = quickScan;
    }

    @Override
    public void scanBarCode(Activity activity) {

    }
}
