/*
 * Runs a permission request in its own activity and reports the outcome through a static
 * PermissionCallback. The static startActivityForResult stores the callback and passes the
 * permission names as an intent extra. onResume lists each permission's name and purpose, opens
 * the all-files-access settings screen on Android 11 and later when storage is requested, then
 * requests any runtime permissions still missing or reports success. onRequestPermissionsResult
 * and onActivityResult report the outcome and finish, and onDestroy clears the callback.
 */
package com.evvario.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.norvinor.jdcm.R;
import com.evvario.permission.util.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity获取权限辅助类
 */
public class PermissionsActivity extends Activity {
    /**
     * Static, so each launch replaces the previous callback; onDestroy sets it back to null.
     */
    private static PermissionCallback callback;
    private static final String EXTRA_PERMISSIONS = "com.kaopu.xylive.permission.extra_permission";
    /**
     * Separate codes keep the permission dialog result (0) apart from the return from the settings
     * screen (1003).
     */
    private static final int PERMISSION_REQUEST_CODE = 0;
    private static final int REQUEST_CODE_ASK_MANAGE_EXTERNAL_STORAGE = 1003;

    /**
     * 申请权限
     * 申请结果通过callback回调
     *
     * @param activity：activity
     * @param requestCode：请求码
     * @param callback：权限处理回调
     * @param permission：需要申请的权限
     */
    public static void startActivityForResult(Activity activity, int requestCode, PermissionCallback callback, String... permission) {

        Intent starter = new Intent(activity, PermissionsActivity.class);
        starter.putExtra(EXTRA_PERMISSIONS, permission);

        // Set just before launch so it is in place when any outcome arrives; outcomes go through
        // it rather than through setResult.
        PermissionsActivity.callback = callback;
        ActivityCompat.startActivityForResult(activity, starter, requestCode, null);

    }

    private TextView title;
    private TextView content;
    private boolean isRequireCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // A launch without the extra fails here, before any layout is set.
        if (getIntent() == null || !getIntent().hasExtra(EXTRA_PERMISSIONS)) {
            throw new RuntimeException("PermissionsActivity需要使用静态startActivityForResult方法启动!");
        }

        setContentView(R.layout.activity_permissions);
        // Makes the first onResume run the permission check.
        isRequireCheck = true;

        title = (TextView) findViewById(R.id.title);
        content = (TextView) findViewById(R.id.content);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag alternates: a resume that runs the check clears it, and the next resume only
        // sets it again, so the resume after the dialog or the settings screen starts no second
        // request.
        if (isRequireCheck) {
            isRequireCheck = false;

            String[] permissions = getPermissions();
            boolean isContainStorage = false;
            if (permissions != null && permissions.length > 0) {
                for (int pos = 0; pos < permissions.length; pos++) {
                    String permission = permissions[pos];

                    //判断是否需要读写存储的权限
                    if (!isContainStorage) {
                        // Only the first storage permission matters; later ones leave the flag
                        // set.
                        if (TextUtils.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE, permission) ||
                                TextUtils.equals(Manifest.permission.READ_EXTERNAL_STORAGE, permission)) {
                            isContainStorage = true;
                        }
                    }

                    String permissionName = Constant.getPermissionName(permission);
                    String remarks = getRemark(permission);
                    // Falls back to Constant's text when getRemark has no entry for this
                    // permission.
                    if(TextUtils.isEmpty(remarks)) {
                        remarks = Constant.getPermissionRemarks(this, permission);
                    }
                    if(content != null) {
                        // Each entry is name:remark, separated by newlines with none after the
                        // last.
                        content.append(permissionName + ":" + remarks + (pos != permissions.length - 1 ? "\n" : ""));
                    }
                }
            }

            //判断读取所有文件权限
            if (isContainStorage && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, REQUEST_CODE_ASK_MANAGE_EXTERNAL_STORAGE);
                    // The flow continues in onActivityResult once the settings screen closes.
                    return;
                }
            }

            // checkPermissions returns true when any permission is still missing.
            if (new PermissionsHelp().checkPermissions(this, permissions)) {
                requestPermissions(permissions);
            } else {
                if(callback != null) {
                    callback.requestPermissionsSuccess();
                }
                finish();
            }
        } else {
            isRequireCheck = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_ASK_MANAGE_EXTERNAL_STORAGE) {
            // Finishes without calling back unless all-files access is now held.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
                String[] permissions = getPermissions();
                // With all-files access held, checkPermissions treats the storage permissions as
                // granted, so only other missing ones are requested.
                if (new PermissionsHelp().checkPermissions(this, permissions)) {
                    requestPermissions(permissions);
                    return;
                } else {
                    if(callback != null) {
                        callback.requestPermissionsSuccess();
                    }
                }
            }
            finish();
        }
    }

    private String getRemark(String permission) {
        // Stays empty for permissions not listed here, which makes onResume use Constant's remark.
        String remark = "";
        if(TextUtils.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE, permission)) {
            remark = "用于保存海报图片或用于存储照片";
         } else if(TextUtils.equals(Manifest.permission.ACCESS_FINE_LOCATION, permission)) {
            remark = "用于获取位置信息";
        }  else if(TextUtils.equals(Manifest.permission.CAMERA, permission)) {
            remark = "用于扫描二维码或者拍照";
        } else if(TextUtils.equals(Manifest.permission.READ_EXTERNAL_STORAGE, permission)) {
            remark = "用于读取照片";
        }

        return remark;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清除静态回调
        callback = null;
    }

    private String[] getPermissions() {
        return getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
    }

    /**
     * 申请权限
     */
    private void requestPermissions(String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
    }

    /**
     * 申请权限结果返回处理
     *
     * @param requestCode       请求码
     * @param permissions       权限数组
     * @param grantResults   申请结果数组，里面的数值与permissions的一一对应
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> deniedPermissions = new ArrayList<>();
        List<String> temp = new ArrayList<>();
        isRequireCheck = false;
        // An empty grantResults, as from an interrupted request, starts as failure; nothing is
        // then found denied, so denyPermission gets an empty array.
        boolean result = grantResults.length > 0;
        // permissions and grantResults are parallel arrays of equal length.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permissions[i]);
                // No rationale to show for a denied permission usually means the user chose not to
                // be asked again; those go to temp.
                if(!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    temp.add(permissions[i]);
                }
                result = false;
            }
        }

        // Without a callback the outcome is dropped and the screen just closes.
        if (callback == null) {
            finish();
            return;
        }
        if (result) {
            callback.requestPermissionsSuccess();
        } else {
            // Example: CAMERA denied with a rationale and ACCESS_FINE_LOCATION denied without one
            // gives denyNotRemindPermission with location alone; only when no denial lacks a
            // rationale does denyPermission get every denied permission.
            if(temp.size() > 0) {
                callback.denyNotRemindPermission(temp.toArray(new String[temp.size()]));
            } else {
                callback.denyPermission(deniedPermissions.toArray(new String[deniedPermissions.size()]));
            }
        }

        finish();
    }


}
