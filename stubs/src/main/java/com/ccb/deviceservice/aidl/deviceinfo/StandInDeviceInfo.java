// Stand-in for the CCB (Landi) device service's device info: it reports the serial number and hardware of
// the device the app runs on.
package com.ccb.deviceservice.aidl.deviceinfo;

import android.os.Build;

public class StandInDeviceInfo extends IDeviceInfo.Stub {

    @Override
    public String getSerialNo() {
        return Build.SERIAL;
    }

    @Override
    public String getHardwareVersion() {
        return Build.HARDWARE;
    }
}
