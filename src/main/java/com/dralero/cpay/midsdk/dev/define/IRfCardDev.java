/*
 * Contactless card contract matching IIcCardDev's open, close, halt, reset, presence and send
 * methods, plus readCardType.
 */
package com.dralero.cpay.midsdk.dev.define;

import com.dralero.cpay.midsdk.dev.define.cardreader.EnumCardType;

/**
 * 射频卡设备
 */
public interface IRfCardDev extends BaseInterface {
    String TAG = "IRfCardDev";

    void open();

    void close();

    void halt();

    byte[] reset();

    /** 卡片是否在位 */
    boolean getStatus();

    byte[] send(byte[] apdu);

    EnumCardType readCardType();
}
