/*
 * Reads device identity and app details. getPosID prefixes the device-service serial with LD,
 * while getPosIdDiff builds an id from Build.SERIAL with a prefix chosen by model name.
 * getVersionName reads the package version, and isPad compares the hardware version with W280P.
 * getPosID, getVersionName and isPad return null, an empty string or false on failure.
 */
package com.norvinor.jdcm.pos.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.norvinor.jdcm.util.DeviceHelper;
import com.norvinor.jdcm.util.ProjectUtil;

public class PosUtil {

    /**
     * 获取设备编号
     *
     * @return
     */
    public static String getPosID() {
        try {
            return "LD" + DeviceHelper.getInstance().getDeviceInfo().getSerialNo();

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * 按机型获取设备编号
     *
     * @return
     */
    public static String getPosIdDiff() {
        // Checks run in order: APOS, N5, K9, then the generic POS check. For example, model N5
        // with serial " ab12 " gives XGDAB12. A model matching none of them gives an empty string.
        boolean isApos = Build.MODEL.startsWith("APOS");
        boolean isN5 = Build.MODEL.startsWith("N5");
        boolean isKing = Build.MODEL.startsWith("K9");

        String posId = "";
        if (isApos) {
            posId = "LD" + android.os.Build.SERIAL.trim().toUpperCase();
        } else if (isN5) {
            posId = "XGD" + android.os.Build.SERIAL.trim().toUpperCase();
        } else if (isKing) {
            posId = "ST" + android.os.Build.SERIAL.trim().toUpperCase();
        } else if(ProjectUtil.isPos()){
            posId = "" + android.os.Build.SERIAL.trim().toUpperCase();
        }

        return posId;
    }

    /**
     * 获取软件版本号
     *
     * @param context
     * @return
     */
    public static String getVersionName(Context context) {
        PackageManager manager;

        manager = context.getPackageManager();
        try {
            return manager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
        return "";
    }

    /**
     * 判断是否是pad（W280P设备）
     * @return
     */
    public static boolean isPad() {
        try {
            String version = DeviceHelper.getInstance().getDeviceInfo().getHardwareVersion();
            if("W280P".equals(version)) {//平板型号
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
