/*
 * Wraps two PackageManager lookups: the package name inside an archive file and the version name
 * of an installed package. Each returns null for null arguments or when the lookup finds nothing.
 */
package com.dralero.cpay.midsdk.dev.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用包相关工具
 */
public final class Utils {

    private Utils() {
    }

    /**
     * 读取安装包文件中的包名，读不到返回 null
     */
    public static String getPackageName(Context context, String apkPath) {
        if (context == null || apkPath == null) {
            return null;
        }
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info == null ? null : info.packageName;
    }

    /**
     * 已安装应用的版本名，未安装返回 null
     */
    public static String getInstalledVersionName(Context context, String pkg) {
        if (context == null || pkg == null) {
            return null;
        }
        try {
            // NameNotFoundException, thrown when pkg is not installed, becomes null.
            return context.getPackageManager().getPackageInfo(pkg, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
