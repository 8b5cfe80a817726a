/*
 * Passes two text lines and clear requests to the emulator's OLED AIDL device. It returns the
 * device's boolean result, or false when the remote call fails.
 */
package com.dralero.cpay.midsdk.dev.adapter.software;

import android.os.RemoteException;

import com.dralero.cpay.midsdk.dev.define.AbsOledDev;
import com.dralero.device.emulator.oled.AidlOled;

/**
 * @描述 OLED屏显示模块的设备接口实现类
 */
public class OledDevImpl extends AbsOledDev {

    /**
     * @描述 模拟器AIDL设备
     */
    private AidlOled oledDev;

    private static OledDevImpl instance;

    public static OledDevImpl getInstance(AidlOled oledDev) {
        if (instance == null) {
            synchronized (OledDevImpl.class) {
                if (instance == null) {
                    // Built without a device; the assignment below binds one on every call, so the
                    // latest caller's device is used.
                    instance = new OledDevImpl();
                }
            }
        }
        instance.oledDev = oledDev;
        return instance;
    }

    private OledDevImpl() {}

    @Override
    public boolean display(String s1, String s2) {

        try {
            return oledDev.show(s1, s2);
        } catch (RemoteException e) {
            // The remote failure is printed rather than logged, and reported to the caller as
            // false.
            e.printStackTrace();
            return false;
        }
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
