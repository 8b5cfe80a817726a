/*
 * Single callback with no arguments and no payload.
 */
package com.norvinor.jdcm.i;

public interface VoidCallbackListener {
    void onCallback();
}
