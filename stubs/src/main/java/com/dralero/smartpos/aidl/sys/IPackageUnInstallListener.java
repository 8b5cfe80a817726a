// Stand-in for the cpay smart POS device service SDK: com.dralero.smartpos.aidl.sys.IPackageUnInstallListener, an AIDL-style interface with only the members
// the code calls. Its Stub serves in-process binders only (asInterface gives the local object, else null).
package com.dralero.smartpos.aidl.sys;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPackageUnInstallListener extends IInterface {

    void onRemoveFinished() throws RemoteException;

    void onRemoveError(int reason) throws RemoteException;

    abstract class Stub extends Binder implements IPackageUnInstallListener {
        private static final String DESCRIPTOR = "com.dralero.smartpos.aidl.sys.IPackageUnInstallListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPackageUnInstallListener asInterface(IBinder obj) {
            return obj == null ? null : (IPackageUnInstallListener) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
