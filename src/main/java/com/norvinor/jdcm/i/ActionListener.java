/*
 * Callback taking an arbitrary object plus an int action type code.
 */
package com.norvinor.jdcm.i;

public interface ActionListener {
    public void onAction(Object obj, int actionType);
}
