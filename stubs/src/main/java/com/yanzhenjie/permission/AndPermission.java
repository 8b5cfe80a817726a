// Stand-in for AndPermission 1.x (com.yanzhenjie:permission, not on Maven Central): permission checks over ContextCompat
// and the "go to settings" dialog over AlertDialog.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

public final class AndPermission {
    private AndPermission() {
    }

    public static boolean hasPermission(Context context, String... permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public static SettingDialog defaultSettingDialog(Activity activity, int requestCode) {
        return new SettingDialog(activity, requestCode);
    }

    /** Opens this app's system settings page with requestCode when the positive button is pressed. */
    public static class SettingDialog {
        private final AlertDialog.Builder builder;
        private final DialogInterface.OnClickListener toSettings;

        SettingDialog(final Activity activity, final int requestCode) {
            toSettings = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null)), requestCode);
                }
            };
            builder = new AlertDialog.Builder(activity).setCancelable(false).setTitle("权限申请失败")
                    .setMessage("请在设置中授权！").setNegativeButton("取消", null).setPositiveButton("好，去设置", toSettings);
        }

        public SettingDialog setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public SettingDialog setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public SettingDialog setPositiveButton(String text) {
            builder.setPositiveButton(text, toSettings);
            return this;
        }

        public void show() {
            builder.show();
        }
    }
}
