/*
 * Entry points that start PermissionsActivity, plus a check for whether any of a set of
 * permissions is missing. Both requestPermission overloads only launch PermissionsActivity with
 * their arguments. checkPermissions, which PermissionsActivity also uses, tests each permission
 * through lackPermission.
 */
package com.evvario.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

/**
 * 权限获取辅助类
 */

public class PermissionsHelp {

    /**
     * 申请权限
     * @param activity：activity
     * @param requestCode：请求码
     * @param callback：权限处理回调
     * @param permission：需要申请的权限
     */
    public void requestPermission(Activity activity, String permission, int requestCode, PermissionCallback callback) {
        // Wraps the single permission into the varargs array that PermissionsActivity expects.
        PermissionsActivity.startActivityForResult(activity, requestCode, callback, permission);
    }

    /**
     * 申请权限
     * @param activity：activity
     * @param permission：权限内容，可以是多个
     * @param requestCode：请求码
     * @param callback：权限处理回调
     */
    public void requestPermission(Activity activity, int requestCode, PermissionCallback callback, String... permission) {
        PermissionsActivity.startActivityForResult(activity, requestCode, callback, permission);
    }

    /**
     * 验证是否缺少权限
     * @param activity：Activity
     * @param permissions：某些指定权限
     * @return true 表示缺少权限
     */
    public boolean checkPermissions(Activity activity, String... permissions) {
        // Stops at the first missing permission; an empty list gives false.
        for (String permission : permissions) {
            if (lackPermission(activity, permission)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 判断是否缺少权限
     * permission 需要验证的权限名
     * @return true-表示缺少权限
     */
    private boolean lackPermission(Activity activity, String permission) {
        //android11 判断读取所有文件的权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && (TextUtils.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE, permission )
                || TextUtils.equals(Manifest.permission.READ_EXTERNAL_STORAGE, permission ))
        ) {
            // On Android 11 and later storage read or write is judged by all-files access alone,
            // e.g. READ_EXTERNAL_STORAGE granted without all-files access still counts as missing.
            if (!Environment.isExternalStorageManager()) {
                return true;
            } else {
                return false;
            }
        }

        // Any other permission, or any permission below Android 11, is missing when the ordinary
        // check reports it denied.
        return ContextCompat.checkSelfPermission(activity, permission ) ==
                PackageManager.PERMISSION_DENIED;
    }

}
