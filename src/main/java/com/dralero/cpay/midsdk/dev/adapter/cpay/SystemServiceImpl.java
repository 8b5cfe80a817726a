/*
 * Adapts the abstract system-service API to a device manager reached over binder. A singleton
 * holds handles to a system-settings service, a version service and a cash-box device, which
 * getInstance fetches from the device manager by numeric id. Most methods forward one call to a
 * handle and turn a RemoteException into a null, false or no-op result, logging or printing the
 * error. Install and uninstall report through listener callbacks from the remote side. Touch
 * listening registers a binder stub from a background task and forwards each touch to a handler.
 * The model comes from the system version string, and the SDK version comes from the package
 * manager.
 */
package com.dralero.cpay.midsdk.dev.adapter.cpay;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;

import com.dralero.cpay.midsdk.dev.DeviceFactory;
import com.dralero.cpay.midsdk.dev.common.exception.UnsupportInterfaceException;
import com.dralero.cpay.midsdk.dev.common.utils.MessageSender;
import com.dralero.cpay.midsdk.dev.common.utils.Utils;
import com.dralero.cpay.midsdk.dev.define.AbsSystemService;
import com.dralero.cpay.midsdk.dev.define.system.APNBean;
import com.dralero.cpay.midsdk.dev.define.system.EnumHardDriverType;
import com.dralero.cpay.midsdk.dev.define.system.EnumLedColor;
import com.dralero.cpay.midsdk.dev.define.system.GlobalTouchListener;
import com.dralero.cpay.midsdk.dev.define.system.InstallStatusListener;
import com.dralero.cpay.midsdk.dev.define.system.SoundEffectManager;
import com.dralero.smartpos.aidl.cashbox.AidlCashBox;
import com.dralero.smartpos.aidl.pinpad.AidlPinPad;
import com.dralero.smartpos.aidl.sys.AidlDeviceManager;
import com.dralero.smartpos.aidl.sys.AidlSystemSettingService;
import com.dralero.smartpos.aidl.sys.ApnNode;
import com.dralero.smartpos.aidl.sys.IPackageInstallListener;
import com.dralero.smartpos.aidl.sys.IPackageUnInstallListener;
import com.dralero.smartpos.aidl.sys.TouchListener;
import com.dralero.smartpos.aidl.version.AidlVersionHelper;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The private constructor forces all creation through getInstance, so callers share one instance
 * and the service handles it holds.
 */
