// Stand-in for the mechanic (ID card / face / RF) service SDK: com.minofen.mechanic.RFCardReader, an AIDL-style interface with only the members
// the code calls. Its Stub serves in-process binders only (asInterface gives the local object, else null).
package com.minofen.mechanic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface RFCardReader extends IInterface {

    void open(OnSearchCardListener listener) throws RemoteException;

    int reset(byte[] uid) throws RemoteException;

    byte[] exchangeApdu(byte[] apdu) throws RemoteException;

    void close() throws RemoteException;

    abstract class Stub extends Binder implements RFCardReader {
        private static final String DESCRIPTOR = "com.minofen.mechanic.RFCardReader";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static RFCardReader asInterface(IBinder obj) {
            return obj == null ? null : (RFCardReader) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
