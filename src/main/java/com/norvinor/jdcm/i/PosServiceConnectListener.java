/*
 * Single callback with no arguments, called when the POS service connects.
 */
package com.norvinor.jdcm.i;

public interface PosServiceConnectListener {
    void posServiceConnectSuccess();
}
