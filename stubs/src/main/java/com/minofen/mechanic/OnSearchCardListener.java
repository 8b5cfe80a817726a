// Stand-in for the mechanic (ID card / face / RF) service SDK: com.minofen.mechanic.OnSearchCardListener, an AIDL-style interface with only the members
// the code calls. Its Stub serves in-process binders only (asInterface gives the local object, else null).
package com.minofen.mechanic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface OnSearchCardListener extends IInterface {

    void onSearched() throws RemoteException;

    void onFail(int code, String msg) throws RemoteException;

    abstract class Stub extends Binder implements OnSearchCardListener {
        private static final String DESCRIPTOR = "com.minofen.mechanic.OnSearchCardListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static OnSearchCardListener asInterface(IBinder obj) {
            return obj == null ? null : (OnSearchCardListener) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
