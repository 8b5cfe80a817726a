// Stand-in for the cpay smart POS device service SDK: com.dralero.smartpos.aidl.sys.IPackageInstallListener, an AIDL-style interface with only the members
// the code calls. Its Stub serves in-process binders only (asInterface gives the local object, else null).
package com.dralero.smartpos.aidl.sys;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPackageInstallListener extends IInterface {

    void onInstallFinished() throws RemoteException;

    void onInstallError(int reason) throws RemoteException;

    abstract class Stub extends Binder implements IPackageInstallListener {
        private static final String DESCRIPTOR = "com.dralero.smartpos.aidl.sys.IPackageInstallListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPackageInstallListener asInterface(IBinder obj) {
            return obj == null ? null : (IPackageInstallListener) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
