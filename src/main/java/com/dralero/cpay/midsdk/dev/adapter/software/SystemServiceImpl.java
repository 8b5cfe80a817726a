/*
 * Implements the system service for the emulator backend, where most operations throw
 * UnsupportInterfaceException. The few that work use the Android platform or Java networking
 * directly. Wi-Fi goes through WifiManager; serial number, model and display build come from
 * Build; IP and MAC addresses come from NetworkInterface; beeps go through SoundEffectManager.
 * Wi-Fi control and the SDK version read the Context that DeviceFactory stores in init, so they
 * depend on init having run.
 */
package com.dralero.cpay.midsdk.dev.adapter.software;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.dralero.cpay.midsdk.MidLayerVersion;
import com.dralero.cpay.midsdk.dev.DeviceFactory;
import com.dralero.cpay.midsdk.dev.common.exception.UnsupportInterfaceException;
import com.dralero.cpay.midsdk.dev.common.utils.Utils;
import com.dralero.cpay.midsdk.dev.define.AbsSystemService;
import com.dralero.cpay.midsdk.dev.define.system.APNBean;
import com.dralero.cpay.midsdk.dev.define.system.EnumHardDriverType;
import com.dralero.cpay.midsdk.dev.define.system.EnumLedColor;
import com.dralero.cpay.midsdk.dev.define.system.GlobalTouchListener;
import com.dralero.cpay.midsdk.dev.define.system.InstallStatusListener;
import com.dralero.cpay.midsdk.dev.define.system.SoundEffectManager;
import com.dralero.device.emulator.sys.AidlDeviceManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * @描述 系统服务的软实现：模拟器没有系统设置服务，能由 Android 系统完成的用系统接口，其余不支持
 */
public class SystemServiceImpl extends AbsSystemService {

    private static SystemServiceImpl instance;

    /**
     * 模拟器没有系统设置设备，不需要从 manager 取设备
     */
    public static SystemServiceImpl getInstance(AidlDeviceManager manager) {
        // Created once on the first call. Every later call returns that same object, whatever
        // manager is passed.
        if (instance == null) {
            synchronized (SystemServiceImpl.class) {
                if (instance == null) {
                    instance = new SystemServiceImpl();
                }
            }
        }
        return instance;
    }

    private SystemServiceImpl() {
    }

    /**
     * Builds the exception without throwing it, so each caller throws it with its own signature.
     * For example, reboot produces a message that starts with ISystemService.reboot() and ends
     * with the fixed suffix.
     */
    private static UnsupportInterfaceException unsupported(String method) {
        return new UnsupportInterfaceException("ISystemService", method);
    }

    @Override
    public boolean executeCmd(String cmd) {
        // UnsupportInterfaceException is unchecked, so callers get no compile-time warning and
        // only see it at run time.
        throw unsupported("executeCmd(String cmd)");
    }

    @Override
    public void silentInstall(String apkPath, InstallStatusListener listener) {
        throw unsupported("silentInstall(String apkPath, InstallStatusListener listener)");
    }

    @Override
    public void silentUninstall(String pkgName, InstallStatusListener listener) {
        throw unsupported("silentUninstall(String pkgName, InstallStatusListener listener)");
    }

    @Override
    public void reboot() {
        throw unsupported("reboot()");
    }

    @Override
    public boolean updateSysTime(String time) {
        throw unsupported("updateSysTime(String time)");
    }

    @Override
    public void openHID() {
        throw unsupported("openHID()");
    }

    @Override
    public void closeHID() {
        throw unsupported("closeHID()");
    }

    @Override
    public void updateHardDriver(EnumHardDriverType type) {
        throw unsupported("updateHardDriver(EnumHardDriverType type)");
    }

    @Override
    public boolean openWifi() {
        return setWifiEnabled(true);
    }

    @Override
    public boolean closeWifi() {
        return setWifiEnabled(false);
    }

    private boolean setWifiEnabled(boolean enabled) {
        // Null until DeviceFactory.init has run. In that case openWifi and closeWifi report false
        // without touching Wi-Fi.
        Context context = DeviceFactory.getContext();
        if (context == null) {
            return false;
        }
        // The lookup uses the application context derived from the one stored by init.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Returns false if the service is missing or setWifiEnabled refuses the change.
        return wifi != null && wifi.setWifiEnabled(enabled);
    }

    @Override
    public boolean mountUSB() {
        throw unsupported("mountUSB()");
    }

    @Override
    public boolean unmountUSB() {
        throw unsupported("unmountUSB()");
    }

