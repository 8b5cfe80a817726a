/*
 * Declares an empty interface that has no methods or constants of its own.
 */
package com.norvinor.jdcm.nfc;

public interface NfcReadCard{
}
