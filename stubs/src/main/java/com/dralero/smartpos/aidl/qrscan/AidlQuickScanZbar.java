// Stand-in for the cpay smart POS device service SDK: com.dralero.smartpos.aidl.qrscan.AidlQuickScanZbar, an AIDL-style interface with only the members
// the code calls. Its Stub serves in-process binders only (asInterface gives the local object, else null).
package com.dralero.smartpos.aidl.qrscan;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AidlQuickScanZbar extends IInterface {

    void init(String szIP) throws RemoteException;

    abstract class Stub extends Binder implements AidlQuickScanZbar {
        private static final String DESCRIPTOR = "com.dralero.smartpos.aidl.qrscan.AidlQuickScanZbar";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlQuickScanZbar asInterface(IBinder obj) {
            return obj == null ? null : (AidlQuickScanZbar) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
