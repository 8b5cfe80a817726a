/*
 * Drives one runtime permission request for an activity, taking the permission list, request code
 * and outcome callbacks from a PermissionInterface. requestPermissions either asks the system for
 * the missing permissions or reports success at once. The activity must forward its
 * onRequestPermissionsResult to requestPermissionsResult to get the outcome.
 */
package com.evvario.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 运行时权限处理
 */
public class PermissionHelper {

    private Activity mActivity;
    private PermissionInterface mPermissionInterface;

    public PermissionHelper(Activity activity, PermissionInterface permissionInterface) {

        mActivity                = activity;
        mPermissionInterface     = permissionInterface;
    }

    public void requestPermissions(){

        // Null when nothing is denied or the platform is below Android 6.0.
        String[] deniedPermissions = PermissionUtil.getDeniedPermissions(mActivity, mPermissionInterface.getPermissions());

        // Success is reported at once when no permission is missing, so the system dialog appears
        // only for denied ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && deniedPermissions != null && deniedPermissions.length > 0) {
            PermissionUtil.requestPermissions(mActivity, deniedPermissions, mPermissionInterface.getPermissionsRequestCode());
        } else {
            mPermissionInterface.requestPermissionsSuccess();
        }

    }

    /**
     * 请求权限结果，对应Activity中onRequestPermissionsResult()方法。
     */
    public boolean requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Returns false for other request codes so the caller can hand them on. An empty
        // grantResults means the request was interrupted and counts as failure.
        if (requestCode == mPermissionInterface.getPermissionsRequestCode()) {

            boolean flag = grantResults.length > 0;

            for(int result:grantResults){
                // One denial is enough to report failure.
                if(result == PackageManager.PERMISSION_DENIED){
                    flag = false;
                    break;
                }
            }

            if(flag){
                mPermissionInterface.requestPermissionsSuccess();
            }else {
                mPermissionInterface.requestPermissionsFail();
            }

            return true;
        }

        return false;
    }

}
