// Stand-in for the CCB (Landi) device service's printer: it prints nothing and records what it was asked to
// print. Lines added since the last print form the next receipt; startPrint files the receipt and reports
// the end of printing.
package com.ccb.deviceservice.aidl.printer;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class StandInPrinter extends IPrinter.Stub {

    private static final List<List<String>> PRINTED = new ArrayList<List<String>>();

    private final List<String> pending = new ArrayList<String>();

    @Override
    public synchronized void addText(Bundle format, String text) {
        pending.add(text);
    }

    @Override
    public synchronized void feedLine(int lines) {
        for (int i = 0; i < lines; i++) {
            pending.add("");
        }
    }

    @Override
    public synchronized void addImage(Bundle format, byte[] image) {
        pending.add("[image " + (image == null ? 0 : image.length) + " bytes]");
    }

    @Override
    public synchronized void autoCutPaper() {
        pending.add("[cut]");
    }

    @Override
    public void startPrint(OnPrintListener listener) throws RemoteException {
        synchronized (this) {
            synchronized (PRINTED) {
                PRINTED.add(new ArrayList<String>(pending));
            }
            pending.clear();
        }
        if (listener != null) {
            listener.onFinish();
        }
    }

    /** 0: idle */
    @Override
    public int getStatus() {
        return 0;
    }

    /** The receipts printed so far, each as its lines (feeds are empty lines). */
    public static List<List<String>> printed() {
        synchronized (PRINTED) {
            return new ArrayList<List<String>>(PRINTED);
        }
    }
}
