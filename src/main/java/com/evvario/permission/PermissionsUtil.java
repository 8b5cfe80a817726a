/*
 * Entry point for requesting a list of permissions.
 */
package com.evvario.permission;

import android.content.Context;

import com.evvario.permission.bean.PermissionBean;
import com.evvario.permission.dialog.RootPermissionDialog;
import com.evvario.permission.util.Util;

import java.util.List;

/**
 * 权限申请入口：权限都已授予时直接回调成功，否则先弹出说明框再申请
 */
public class PermissionsUtil {

    public static void requestPermissions(Context context, PermissionCallback callback, List<PermissionBean> list) {
        // A null result from Util.getDeniedPermissions is taken to mean nothing is denied, so the
        // callback fires at once with no dialog.
        if (Util.getDeniedPermissions(context, list) == null) {
            callback.requestPermissionsSuccess();
        } else {
            RootPermissionDialog.showDialog(context, callback, list);
        }
    }
}
