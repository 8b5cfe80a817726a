// Stand-in for the software device emulator service SDK: com.dralero.device.emulator.pinpad.AidlPinPad, an AIDL-style interface with only the members
// the code calls. Its Stub serves in-process binders only (asInterface gives the local object, else null).
package com.dralero.device.emulator.pinpad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AidlPinPad extends IInterface {

    boolean disperseMkey(byte[] key, byte index) throws RemoteException;

    boolean downloadKekEncryptedMKey(byte tekIndex, byte tmkIndex, byte[] key, byte[] checkValue, int checkLen) throws RemoteException;

    boolean downTek(byte index, byte[] key, byte[] checkValue) throws RemoteException;

    boolean downKEY(byte[] kek) throws RemoteException;

    boolean disperseWkey(byte keyType, byte[] key, byte tmkIndex, byte wkIndex) throws RemoteException;

    byte[] getMac(MacInfo macInfo) throws RemoteException;

    byte[] getRandom() throws RemoteException;

    byte[] enCryptData(byte mode, byte tdkIndex, byte[] data, byte[] initVector) throws RemoteException;

    void stopGetPin() throws RemoteException;

    boolean display(String line1, String line2) throws RemoteException;

    void getPin(PinInfo pinInfo, PinPadInputPinCallback callback) throws RemoteException;

    void confirmGetPin() throws RemoteException;

    boolean open(int timeout) throws RemoteException;

    boolean close() throws RemoteException;

    /**
     * Unlike a Stub made by the Android AIDL tool, asInterface here gives null rather than a Proxy
     * for a binder from another process, and no onTransact routes incoming calls to these methods.
     */
    abstract class Stub extends Binder implements AidlPinPad {
        private static final String DESCRIPTOR = "com.dralero.device.emulator.pinpad.AidlPinPad";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlPinPad asInterface(IBinder obj) {
            return obj == null ? null : (AidlPinPad) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
