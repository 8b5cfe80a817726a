/*
 * Contact IC card contract covering open and close, halt, reset, card presence and APDU exchange
 * through send.
 */
package com.dralero.cpay.midsdk.dev.define;

/**
 * 接触式IC卡设备
 */
public interface IIcCardDev extends BaseInterface {
    String TAG = "IIcCardDev";

    void open();

    void close();

    void halt();

    byte[] reset();

    /** 卡片是否在位 */
    boolean getStatus();

    byte[] send(byte[] apdu);
}
