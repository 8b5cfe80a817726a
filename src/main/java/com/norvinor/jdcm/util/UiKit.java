/*
 * Suppresses repeat clicks app-wide with one shared timestamp.
 */
package com.norvinor.jdcm.util;

import android.os.SystemClock;

public class UiKit {

    private static final long DOUBLE_CLICK_TIME = 800;
    private static long lastClickTime;

    /**
     * 两次点击间隔太短时返回 true（重复点击）
     */
    public static boolean checkHasDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // With clicks at 1000 and 1500 ms, the second is a repeat. A repeat leaves the timestamp
        // unchanged, so a click at 1900 passes.
        if (lastClickTime != 0 && now - lastClickTime < DOUBLE_CLICK_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
