// Stand-in for the mechanic service's RF card reader (MechanicService.getRfReader): it talks to the card
// that a test placed with placeCard(); a search waits until a card is placed.
package com.minofen.mechanic;

import android.os.RemoteException;

import standin.card.CpuCard;

public class StandInRFCardReader extends RFCardReader.Stub {

    private static CpuCard card;
    private static OnSearchCardListener searching;

    /** Puts a card on the reader; a pending search is told at once. Null takes it away. */
    public static void placeCard(CpuCard c) {
        OnSearchCardListener l;
        synchronized (StandInRFCardReader.class) {
            card = c;
            l = c == null ? null : searching;
            searching = null;
        }
        if (l != null) {
            found(l);
        }
    }

    @Override
    public void open(OnSearchCardListener listener) {
        synchronized (StandInRFCardReader.class) {
            if (card == null) {
                searching = listener;
                return;
            }
        }
        found(listener);
    }

    private static void found(final OnSearchCardListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onSearched();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /** Copies the card's serial number into uid; returns its length, or -1 without a card. */
    @Override
    public int reset(byte[] uid) {
        CpuCard c = current();
        if (c == null) {
            return -1;
        }
        byte[] id = c.getUid();
        int n = Math.min(id.length, uid == null ? 0 : uid.length);
        if (n > 0) {
            System.arraycopy(id, 0, uid, 0, n);
        }
        c.deselect();
        return id.length;
    }

    @Override
    public byte[] exchangeApdu(byte[] apdu) {
        CpuCard c = current();
        return c == null ? null : c.transmit(apdu);
    }

    @Override
    public void close() {
        synchronized (StandInRFCardReader.class) {
            searching = null;
        }
    }

    private static synchronized CpuCard current() {
        return card;
    }
}
