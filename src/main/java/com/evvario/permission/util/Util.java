package com.evvario.permission.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.evvario.permission.bean.PermissionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: Util
 * @Description: Runtime permission helpers
 */
public class Util {

    /**
     * @return whether the permission is granted; always true below API 23
     */
    public static boolean hasPermission(Context context, String permissionName) {
        // Below API 23, permissions are granted at install time, so they are reported as held.
        if (Build.VERSION.SDK_INT >= 23) {
            if (context.checkSelfPermission(permissionName) != PackageManager.PERMISSION_GRANTED) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }


    /**
     * @return whether a rationale should be shown for the permission; always true below API 23
     */
    public static boolean canRequestPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT >= 23) {
            // context must be an Activity. The rationale check is false both before the first
            // request and after the user chose not to be asked again.
            return ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission);
        } else {
            return true;
        }
    }


    /**
     * Requests the permissions; does nothing below API 23.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= 23) {
            // Below API 23, nothing is requested and no result callback follows.
            activity.requestPermissions(permissions, requestCode);
        }
    }


    /**
     * @return the permissions not granted, or null if none or below API 23
     */
    public static String[] getDeniedPermissions(Context context, String[] permissions) {
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> list = new ArrayList<>();

            for (String permission : permissions) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    list.add(permission);
                }
            }

            // Returns null, never an empty array, when everything is granted, so callers must
            // check for null.
            if (list.size() > 0) {
                return list.toArray(new String[list.size()]);
            }
        }
        return null;
    }

    /**
     * @return the permissions not granted, or null if none or below API 23
     */
    public static String[] getDeniedPermissions(Context context, List<PermissionBean> permissionList) {
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> list = new ArrayList<>();

            for (PermissionBean bean : permissionList) {
                // A null permissionList throws NullPointerException on API 23 and above.
                if (context.checkSelfPermission(bean.PermissionName) != PackageManager.PERMISSION_GRANTED) {
                    list.add(bean.PermissionName);
                }
            }

            if (list.size() > 0) {
                return list.toArray(new String[list.size()]);
            }
        }
        return null;
    }


}
