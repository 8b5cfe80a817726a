/*
 * Indicator light contract: turn a light on by index with on and off times, or turn one light or
 * all of them off.
 */
package com.dralero.cpay.midsdk.dev.define;

/**
 * 指示灯
 */
public interface ILedDev extends BaseInterface {
    String TAG = "ILedDev";

    void turnOn(byte index, int timeOn, int timeOff);

    void turnOff();

    void turnOff(byte index);
}
