// Stand-in for the cpay smart POS device service (package com.dralero.smartposservice): the device
// manager binder that a test registers for DeviceFactory's bind intent. It hands out the
// RF card reader (device id 8199); other devices of the real service are not stood in for.
package com.dralero.smartpos.aidl.sys;

import android.os.IBinder;

import com.dralero.smartpos.aidl.rfcard.StandInRFCard;

public class StandInDeviceManager extends AidlDeviceManager.Stub {

    private final StandInRFCard rfCard = new StandInRFCard();

    @Override
    public IBinder getDevice(int devId) {
        return devId == 8199 ? rfCard : null;
    }
}
