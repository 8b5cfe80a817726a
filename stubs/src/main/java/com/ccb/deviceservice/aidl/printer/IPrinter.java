// Stand-in for the CCB (Landi) device service SDK: com.ccb.deviceservice.aidl.printer.IPrinter, an AIDL-style interface with only the members
// the code calls. Its Stub serves in-process binders only (asInterface gives the local object, else null).
package com.ccb.deviceservice.aidl.printer;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPrinter extends IInterface {

    void addText(Bundle format, String text) throws RemoteException;

    void feedLine(int lines) throws RemoteException;

    void addImage(Bundle format, byte[] image) throws RemoteException;

    void autoCutPaper() throws RemoteException;

    void startPrint(OnPrintListener listener) throws RemoteException;

    int getStatus() throws RemoteException;

    abstract class Stub extends Binder implements IPrinter {
        private static final String DESCRIPTOR = "com.ccb.deviceservice.aidl.printer.IPrinter";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPrinter asInterface(IBinder obj) {
            return obj == null ? null : (IPrinter) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
