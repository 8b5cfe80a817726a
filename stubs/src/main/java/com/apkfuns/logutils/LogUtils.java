// Stand-in for com.apkfuns.logutils LogUtils (not on Maven Central): writes to android.util.Log.
package com.apkfuns.logutils;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void d(String msg, Object... args) {
        StringBuilder sb = new StringBuilder(String.valueOf(msg));
        for (Object a : args) sb.append(' ').append(a);
        Log.d("LogUtils", sb.toString());
    }
}
