/*
 * Callback that receives a single boolean status from a comparison.
 */
package com.norvinor.jdcm.i;

public interface CompareResultListener {
    void compareResult(boolean status);
}
