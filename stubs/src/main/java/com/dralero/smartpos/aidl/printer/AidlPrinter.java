// Stand-in for the cpay smart POS device service SDK: com.dralero.smartpos.aidl.printer.AidlPrinter, an AIDL-style interface with only the members
// the code calls. Its Stub serves in-process binders only (asInterface gives the local object, else null).
package com.dralero.smartpos.aidl.printer;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import java.util.List;

public interface AidlPrinter extends IInterface {

    int getPrinterState() throws RemoteException;

    void printText(List<PrintDataObject> data, AidlPrinterStateChangeListener listener) throws RemoteException;

    void printBarCode(String data, AidlPrinterStateChangeListener listener) throws RemoteException;

    void printBarCodeFast(String data, int align, AidlPrinterStateChangeListener listener) throws RemoteException;

    void printBarCodeExtend(String data, int type, int width, int height, int align, AidlPrinterStateChangeListener listener) throws RemoteException;

    void printQRCodeFast(String data, int width, int align, AidlPrinterStateChangeListener listener) throws RemoteException;

    void printBmp(int x, int width, int height, Bitmap bmp, AidlPrinterStateChangeListener listener) throws RemoteException;

    int printBmpFastSync(Bitmap bmp, int align) throws RemoteException;

    void setPrinterGray(int gray) throws RemoteException;

    /**
     * Unlike an Android AIDL Stub, this one has no onTransact, so calls that reach it as binder
     * transactions are not passed on to these printer methods.
     */
    abstract class Stub extends Binder implements AidlPrinter {
        private static final String DESCRIPTOR = "com.dralero.smartpos.aidl.printer.AidlPrinter";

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
