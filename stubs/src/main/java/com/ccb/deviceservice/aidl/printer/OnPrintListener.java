// Stand-in for the CCB (Landi) device service SDK: com.ccb.deviceservice.aidl.printer.OnPrintListener, an AIDL-style interface with only the members
// the code calls. Its Stub serves in-process binders only (asInterface gives the local object, else null).
package com.ccb.deviceservice.aidl.printer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface OnPrintListener extends IInterface {

    void onFinish() throws RemoteException;

    void onError(int error) throws RemoteException;

    abstract class Stub extends Binder implements OnPrintListener {
        private static final String DESCRIPTOR = "com.ccb.deviceservice.aidl.printer.OnPrintListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static OnPrintListener asInterface(IBinder obj) {
            return obj == null ? null : (OnPrintListener) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
