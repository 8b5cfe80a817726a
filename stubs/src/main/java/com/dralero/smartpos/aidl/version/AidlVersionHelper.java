// Stand-in for the cpay smart POS device service SDK: com.dralero.smartpos.aidl.version.AidlVersionHelper, an AIDL-style interface with only the members
// the code calls. Its Stub serves in-process binders only (asInterface gives the local object, else null).
package com.dralero.smartpos.aidl.version;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AidlVersionHelper extends IInterface {

    String readSysVer() throws RemoteException;

    String readMidVer() throws RemoteException;

    String readM3Ver() throws RemoteException;

    String readK21Ver() throws RemoteException;

    String readEmvVer() throws RemoteException;

    String readBasePlatformVer() throws RemoteException;

    abstract class Stub extends Binder implements AidlVersionHelper {
        private static final String DESCRIPTOR = "com.dralero.smartpos.aidl.version.AidlVersionHelper";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlVersionHelper asInterface(IBinder obj) {
            return obj == null ? null : (AidlVersionHelper) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
