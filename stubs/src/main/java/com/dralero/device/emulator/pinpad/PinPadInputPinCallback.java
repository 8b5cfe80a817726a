// Stand-in for the software device emulator service SDK: com.dralero.device.emulator.pinpad.PinPadInputPinCallback, an AIDL-style interface with only the members
// the code calls. Its Stub serves in-process binders only (asInterface gives the local object, else null).
package com.dralero.device.emulator.pinpad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface PinPadInputPinCallback extends IInterface {

    void onReadingPin(int length, String pinBlock) throws RemoteException;

    void onReadPinCancel() throws RemoteException;

    void onReadPinException() throws RemoteException;

    void onReadPinSuccess(byte[] pinBlock) throws RemoteException;

    void onReadPinTimeout() throws RemoteException;

    void onError(int code, String msg) throws RemoteException;

    abstract class Stub extends Binder implements PinPadInputPinCallback {
        private static final String DESCRIPTOR = "com.dralero.device.emulator.pinpad.PinPadInputPinCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static PinPadInputPinCallback asInterface(IBinder obj) {
            return obj == null ? null : (PinPadInputPinCallback) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
