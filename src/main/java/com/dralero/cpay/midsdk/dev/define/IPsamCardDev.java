/*
 * PSAM card contract: open a slot by index, reset, set the ETU, exchange APDUs and close.
 */
package com.dralero.cpay.midsdk.dev.define;

import com.dralero.cpay.midsdk.dev.define.psam.EnumPsamIndex;

/**
 * PSAM卡
 */
public interface IPsamCardDev extends BaseInterface {
    String TAG = "IPsamCardDev";

    boolean open(EnumPsamIndex index);

    byte[] sendAPDU(byte[] apdu);

    byte[] reset();

    boolean setETU(byte etu);

    boolean close();
}
