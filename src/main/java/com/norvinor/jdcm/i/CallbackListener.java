/*
 * Callback without payload, with one success and one failure method.
 */
package com.norvinor.jdcm.i;

public interface CallbackListener {
    void onSuccess();
    void onFail();
}
