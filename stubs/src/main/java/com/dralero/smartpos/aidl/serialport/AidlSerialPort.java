// Stand-in for the cpay smart POS device service SDK: com.dralero.smartpos.aidl.serialport.AidlSerialPort, an AIDL-style interface with only the members
// the code calls. Its Stub serves in-process binders only (asInterface gives the local object, else null).
package com.dralero.smartpos.aidl.serialport;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AidlSerialPort extends IInterface {

    void open(int baudRate) throws RemoteException;

    void close() throws RemoteException;

    void sendData(byte[] data) throws RemoteException;

    byte[] receiveData(int timeout) throws RemoteException;

    abstract class Stub extends Binder implements AidlSerialPort {
        private static final String DESCRIPTOR = "com.dralero.smartpos.aidl.serialport.AidlSerialPort";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlSerialPort asInterface(IBinder obj) {
            return obj == null ? null : (AidlSerialPort) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
