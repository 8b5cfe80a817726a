// Stand-in for the mechanic (ID card / face / RF) service SDK: com.minofen.mechanic.OnGetIdentityInfoListener, an AIDL-style interface with only the members
// the code calls. Its Stub serves in-process binders only (asInterface gives the local object, else null).
package com.minofen.mechanic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.minofen.mechanic.data.IdentityBean;

public interface OnGetIdentityInfoListener extends IInterface {

    void onReadProgress(int progress) throws RemoteException;

    void onReadError(int code, String msg) throws RemoteException;

    void onReadSuccess(IdentityBean bean) throws RemoteException;

    abstract class Stub extends Binder implements OnGetIdentityInfoListener {
        private static final String DESCRIPTOR = "com.minofen.mechanic.OnGetIdentityInfoListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static OnGetIdentityInfoListener asInterface(IBinder obj) {
            return obj == null ? null : (OnGetIdentityInfoListener) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
