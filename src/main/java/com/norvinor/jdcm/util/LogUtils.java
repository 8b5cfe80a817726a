/*
 * Debug logging helpers that pick a tag and join the remaining arguments with spaces.
 */
package com.norvinor.jdcm.util;

import android.util.Log;

/**
 * 调试日志：一个参数时为内容，多个参数时第一个为标签，其余拼成内容
 */
public class LogUtils {

    private static final String TAG = "jdcm";

    public static void d(Object... msg) {
        Log.d(tag(msg), text(msg));
    }

    public static void i(Object... msg) {
        Log.i(tag(msg), text(msg));
    }

    private static String tag(Object[] msg) {
        return msg.length > 1 ? String.valueOf(msg[0]) : TAG;
    }

    private static String text(Object[] msg) {
        StringBuilder sb = new StringBuilder();
        // Example: d("Net", "code", 200) logs tag Net with text "code 200", and d("x") logs tag
        // jdcm with text "x".
        for (int i = msg.length > 1 ? 1 : 0; i < msg.length; i++) {
            sb.append(msg[i]).append(i < msg.length - 1 ? " " : "");
        }
        return sb.toString();
    }
}
