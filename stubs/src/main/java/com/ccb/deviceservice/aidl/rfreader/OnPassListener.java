// Stand-in for the CCB (Landi) device service SDK: com.ccb.deviceservice.aidl.rfreader.OnPassListener, an AIDL-style interface with only the members
// the code calls. Its Stub serves in-process binders only (asInterface gives the local object, else null).
package com.ccb.deviceservice.aidl.rfreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface OnPassListener extends IInterface {

    void onCardPass(int cardType) throws RemoteException;

    void onFail(int error, String message) throws RemoteException;

    abstract class Stub extends Binder implements OnPassListener {
        private static final String DESCRIPTOR = "com.ccb.deviceservice.aidl.rfreader.OnPassListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static OnPassListener asInterface(IBinder obj) {
            return obj == null ? null : (OnPassListener) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
