// Stand-in for the software device emulator service SDK: com.dralero.device.emulator.psam.AidlPsam, an AIDL-style interface with only the members
// the code calls. Its Stub serves in-process binders only (asInterface gives the local object, else null).
package com.dralero.device.emulator.psam;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AidlPsam extends IInterface {

    void open() throws RemoteException;

    byte[] sendApdu(byte[] apdu) throws RemoteException;

    byte[] reset() throws RemoteException;

    boolean setETU(byte etu) throws RemoteException;

    boolean close() throws RemoteException;

    abstract class Stub extends Binder implements AidlPsam {
        private static final String DESCRIPTOR = "com.dralero.device.emulator.psam.AidlPsam";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlPsam asInterface(IBinder obj) {
            return obj == null ? null : (AidlPsam) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
