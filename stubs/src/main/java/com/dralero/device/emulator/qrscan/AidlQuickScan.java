// Stand-in for the software device emulator service SDK: com.dralero.device.emulator.qrscan.AidlQuickScan, an AIDL-style interface with only the members
// the code calls. Its Stub serves in-process binders only (asInterface gives the local object, else null).
package com.dralero.device.emulator.qrscan;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AidlQuickScan extends IInterface {


    abstract class Stub extends Binder implements AidlQuickScan {
        private static final String DESCRIPTOR = "com.dralero.device.emulator.qrscan.AidlQuickScan";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlQuickScan asInterface(IBinder obj) {
            return obj == null ? null : (AidlQuickScan) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
