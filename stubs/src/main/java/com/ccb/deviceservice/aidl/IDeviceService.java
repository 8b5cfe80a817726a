// Stand-in for the CCB (Landi) device service SDK (the service binder that DeviceHelper binds and asks for each device): com.ccb.deviceservice.aidl.IDeviceService, an AIDL-style interface with only the members
// the code calls. Its Stub serves in-process binders only (asInterface gives the local object, else null).
package com.ccb.deviceservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IDeviceService extends IInterface {

    IBinder getRFCardReaderEx(String name) throws RemoteException;

    IBinder getBeeper() throws RemoteException;

    IBinder getDeviceInfo() throws RemoteException;

    IBinder getPrinter() throws RemoteException;

    abstract class Stub extends Binder implements IDeviceService {
        private static final String DESCRIPTOR = "com.ccb.deviceservice.aidl.IDeviceService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDeviceService asInterface(IBinder obj) {
            return obj == null ? null : (IDeviceService) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
