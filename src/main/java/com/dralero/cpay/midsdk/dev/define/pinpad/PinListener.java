/*
 * Callbacks for one PIN entry: the digit count as keys are typed, then the PIN block or how the
 * entry ended.
 */
package com.dralero.cpay.midsdk.dev.define.pinpad;

/**
 * PIN 输入回调，在主线程回调
 */
public interface PinListener {

    /** 已输入的位数 */
    void onInput(int length);

    void onSuccess(byte[] pinBlock);

    void onCancel();

    void onTimeout();

    void onError(int code, String msg);
}
