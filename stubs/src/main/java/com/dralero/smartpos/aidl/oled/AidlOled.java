// Stand-in for the cpay smart POS device service SDK: com.dralero.smartpos.aidl.oled.AidlOled, an AIDL-style interface with only the members
// the code calls. Its Stub serves in-process binders only (asInterface gives the local object, else null).
package com.dralero.smartpos.aidl.oled;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AidlOled extends IInterface {

    boolean show(String line1, String line2) throws RemoteException;

    boolean clear() throws RemoteException;

    abstract class Stub extends Binder implements AidlOled {
        private static final String DESCRIPTOR = "com.dralero.smartpos.aidl.oled.AidlOled";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlOled asInterface(IBinder obj) {
            return obj == null ? null : (AidlOled) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
