// Stand-in for the mechanic (ID card / face / RF) service SDK: com.minofen.mechanic.OnCompareIdFaceListener, an AIDL-style interface with only the members
// the code calls. Its Stub serves in-process binders only (asInterface gives the local object, else null).
package com.minofen.mechanic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface OnCompareIdFaceListener extends IInterface {

    void onCompareComplete(int errCode, double value) throws RemoteException;

    abstract class Stub extends Binder implements OnCompareIdFaceListener {
        private static final String DESCRIPTOR = "com.minofen.mechanic.OnCompareIdFaceListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static OnCompareIdFaceListener asInterface(IBinder obj) {
            return obj == null ? null : (OnCompareIdFaceListener) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
