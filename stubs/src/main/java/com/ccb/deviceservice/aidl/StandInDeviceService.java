// Stand-in for the CCB (Landi) device service app: the IDeviceService binder that a test
// registers for DeviceHelper's bind intent. It hands out the stand-in RF reader, beeper, device info and
// printer.
package com.ccb.deviceservice.aidl;

import android.os.IBinder;

import com.ccb.deviceservice.aidl.beeper.StandInBeeper;
import com.ccb.deviceservice.aidl.deviceinfo.StandInDeviceInfo;
import com.ccb.deviceservice.aidl.printer.StandInPrinter;
import com.ccb.deviceservice.aidl.rfreader.StandInRFCardReader;

public class StandInDeviceService extends IDeviceService.Stub {

    private final StandInRFCardReader rfReader = new StandInRFCardReader();
    private final StandInBeeper beeper = new StandInBeeper();
    private final StandInDeviceInfo deviceInfo = new StandInDeviceInfo();
    private final StandInPrinter printer = new StandInPrinter();

    /** The reader the code asks for is the user-card reader ("USERCARD"); there is no other. */
    @Override
    public IBinder getRFCardReaderEx(String name) {
        return "USERCARD".equals(name) ? rfReader : null;
    }

    @Override
    public IBinder getBeeper() {
        return beeper;
    }

    @Override
    public IBinder getDeviceInfo() {
        return deviceInfo;
    }

    @Override
    public IBinder getPrinter() {
        return printer;
    }
}
