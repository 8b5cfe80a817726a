// Stand-in for the cpay smart POS RF card reader (device 8199 of the device service): it talks to the
// card that a test placed with placeCard().
package com.dralero.smartpos.aidl.rfcard;

import standin.card.CpuCard;

public class StandInRFCard extends AidlRFCard.Stub {

    private static volatile CpuCard card;

    private boolean opened;

    /** Puts a card on the reader; null takes it away. */
    public static void placeCard(CpuCard c) {
        card = c;
    }

    @Override
    public void open() {
        opened = true;
    }

    @Override
    public void close() {
        opened = false;
    }

    @Override
    public void halt() {
        CpuCard c = card;
        if (c != null) {
            c.deselect();
        }
    }

    @Override
    public byte[] reset() {
        CpuCard c = present();
        return c == null ? null : c.getUid();
    }

    /** 1 when a card is in the field of an opened reader */
    @Override
    public byte status() {
        return (byte) (present() == null ? 0 : 1);
    }

    @Override
    public byte[] send(byte[] apdu) {
        CpuCard c = present();
        return c == null ? null : c.transmit(apdu);
    }

    /** 1 = ISO 14443 A, 2 = ISO 14443 B, 0 = no card */
    @Override
    public int readCardType() {
        CpuCard c = present();
        return c == null ? 0 : c.isTypeB() ? 2 : 1;
    }

    private CpuCard present() {
        return opened ? card : null;
    }
}
