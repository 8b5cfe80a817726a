/*
 * Settings for one PIN entry, with these defaults: ISO9564 format 0, one input attempt, a timeout
 * of 60, the input box shown, cancel by key and beep on, and SM4 off. The random, pan and amount
 * fields start as null.
 */
package com.dralero.cpay.midsdk.dev.define.pinpad;

/**
 * PIN 输入参数
 */
public class PinParams {

    private byte[] random;
    private String pan;
    /** 输入框上显示的金额提示 */
    private String amount;
    private EnumPinBlockMode mode = EnumPinBlockMode.ISO9564_0;
    /**
     * inputTimes defaults to 1 and timeout to 60; neither value is range-checked in this class.
     */
    private int inputTimes = 1;
    private int timeout = 60;
    private boolean showInputbox = true;
    private boolean useSM4;
    private boolean cancelByPressKey = true;
    private boolean beep = true;

    public byte[] getRandom() {
        return random;
    }

    public String getPan() {
        return pan;
    }

    public String getAmount() {
        return amount;
    }

    public EnumPinBlockMode getMode() {
        return mode;
    }

    public int getInputTimes() {
        return inputTimes;
    }

    public int getTimeout() {
        return timeout;
    }

    public boolean isShowInputbox() {
        return showInputbox;
    }

    public boolean isUseSM4() {
        return useSM4;
    }

    public boolean isCancelByPressKey() {
        return cancelByPressKey;
    }

    public boolean isBeep() {
        return beep;
    }
}
