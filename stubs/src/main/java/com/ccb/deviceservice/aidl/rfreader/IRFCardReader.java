// Stand-in for the CCB (Landi) device service SDK: com.ccb.deviceservice.aidl.rfreader.IRFCardReader, an AIDL-style interface with only the members
// the code calls. Its Stub serves in-process binders only (asInterface gives the local object, else null).
package com.ccb.deviceservice.aidl.rfreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRFCardReader extends IInterface {

    boolean isExist() throws RemoteException;

    void waitCard(OnPassListener listener) throws RemoteException;

    int activate(String driver, byte[] atr) throws RemoteException;

    byte[] exchangeApdu(byte[] apdu) throws RemoteException;

    void halt() throws RemoteException;

    abstract class Stub extends Binder implements IRFCardReader {
        private static final String DESCRIPTOR = "com.ccb.deviceservice.aidl.rfreader.IRFCardReader";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRFCardReader asInterface(IBinder obj) {
            return obj == null ? null : (IRFCardReader) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
