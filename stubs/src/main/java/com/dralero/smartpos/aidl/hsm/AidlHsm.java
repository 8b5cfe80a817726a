// Stand-in for the cpay smart POS device service SDK: com.dralero.smartpos.aidl.hsm.AidlHsm, an AIDL-style interface with only the members
// the code calls. Its Stub serves in-process binders only (asInterface gives the local object, else null).
package com.dralero.smartpos.aidl.hsm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AidlHsm extends IInterface {

    void open() throws RemoteException;

    byte[] loadObject(int objectType, byte[] info, int keyIdx) throws RemoteException;

    int saveObject(int objectType, byte[] info, int keyIdx, byte[] data) throws RemoteException;

    void deleteObject(int objectType, byte[] info) throws RemoteException;

    void deleteAll() throws RemoteException;

    void close() throws RemoteException;

    abstract class Stub extends Binder implements AidlHsm {
        private static final String DESCRIPTOR = "com.dralero.smartpos.aidl.hsm.AidlHsm";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlHsm asInterface(IBinder obj) {
            return obj == null ? null : (AidlHsm) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
