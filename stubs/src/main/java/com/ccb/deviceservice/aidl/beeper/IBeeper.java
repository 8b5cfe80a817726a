// Stand-in for the CCB (Landi) device service SDK: com.ccb.deviceservice.aidl.beeper.IBeeper, an AIDL-style interface with only the members
// the code calls. Its Stub serves in-process binders only (asInterface gives the local object, else null).
package com.ccb.deviceservice.aidl.beeper;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IBeeper extends IInterface {

    void startBeep(int msec) throws RemoteException;

    abstract class Stub extends Binder implements IBeeper {
        private static final String DESCRIPTOR = "com.ccb.deviceservice.aidl.beeper.IBeeper";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IBeeper asInterface(IBinder obj) {
            return obj == null ? null : (IBeeper) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
