/*
 * Static helpers for runtime permission checks that treat devices below Android 6.0 as holding
 * every permission granted at install.
 */
package com.evvario.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请
 */

public class PermissionUtil {

    /**
     * 判断是否拥有某个权限
     * permission 权限名
     * @return true-表示有该权限，false-表示没有该权限
     */
    public static boolean hasPermission(Context context, String permission) {

        // Below Android 6.0 permissions are granted at install, so the check always succeeds.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            return true;
        }else {
            return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * 申请权限，仅在Android 6.0及以上版本执行
     *
     * @param permissions 需要申请的权限
     * @param requestCode 请求码
     */
    public static void requestPermissions(Activity mActivity, String[] permissions, int
            requestCode){

        // Does nothing below Android 6.0, where runtime requests do not exist.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            mActivity.requestPermissions(permissions,requestCode);
        }

    }

    /**
     * Keeps only the permissions not yet granted, e.g. CAMERA granted and ACCESS_FINE_LOCATION not
     * gives just the latter.
     */
    public static String[] getDeniedPermissions(Context context, String[] permissions){

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            List<String> deniedPermissionList = new ArrayList<>();
            for (String permission : permissions) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissionList.add(permission);
                }
            }

            if (deniedPermissionList.size() > 0) {
                return deniedPermissionList.toArray(new String[deniedPermissionList.size()]);
            }
        }

        // Null rather than an empty array when nothing is denied or below Android 6.0, so callers
        // must check for null.
        return null;
    }

}
