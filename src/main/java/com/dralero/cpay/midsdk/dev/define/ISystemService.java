/*
 * System service contract grouping shell commands, silent install and uninstall, reboot and time
 * setting, Wi-Fi, USB and HID control, and serial number and version queries. It also covers
 * beeps, LEDs, the cash box, driver updates and APN management.
 */
package com.dralero.cpay.midsdk.dev.define;

import android.content.Context;

import com.dralero.cpay.midsdk.dev.define.system.APNBean;
import com.dralero.cpay.midsdk.dev.define.system.EnumHardDriverType;
import com.dralero.cpay.midsdk.dev.define.system.EnumLedColor;
import com.dralero.cpay.midsdk.dev.define.system.GlobalTouchListener;
import com.dralero.cpay.midsdk.dev.define.system.InstallStatusListener;

/**
 * 系统服务
 */
public interface ISystemService extends BaseInterface {
    String TAG = "ISystemService";

    boolean executeCmd(String cmd);

    void silentInstall(String apkPath, InstallStatusListener listener);

    void silentUninstall(String pkgName, InstallStatusListener listener);

    void reboot();

    /** @param time yyyyMMddHHmmss */
    boolean updateSysTime(String time);

    void openHID();

    void closeHID();

    void updateHardDriver(EnumHardDriverType type);

    boolean openWifi();

    boolean closeWifi();

    boolean mountUSB();

    boolean unmountUSB();

    String getTerminalSn();

    String getPinPadSN();

    String getPinPadSN(int whichBoard);

    String getSpecialPinPadSn(int hardwareMode, int snMode);

    String getPsamCardNo();

    String getIpAddr();

    /**
     * AbsSystemService delivers touch events to its stored touchListener on the main thread.
     */
    void addGlobalTouchListener(GlobalTouchListener listener);

    void removeGlobalTouchListener(GlobalTouchListener listener);

    String readStorageLog(int type, String key, int length);

    String readSysVer();

    String readMidVer();

    String readM3Ver();

    String readK21Ver();

    String readEmvVer();

    String readBaseSdkVer();

    String readSDKVer();

    /** @param mode 0成功音，1失败音，2错误音 */
    void beep(Context context, int mode);

    String getModel();

    String getMacAddr();

    boolean popCashBox();

    void setLed(EnumLedColor color, int timeOn, int timeOff);

    void updateDriver(String filePath);

    /**
     * APNs are added by name, URL and resKey or from an APNBean; getAPNids looks up ids by resKey,
     * and deleteAPN and setAPN each take an int id.
     */
    boolean addAPN(String name, String apnUrl, String resKey);

    boolean addAPN(APNBean apnBean);

    boolean deleteAPN(int id);

    int[] getAPNids(String resKey);

    boolean setAPN(int id);

    APNBean getDefaultAPN();
}
