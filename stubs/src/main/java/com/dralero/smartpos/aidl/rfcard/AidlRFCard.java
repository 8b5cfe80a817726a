// Stand-in for the cpay smart POS device service SDK: com.dralero.smartpos.aidl.rfcard.AidlRFCard, an AIDL-style interface with only the members
// the code calls. Its Stub serves in-process binders only (asInterface gives the local object, else null).
package com.dralero.smartpos.aidl.rfcard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AidlRFCard extends IInterface {

    void open() throws RemoteException;

    void close() throws RemoteException;

    void halt() throws RemoteException;

    byte[] reset() throws RemoteException;

    byte status() throws RemoteException;

    byte[] send(byte[] apdu) throws RemoteException;

    int readCardType() throws RemoteException;

    abstract class Stub extends Binder implements AidlRFCard {
        private static final String DESCRIPTOR = "com.dralero.smartpos.aidl.rfcard.AidlRFCard";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlRFCard asInterface(IBinder obj) {
            return obj == null ? null : (AidlRFCard) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