class SystemServiceImpl
        extends AbsSystemService {

    private static SystemServiceImpl instance;
    /**
     * Binder proxies set by getInstance; the generated asInterface returns null when the device
     * manager hands back no binder, so any of these can be null.
     */
    private AidlSystemSettingService systemService;
    private AidlVersionHelper versionService;
    private AidlDeviceManager deviceManager;
    private AidlCashBox cashBoxDev;
    /**
     * Stub currently registered for touches; it is written by the touch task and cleared by
     * removeGlobalTouchListener, both while holding the instance lock.
     */
    private TouchListener innerTouchListener;
    /**
     * Kept so that a removal can cancel a registration that has not happened yet.
     */
    private AsyncTask<Void, Void, Void> touchTask;

    /**
     * Creation uses double-checked locking, but the handle lookup below runs on every call and
     * outside the lock, so the latest caller's device manager replaces the handles for every
     * holder of the instance.
     */
    public static SystemServiceImpl getInstance(AidlDeviceManager deviceManager) {
        if (instance == null) {
            synchronized (SystemServiceImpl.class) {
                if (instance == null) {
                    instance = new SystemServiceImpl();
                }
            }
        }
        instance.deviceManager = deviceManager;
        try {
            // If one getDevice call throws, the handles assigned before it keep their new values
            // and the later ones keep whatever an earlier call stored.
            instance.systemService = AidlSystemSettingService.Stub.asInterface(deviceManager.getDevice(8203));
            instance.versionService = AidlVersionHelper.Stub.asInterface(deviceManager.getDevice(8222));
            instance.cashBoxDev = AidlCashBox.Stub.asInterface(deviceManager.getDevice(8204));
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return instance;
    }

    private SystemServiceImpl() {
    }


    @Override
    public boolean executeCmd(String s) {
        // Always throws; callers must not rely on running shell commands through this adapter.
        throw new UnsupportInterfaceException("ISystemService", "executeCmd(String cmd)");
    }

    @Override
    public void silentInstall(String apkPath, final InstallStatusListener listener) {
        // Every outcome is reported only through the listener, so a null listener ends the call
        // before any work, with a warning logged.
        if (listener == null) {
            logger.warn(TAG, "静默安装监听器不能为空");
            return;
        }

        // Error code 256 covers both a missing service handle and a failed remote call, so
        // listeners cannot tell the two apart.
        if (systemService == null) {
            listener.onError(256, "远程服务异常");
            return;
        }

        File file = new File(apkPath);
        if (!file.exists()) {
            listener.onError(258, "文件不存在");
            return;
        }

        // The package name is taken from the APK before installing, so that the success callback
        // can report which package was installed.
        final String pkgName = Utils.getPackageName(DeviceFactory.getContext(), apkPath);
        try {
            // The callbacks arrive later on a binder thread, not on the calling thread, so
            // listener code must not assume it runs on the UI thread.
            systemService.installApkBack(apkPath, new IPackageInstallListener.Stub() {
                @Override
                public void onInstallFinished() throws RemoteException {
                    logger.info(TAG, "静默安装成功，" + pkgName);
                    if (listener != null) {
                        listener.onFinished(pkgName);
                    }
                }

                @Override
                public void onInstallError(int reason) throws RemoteException {
                    logger.warn(TAG, "静默安装失败，" + pkgName + "，错误码：" + reason);
                    if (listener != null) {
                        // The service's reason code is only logged; the listener always receives
                        // -1, whatever the reason.
                        listener.onError(-1, "未知错误");
                    }
                }
            });
        } catch (RemoteException e) {
            listener.onError(256, "远程服务异常");
        }

    }

    @Override
    public void silentUninstall(final String pkgName, final InstallStatusListener listener) {
        if (listener == null) {
            logger.warn(TAG, "静默卸载监听器不能为空");
            return;
        }
        // A package counts as installed when the helper finds a version name for it; if none is
        // found, the call reports 259 without contacting the service.
        boolean isInstalled = Utils.getInstalledVersionName(DeviceFactory.getContext(), pkgName) != null;
        if (!isInstalled) {
            listener.onError(259, "应用未安装");
            return;
        }
        try {
            systemService.uninstallApkBack(pkgName, new IPackageUnInstallListener.Stub() {
                @Override
                public void onRemoveFinished() throws RemoteException {
                    listener.onFinished(pkgName);
                }

                @Override
                public void onRemoveError(int reason) throws RemoteException {
                    logger.warn(TAG, "静默卸载失败，" + pkgName + "，错误码：" + reason);
                    listener.onError(-1, "未知错误");
                }
            });
        } catch (RemoteException e) {
            listener.onError(256, "远程服务异常");
        }

    }

    @Override
    public void reboot() {
        // A failed reboot request is only logged; the caller gets no result.
        try {
            systemService.powerReboot();
        } catch (RemoteException e) {
            logger.warn(TAG, "重启失败，" + e.toString());
        }
    }

    @Override
    public boolean updateSysTime(String time) {
        // Strings shorter than the 14 characters of the yyyyMMddHHmmss pattern are rejected before
        // parsing.
        if (time == null || time.length() < 14) {
            logger.warn(TAG, "日期格式不合法");
            return false;
        }

        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date;
        Calendar calendar;
        try {
            date = formatter.parse(time);
            calendar = Calendar.getInstance();
            calendar.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
            logger.warn(TAG, "日期格式不合法，" + e.toString());
            return false;
        }

        try {
            //月份，cpay是从1开始，但Calendar第一个月是0
            int month = calendar.get(Calendar.MONTH) + 1;
            // The remote call takes its fields from smallest to largest unit, seconds first and
            // year last. January, for example, is Calendar.MONTH 0 and is sent as month 1.
            return systemService.setSystemTime(calendar.get(Calendar.SECOND),
                    calendar.get(Calendar.MINUTE),
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.DATE),
                    month,
                    calendar.get(Calendar.YEAR));
        } catch (RemoteException e) {
            e.printStackTrace();
            logger.warn(TAG, "日期更新失败，" + e.toString());
        }
        // Reached only after a RemoteException; a successful call returns the service's own result
        // above.
        return false;

    }

    @Override
    public void openHID() {
        try {
            systemService.openHID();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void closeHID() {
        try {
            systemService.closeHID();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateHardDriver(EnumHardDriverType hardType) {
        throw new UnsupportInterfaceException("ISystemService", "updateHardDriver(EnumHardDriverType type)");
    }

    @Override
    public boolean openWifi() {
        try {
            // Success here only means the remote call did not throw; the service gives no
            // confirmation that Wi-Fi changed state.
            systemService.openWifi();
            return true;
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean closeWifi() {
        try {
            systemService.closeWifi();
            return true;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean mountUSB() {
        try {
            // Unlike the Wi-Fi calls, mount and unmount return the service's own boolean result.
            return systemService.mount();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean unmountUSB() {
        try {
            return systemService.umount();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public String getTerminalSn() {
        try {
            return systemService.readSerialNum();
        } catch (RemoteException e) {
            e.printStackTrace();

        }
        return null;
    }

    @Override
    public String getPinPadSN() {
        //读取密码键盘的SN号
        try {
            // The pin-pad handle is fetched fresh on each call rather than cached. The no-argument
            // form always asks for board 0.
            AidlPinPad pinPad = AidlPinPad.Stub.asInterface(deviceManager.getDevice(8197));
            return pinPad.getPinPadSn(0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getPinPadSN(int whichBoard) {
        try {
            AidlPinPad pinPad = AidlPinPad.Stub.asInterface(deviceManager.getDevice(8197));
            return pinPad.getPinPadSn(whichBoard);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getSpecialPinPadSn(int hardwareMode, int snMode) {
        try {
            AidlPinPad pinPad = AidlPinPad.Stub.asInterface(deviceManager.getDevice(8197));
            // The two mode values pass straight through to the pin pad; this method does not check
            // them.
            return pinPad.getPinPadSnFromProject(hardwareMode, snMode);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getPsamCardNo() {
        try {
            return systemService.getPsamNo();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }


// ********************************************** 其他接口 ********************

    @Override
    public String getIpAddr() {
        try {
            return systemService.getLocalIpAddress();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void addGlobalTouchListener(final GlobalTouchListener touchListener) {
        if (touchListener == null) {
            logger.warn(TAG, "注册屏幕监听失败，监听器为空");
            return;
        }
        // Any earlier registration is torn down first, so at most one touch listener is active at
        // a time.
        removeGlobalTouchListener(this.touchListener);
        this.touchListener = touchListener;
        // Registration runs off the calling thread in an AsyncTask; the method returns before the
        // stub is registered with the service.
        touchTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                final TouchListener listener = new TouchListener.Stub() {
                    @Override
                    public void onTouch(int x) throws RemoteException {
                        // Touches are forwarded to touchHandler as messages carrying the value, so
                        // delivery moves off the binder thread.
                        MessageSender.sendMessage(touchHandler, x);
                    }

                    @Override
                    public void onError() throws RemoteException {
                        logger.warn(TAG, "屏幕触摸监听发生错误");
                    }
                };
                // The cancellation check and the registration share the lock with
                // removeGlobalTouchListener, so a removal that cancels this task before it reaches
                // here stops it from registering late.
                synchronized (SystemServiceImpl.this) {
                    if (isCancelled()) {
                        return null;
                    }
                    innerTouchListener = listener;
                    try {
                        systemService.registerTouchListener(innerTouchListener);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }
        };
        touchTask.execute();
    }

    @Override
    public void removeGlobalTouchListener(GlobalTouchListener touchListener) {
        // The argument is ignored; whatever inner stub is current is unregistered, which may be
        // null if no registration happened.
        synchronized (this) {
            try {
                systemService.unregisterTouchListener(innerTouchListener);
                this.touchListener  = null;
                innerTouchListener = null;
                // The task is cancelled before it is dropped, so a pending registration is skipped
                // by the isCancelled check in doInBackground.
                if(touchTask != null && !touchTask.isCancelled()){
                    touchTask.cancel(true);
                }
                touchTask = null;

            } catch (RemoteException e) {
                // If unregistering throws, the fields and the task are left unchanged, so the old
                // registration is still recorded.
                e.printStackTrace();
            }
        }
    }

    @Override
    public String readStorageLog(int type, String key, int length) {
        try {
            String log =  systemService.readStorageLog(type, key);
            // The log is cut to at most length characters; for example, a 10-character log with
            // length 4 returns its first 4. A negative length makes substring throw.
            if(log != null && log.length() > length){
                log = log.substring(0, length);
            }
            return log;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }




//  ******************************************************************

    @Override
    public String readSysVer() {
        try {
            return versionService.readSysVer();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String readMidVer() {
        try {
            return versionService.readMidVer();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String readM3Ver() {
        try {
            return versionService.readM3Ver();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String readK21Ver() {
        try {
            return versionService.readK21Ver();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String readEmvVer() {
        try {
            return versionService.readEmvVer();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String readBaseSdkVer() {
        try {
            return versionService.readBasePlatformVer();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String readSDKVer() {

        // Without an application context from DeviceFactory there is no package manager to ask, so
        // the result is null.
        if (DeviceFactory.getContext() == null) {
            return null;
        }
        PackageManager packageManager = DeviceFactory.getContext().getPackageManager();
        PackageInfo packageInfo;

        try {
            // The SDK version is the installed service package's versionName, and null if that
            // package is not installed.
            packageInfo = packageManager.getPackageInfo("com.dralero.smartposservice", PackageManager.GET_CONFIGURATIONS);
            return packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void beep(Context context, int mode) {
        // Modes 0, 1 and 2 play the success, failure and error sounds; any other mode plays
        // nothing.
        switch (mode) {
            case 0:
                SoundEffectManager.getInstance(context).playSuccess();
                break;
            case 1:
                SoundEffectManager.getInstance(context).playFailure();
                break;
            case 2:
                SoundEffectManager.getInstance(context).playError();
                break;

        }
    }

    @Override
    public String getModel() {
        String sysVer = readSysVer();
        logger.info(TAG, "system version >>>" + sysVer);
        if (sysVer == null) {
            return "unknown";
        }
        // The order of these checks matters: any string containing V8_V4 also contains V8, so the
        // more specific check must run first.
        if (sysVer.contains("V8_V4")) {
            return "V8_V4";
        }
        if (sysVer.contains("V8")) {
            return "V8";
        }
        if (sysVer.contains("K9")) {
            return "K9";
        }
        // The 960e5 and 960e6 checks match lowercase only, while the 960F branch accepts both
        // cases of the F.
        if (sysVer.contains("960e5")) {
            return "960E5.X";
        }
        if (sysVer.contains("960e6")) {
            return "960E6.X";
        }
        if (sysVer.contains("960e7") || sysVer.contains("960F") || sysVer.contains("960f")) {
            return "960F";
        }

        // When the version string matches none of the above, a device whose Build.MODEL contains
        // 960 is still reported as 960F.
        if (Build.MODEL != null && Build.MODEL.contains("960")) {
            return "960F";
        }
        return "unknown";
    }

    @Override
    public String getMacAddr() {
        //不支持，返回null
        return null;
    }

    @Override
    public boolean popCashBox() {
        try {
            return cashBoxDev.popCashBox();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void setLed(EnumLedColor color, int time1, int time2) {

        try {
            // The color travels as its enum ordinal, so reordering EnumLedColor changes the value
            // sent. Null becomes 0, which is the same value as the first constant.
            systemService.setLed(color == null ? (byte) 0 : (byte)color.ordinal(), time1, time2);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * 更新驱动
     *
     * @param filePath 文件路径
     */
    @Override
    public void updateDriver(String filePath){
        Intent intent = new Intent();
        intent.setAction("dralero.device.upgrade");
        Bundle bundle = new Bundle();
        // The file name alone decides between an OS update and a driver update; a null path throws
        // here.
        boolean isOsUpdate = filePath.contains("OsUpdate");

        File file = new File(filePath);
        // The OS key is used only when the file exists; a missing file sends zippath as null
        // whatever the name.
        if (file.exists()) {

            if (isOsUpdate) {
                bundle.putString("zippathOs", filePath);
            } else {
                bundle.putString("zippath", filePath);
            }
        } else {
            bundle.putString("zippath", null);
        }
        // The log path is fixed and does not depend on the update file.
        bundle.putString("logpath", "mnt/sdcard/log");
        intent.putExtras(bundle);
        // NEW_TASK is required because the context from DeviceFactory may not be an Activity, and
        // Android refuses to start an activity from a non-activity context without it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Context context = DeviceFactory.getContext();
        // Without a context the update request is silently dropped.
        if (context != null) {
            context.startActivity(intent);
        }

    }



    @Override
    public boolean addAPN(String name, String apnUrl, String resKey) {
        try {
            return systemService.insertAPN(name, apnUrl, resKey);
        } catch (RemoteException e) {
            logger.warn(TAG, "新增APN（" + name + "）失败，" + e.toString());
        }
        return false;
    }

    @Override
    public boolean addAPN(APNBean apnBean) {
        // A null bean is rejected before any conversion or remote call.
        if (apnBean == null) {
            return false;
        }
        // The bean is converted to the service's node type first, so only fields that
        // toCpayApnNode carries reach the service.
        ApnNode node = apnBean.toCpayApnNode();
        try {
            return systemService.insertCustomAPN(node);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;

    }

    @Override
    public boolean deleteAPN(int deleteId) {
        try {
            return systemService.deleteApn(deleteId);
        } catch (RemoteException e) {
            logger.warn(TAG, "删除APN" + deleteId + "失败，" + e.toString());
        }
        return false;
    }

    @Override
    public int[] getAPNids(String resKey) {
        try {
            return systemService.getAPNID(resKey);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean setAPN(int useId) {
        try {
            return systemService.setDefaultAPN(useId);
        } catch (RemoteException e) {
            logger.warn(TAG, "设置默认APN（" + useId + "）失败，" + e.toString());
        }
        return false;
    }

    @Override
    public APNBean getDefaultAPN() {
        try {
            // The node the service returns is copied into a fresh bean; a RemoteException yields
            // null instead.
            ApnNode node = systemService.getDefaultApn();
            APNBean bean = new APNBean();
            bean.cpayApnNodeToThis(node);
            return bean;

        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }
}
