/*
 * Shows two text lines on, or clears, the secondary display through the remote OLED service. One
 * shared instance is created lazily under a lock, and its service reference is replaced on each
 * getInstance call. Both operations return the service's result, or false when the remote call
 * fails.
 */
package com.dralero.cpay.midsdk.dev.adapter.cpay;

import android.os.RemoteException;

import com.dralero.cpay.midsdk.dev.define.AbsOledDev;
import com.dralero.smartpos.aidl.oled.AidlOled;

/**
 * <br>描述: 辅助屏幕oled设备操作实现
 */

class OledDevImpl extends AbsOledDev {
    private static OledDevImpl instance;
    private AidlOled oledDev;

    public static OledDevImpl getInstance(AidlOled oledDev) {
        if (instance == null) {
            synchronized (OledDevImpl.class) {
                if (instance == null) {
                    instance = new OledDevImpl();
                }
            }
        }

        // The constructor sets no service, so the instance has one only once getInstance assigns
        // it here.
        instance.oledDev = oledDev;
        return instance;
    }

    private OledDevImpl() {
    }

    @Override
    public boolean display(String line1, String line2) {
        try {
            return oledDev.show(line1, line2);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean clear() {
        try {
            return oledDev.clear();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }
}
