// Stand-in for the mechanic (ID card / face / RF) service SDK: com.minofen.mechanic.OnDetectResultListener, an AIDL-style interface with only the members
// the code calls. Its Stub serves in-process binders only (asInterface gives the local object, else null).
package com.minofen.mechanic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface OnDetectResultListener extends IInterface {

    void onDetectResult(int errCode, String result) throws RemoteException;

    abstract class Stub extends Binder implements OnDetectResultListener {
        private static final String DESCRIPTOR = "com.minofen.mechanic.OnDetectResultListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static OnDetectResultListener asInterface(IBinder obj) {
            return obj == null ? null : (OnDetectResultListener) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
