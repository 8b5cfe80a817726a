// Stand-in for the cpay smart POS device service SDK: com.dralero.smartpos.aidl.sys.TouchListener, an AIDL-style interface with only the members
// the code calls. Its Stub serves in-process binders only (asInterface gives the local object, else null).
package com.dralero.smartpos.aidl.sys;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface TouchListener extends IInterface {

    void onTouch(int x) throws RemoteException;

    void onError() throws RemoteException;

    abstract class Stub extends Binder implements TouchListener {
        private static final String DESCRIPTOR = "com.dralero.smartpos.aidl.sys.TouchListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static TouchListener asInterface(IBinder obj) {
            return obj == null ? null : (TouchListener) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
