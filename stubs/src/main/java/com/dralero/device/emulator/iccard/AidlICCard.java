// Stand-in for the software device emulator service SDK: com.dralero.device.emulator.iccard.AidlICCard, an AIDL-style interface with only the members
// the code calls. Its Stub serves in-process binders only (asInterface gives the local object, else null).
package com.dralero.device.emulator.iccard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AidlICCard extends IInterface {

    void open() throws RemoteException;

    void close() throws RemoteException;

    void halt() throws RemoteException;

    byte[] reset() throws RemoteException;

    byte status() throws RemoteException;

    byte[] send(byte[] apdu) throws RemoteException;

    abstract class Stub extends Binder implements AidlICCard {
        private static final String DESCRIPTOR = "com.dralero.device.emulator.iccard.AidlICCard";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlICCard asInterface(IBinder obj) {
            return obj == null ? null : (AidlICCard) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
