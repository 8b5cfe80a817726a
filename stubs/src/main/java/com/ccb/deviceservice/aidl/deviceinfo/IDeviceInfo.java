// Stand-in for the CCB (Landi) device service SDK: com.ccb.deviceservice.aidl.deviceinfo.IDeviceInfo, an AIDL-style interface with only the members
// the code calls. Its Stub serves in-process binders only (asInterface gives the local object, else null).
package com.ccb.deviceservice.aidl.deviceinfo;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IDeviceInfo extends IInterface {

    String getSerialNo() throws RemoteException;

    String getHardwareVersion() throws RemoteException;

    abstract class Stub extends Binder implements IDeviceInfo {
        private static final String DESCRIPTOR = "com.ccb.deviceservice.aidl.deviceinfo.IDeviceInfo";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDeviceInfo asInterface(IBinder obj) {
            return obj == null ? null : (IDeviceInfo) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
