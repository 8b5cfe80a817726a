// Stand-in for the utilcode library's Utils (com.zakj.utilcode, not published): finds the running Application itself.
package com.zakj.utilcode.base.util;

import android.app.Application;

public final class Utils {
    private Utils() {
    }

    public static Application getApp() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no Application", e);
        }
    }
}
