// Stand-in for the cpay smart POS device service SDK: com.dralero.smartpos.aidl.cashbox.AidlCashBox, an AIDL-style interface with only the members
// the code calls. Its Stub serves in-process binders only (asInterface gives the local object, else null).
package com.dralero.smartpos.aidl.cashbox;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AidlCashBox extends IInterface {

    boolean popCashBox() throws RemoteException;

    abstract class Stub extends Binder implements AidlCashBox {
        private static final String DESCRIPTOR = "com.dralero.smartpos.aidl.cashbox.AidlCashBox";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlCashBox asInterface(IBinder obj) {
            return obj == null ? null : (AidlCashBox) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
