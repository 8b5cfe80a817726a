/*
 * Logs to Logcat through one shared instance that puts a prefix before each caller's tag, so a TAG
 * of "IPrinterDev" becomes "MidSDK-IPrinterDev". The five methods differ only in priority.
 */
package com.dralero.cpay.midsdk.dev.common.utils;

import android.util.Log;

/**
 * 中间件日志，统一加前缀后输出到 Logcat
 */
public class PrivateLogger {

    private static final PrivateLogger DEFAULT = new PrivateLogger("MidSDK-");

    private final String prefix;

    private PrivateLogger(String prefix) {
        this.prefix = prefix;
    }

    public static PrivateLogger getDefaultInstance() {
        return DEFAULT;
    }

    public void verbose(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" rather than passing null to
        // Log.
        Log.v(prefix + tag, String.valueOf(msg));
    }

    public void debug(String tag, String msg) {
        Log.d(prefix + tag, String.valueOf(msg));
    }

    public void info(String tag, String msg) {
        Log.i(prefix + tag, String.valueOf(msg));
    }

    public void warn(String tag, String msg) {
        Log.w(prefix + tag, String.valueOf(msg));
    }

    public void error(String tag, String msg) {
        Log.e(prefix + tag, String.valueOf(msg));
    }
}
