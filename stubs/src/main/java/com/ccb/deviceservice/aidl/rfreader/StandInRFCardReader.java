// Stand-in for the CCB (Landi) device service's RF card reader: it talks to the card that a test or the
// start placed with placeCard(); waitCard waits until a card is placed.
package com.ccb.deviceservice.aidl.rfreader;

import android.os.RemoteException;

import standin.card.CpuCard;

public class StandInRFCardReader extends IRFCardReader.Stub {

    /** Card types reported to onCardPass: 2 for a type A CPU card, 5 for a type B card. */
    private static final int TYPE_A_CPU = 2;
    private static final int TYPE_B = 5;

    private static CpuCard card;
    private static OnPassListener waiting;
    private static boolean active;

    /** Puts a card on the reader; a pending waitCard is told at once. Null takes it away. */
    public static void placeCard(CpuCard c) {
        OnPassListener l;
        synchronized (StandInRFCardReader.class) {
            card = c;
            active = false;
            l = c == null ? null : waiting;
            waiting = null;
        }
        if (l != null) {
            pass(l, c);
        }
    }

    @Override
    public boolean isExist() {
        return current() != null;
    }

    @Override
    public void waitCard(OnPassListener listener) {
        CpuCard c;
        synchronized (StandInRFCardReader.class) {
            c = card;
            if (c == null) {
                waiting = listener;
                return;
            }
        }
        pass(listener, c);
    }

    private static void pass(final OnPassListener listener, final CpuCard c) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onCardPass(c.isTypeB() ? TYPE_B : TYPE_A_CPU);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /** Activates the card with the driver for its type ("PRO" type A, "TYPEB"); 0 on success. */
    @Override
    public int activate(String driver, byte[] atr) {
        CpuCard c = current();
        if (c == null || !(c.isTypeB() ? "TYPEB" : "PRO").equals(driver)) {
            return -1;
        }
        byte[] uid = c.getUid();
        if (atr != null) {
            System.arraycopy(uid, 0, atr, 0, Math.min(uid.length, atr.length));
        }
        c.deselect();
        synchronized (StandInRFCardReader.class) {
            active = true;
        }
        return 0;
    }

    @Override
    public byte[] exchangeApdu(byte[] apdu) {
        CpuCard c;
        synchronized (StandInRFCardReader.class) {
            c = active ? card : null;
        }
        return c == null ? null : c.transmit(apdu);
    }

    @Override
    public void halt() {
        synchronized (StandInRFCardReader.class) {
            active = false;
            waiting = null;
        }
    }

    private static synchronized CpuCard current() {
        return card;
    }
}
