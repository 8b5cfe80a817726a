/*
 * Drives the indicator lights through the system settings service by calling setLed with a light
 * index and on/off times, which turnOn passes through unchanged. Both turnOff forms send zero
 * times. A null service makes every method a silent no-op.
 */
package com.dralero.cpay.midsdk.dev.adapter.cpay;

import android.os.RemoteException;

import com.dralero.cpay.midsdk.dev.define.ILedDev;
import com.dralero.smartpos.aidl.sys.AidlSystemSettingService;

/**
 * <br>描述: 指示灯实现
 */
class LedImpl implements ILedDev {

    private AidlSystemSettingService sysService;

    public LedImpl(AidlSystemSettingService sysService) {
        this.sysService = sysService;
    }

    @Override
    public void turnOn(byte index, int timeOn, int timeOff) {
        if (null != sysService) {
            try {
                sysService.setLed(index, timeOn, timeOff);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void turnOff() {
        if (null != sysService) {
            try {
                // Clears lights 0 to 3 in order; if one call throws, the remaining lights are left
                // as they were.
                sysService.setLed((byte) 0,0,0);
                sysService.setLed((byte) 1,0,0);
                sysService.setLed((byte) 2,0,0);
                sysService.setLed((byte) 3,0,0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void turnOff(byte index) {
        if (null != sysService) {
            try {
                // The same zero on and off times that turnOff() sends to all four lights.
                sysService.setLed(index,0,0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
