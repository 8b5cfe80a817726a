// Stand-in for the utilcode library's LogUtils (com.zakj.utilcode, not published): writes to android.util.Log.
package com.zakj.utilcode.base.util;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void d(Object... contents) {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        String cls = caller.getClassName();
        Log.d(cls.substring(cls.lastIndexOf('.') + 1), join(contents));
    }

    public static void iTag(String tag, Object... contents) {
        Log.i(tag, join(contents));
    }

    private static String join(Object[] contents) {
        StringBuilder sb = new StringBuilder();
        for (Object o : contents) sb.append(sb.length() == 0 ? "" : " ").append(o);
        return sb.toString();
    }
}