    @Override
    public String getTerminalSn() {
        // Read straight from Build, without any call to the emulator.
        return Build.SERIAL;
    }

    @Override
    public String getPinPadSN() {
        throw unsupported("getPinPadSN()");
    }

    @Override
    public String getPinPadSN(int whichBoard) {
        throw unsupported("getPinPadSN(int whichBoard)");
    }

    @Override
    public String getSpecialPinPadSn(int hardwareMode, int snMode) {
        throw unsupported("getSpecialPinPadSn(int hardwareMode, int snMode)");
    }

    @Override
    public String getPsamCardNo() {
        throw unsupported("getPsamCardNo()");
    }

    /**
     * 第一个非回环的 IPv4 地址，没有网络时返回 null
     */
    @Override
    public String getIpAddr() {
        try {
            // Interfaces and their addresses are scanned in the order the platform lists them.
            // Loopback and IPv6 addresses are skipped, and the first remaining address is
            // returned.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception during the scan is logged and ends in null instead of propagating.
            logger.warn(TAG, "获取IP地址失败，" + e.toString());
        }
        return null;
    }

    @Override
    public void addGlobalTouchListener(GlobalTouchListener listener) {
        throw unsupported("addGlobalTouchListener(GlobalTouchListener listener)");
    }

    @Override
    public void removeGlobalTouchListener(GlobalTouchListener listener) {
        throw unsupported("removeGlobalTouchListener(GlobalTouchListener listener)");
    }

    @Override
    public String readStorageLog(int type, String key, int length) {
        throw unsupported("readStorageLog(int type, String key, int length)");
    }

    @Override
    public String readSysVer() {
        return Build.DISPLAY;
    }

    @Override
    public String readMidVer() {
        return MidLayerVersion.getVersionName();
    }

    @Override
    public String readM3Ver() {
        throw unsupported("readM3Ver()");
    }

    @Override
    public String readK21Ver() {
        throw unsupported("readK21Ver()");
    }

    @Override
    public String readEmvVer() {
        throw unsupported("readEmvVer()");
    }

    @Override
    public String readBaseSdkVer() {
        throw unsupported("readBaseSdkVer()");
    }

    /**
     * 模拟器服务应用的版本，未安装时返回 null
     */
    @Override
    public String readSDKVer() {
        // Looks up the installed version of the emulator service package with the Context from
        // DeviceFactory, which is null before init.
        return Utils.getInstalledVersionName(DeviceFactory.getContext(), DeviceFactory.SOFTWARE_SERVICE_PACKAGE);
    }

    @Override
    public void beep(Context context, int mode) {
        // Mode 0 plays success, 1 plays failure and 2 plays error. Any other mode plays nothing,
        // and the caller supplies the context on each call.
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
            default:
                break;
        }
    }

    @Override
    public String getModel() {
        return Build.MODEL;
    }

    /**
     * 无线网卡的硬件地址，读不到返回 null
     */
    @Override
    public String getMacAddr() {
        try {
            // Only the interface named wlan0 is read. A device without it gets null.
            NetworkInterface ni = NetworkInterface.getByName("wlan0");
            byte[] mac = ni == null ? null : ni.getHardwareAddress();
            if (mac == null) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                // Bytes are joined with colons as two-digit upper-case hex. Formatter prints a
                // negative byte as unsigned, so {0x00, -1} gives 00:FF.
                sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            logger.warn(TAG, "获取MAC地址失败，" + e.toString());
            return null;
        }
    }

    @Override
    public boolean popCashBox() {
        throw unsupported("popCashBox()");
    }

    @Override
    public void setLed(EnumLedColor color, int timeOn, int timeOff) {
        throw unsupported("setLed(EnumLedColor color, int timeOn, int timeOff)");
    }

    @Override
    public void updateDriver(String filePath) {
        throw unsupported("updateDriver(String filePath)");
    }

    @Override
    public boolean addAPN(String name, String apnUrl, String resKey) {
        throw unsupported("addAPN(String name, String apnUrl, String resKey)");
    }

    @Override
    public boolean addAPN(APNBean apnBean) {
        throw unsupported("addAPN(APNBean apnBean)");
    }

    @Override
    public boolean deleteAPN(int id) {
        throw unsupported("deleteAPN(int id)");
    }

    @Override
    public int[] getAPNids(String resKey) {
        throw unsupported("getAPNids(String resKey)");
    }

    @Override
    public boolean setAPN(int id) {
        throw unsupported("setAPN(int id)");
    }

    @Override
    public APNBean getDefaultAPN() {
        throw unsupported("getDefaultAPN()");
    }
}
