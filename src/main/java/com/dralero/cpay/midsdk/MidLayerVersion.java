/*
 * Holds the middleware's version data as fixed values: a change-log string, an integer version
 * code and a version name.
 */
package com.dralero.cpay.midsdk;

/**
 * 记录中间件版本信息
 */

public final class MidLayerVersion {
    /** 记录每次修改更新的信息 */
    private static String versionLog="1.更换jar包3.0.8_20161209";

    public static String getVersionLog() {
        return versionLog;
    }

    public static int getVersionCode() {
        return 38;
    }

    public static String getVersionName() {
        return "4.0.6";
    }

}
