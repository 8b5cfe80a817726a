// Stand-in for the software device emulator service SDK: com.dralero.device.emulator.printer.AidlPrinter, an AIDL-style interface with only the members
// the code calls. Its Stub serves in-process binders only (asInterface gives the local object, else null).
package com.dralero.device.emulator.printer;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import java.util.List;

public interface AidlPrinter extends IInterface {

    int getPrinterState() throws RemoteException;

    void printText(List<String> lines, AidlPrinterStateChangeListener listener) throws RemoteException;

    void printBarCode(String data, int type, int width, int height, int align, AidlPrinterStateChangeListener listener) throws RemoteException;

    void printQrCode(String data, int width, int align, AidlPrinterStateChangeListener listener) throws RemoteException;

    void printBmp(int x, int width, int height, Bitmap bmp, AidlPrinterStateChangeListener listener) throws RemoteException;

    void setPrinterGray(int gray) throws RemoteException;

    abstract class Stub extends Binder implements AidlPrinter {
        private static final String DESCRIPTOR = "com.dralero.device.emulator.printer.AidlPrinter";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlPrinter asInterface(IBinder obj) {
            return obj == null ? null : (AidlPrinter) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
