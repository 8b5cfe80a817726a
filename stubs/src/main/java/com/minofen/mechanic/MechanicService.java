// Stand-in for the mechanic (ID card / face / RF) service SDK: com.minofen.mechanic.MechanicService, an AIDL-style interface with only the members
// the code calls. Its Stub serves in-process binders only (asInterface gives the local object, else null).
package com.minofen.mechanic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.minofen.mechanic.data.IdentityBean;

public interface MechanicService extends IInterface {

    void getIdentityInfo(OnGetIdentityInfoListener listener) throws RemoteException;

    void compareIdentityFace(IdentityBean bean, OnCompareIdFaceListener listener) throws RemoteException;

    IBinder getRfReader() throws RemoteException;

    void vinDetect(OnDetectResultListener listener) throws RemoteException;

    void plateDetect(OnDetectResultListener listener) throws RemoteException;

    abstract class Stub extends Binder implements MechanicService {
        private static final String DESCRIPTOR = "com.minofen.mechanic.MechanicService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static MechanicService asInterface(IBinder obj) {
            return obj == null ? null : (MechanicService) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
