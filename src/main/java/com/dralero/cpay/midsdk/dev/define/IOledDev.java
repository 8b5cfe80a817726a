/*
 * Secondary display contract: show two text lines or clear the screen, each returning a success
 * flag.
 */
package com.dralero.cpay.midsdk.dev.define;

/**
 * 辅助显示屏
 */
public interface IOledDev extends BaseInterface {
    String TAG = "IOledDev";

    boolean display(String line1, String line2);

    boolean clear();
}
