/*
 * Binds an Android service chosen by SDK type and, once that service connects, hands out device
 * objects from the manager built for that type. init unbinds any earlier binding, picks the action
 * and package for CPAY_SDK or SOFTWARE_SDK and calls bindService. The connection callback later
 * fills devManager, and getDevice reads it, so every device lookup returns null until that
 * callback has run. The Context passed to init is kept in a static field that other classes read
 * through getContext. The two static int tables give fixed 1-based numbers to enum ordinals.
 */
package com.dralero.cpay.midsdk.dev;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dralero.cpay.midsdk.dev.adapter.BaseSDKDevManager;
import com.dralero.cpay.midsdk.dev.adapter.cpay.CpaySDKDevManager;
import com.dralero.cpay.midsdk.dev.adapter.software.SoftwareSDKDevManager;
import com.dralero.cpay.midsdk.dev.common.utils.PrivateLogger;
import com.dralero.cpay.midsdk.dev.define.IRfCardDev;

/**
 * 设备工厂：按SDK类型绑定底层设备服务，连上后由对应的设备管理类提供各设备。
 * 服务是异步连接的，连上之前获取设备返回 null。
 */
public class DeviceFactory {

    /** 公版设备服务 */
    public static final String CPAY_SERVICE_PACKAGE = "com.dralero.smartposservice";
    public static final String CPAY_SERVICE_ACTION = "com.dralero.smartpos.device_service";
    /** 软件模拟设备服务 */
    public static final String SOFTWARE_SERVICE_PACKAGE = "com.dralero.device.emulator";
    public static final String SOFTWARE_SERVICE_ACTION = "com.dralero.device.emulator.device_service";

    private static final String TAG = "DeviceFactory";
    private static final PrivateLogger logger = PrivateLogger.getDefaultInstance();

    /*
     * Ordinal lookup tables for the switch statements in DeviceFactory.
     */
    /**
     * Maps each EnumDeviceType ordinal to the case number used by the DeviceFactory switch.
     * Ordinals with no entry stay 0, which matches no case.
     */
    static final int[] DEVICE_TYPE_CASES = new int[EnumDeviceType.values().length];
    /**
     * Sized from EnumSDKType when the class loads and filled in the static block below. For
     * example SOFTWARE_SDK gets 3, while any SDK type not listed there keeps 0.
     */
    static final int[] SDK_TYPE_CASES;

    static {
        // Each entry sits in its own try so that a constant missing from the enum at run time only
        // skips that one entry. Without it, the whole table would fail to build.
        try {
            // Example: CARD_READER_DEV has ordinal 0 in EnumDeviceType, so index 0 holds 1, and
            // the other entries follow the same pattern up to 16.
            DEVICE_TYPE_CASES[EnumDeviceType.CARD_READER_DEV.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            DEVICE_TYPE_CASES[EnumDeviceType.PBOC_SERVICE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            DEVICE_TYPE_CASES[EnumDeviceType.PINPAD_DEV.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            DEVICE_TYPE_CASES[EnumDeviceType.PRINTER_DEV.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            DEVICE_TYPE_CASES[EnumDeviceType.SYSTEM_SERVICE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            DEVICE_TYPE_CASES[EnumDeviceType.IC_CARD_DEV.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            DEVICE_TYPE_CASES[EnumDeviceType.RF_CARD_DEV.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            DEVICE_TYPE_CASES[EnumDeviceType.SERIAL_PORT_DEV.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            DEVICE_TYPE_CASES[EnumDeviceType.OLED_DEV.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            DEVICE_TYPE_CASES[EnumDeviceType.PSAM_DEV.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            DEVICE_TYPE_CASES[EnumDeviceType.BAR_CODE_SCANNER_DEV.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            DEVICE_TYPE_CASES[EnumDeviceType.SCANNER.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            DEVICE_TYPE_CASES[EnumDeviceType.CUSTOME_SERVICE.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            DEVICE_TYPE_CASES[EnumDeviceType.LED_DEV.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            DEVICE_TYPE_CASES[EnumDeviceType.SAFE_MODEL.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            DEVICE_TYPE_CASES[EnumDeviceType.BANK_CARD_READER.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        // The SDK table is built after the device table in the same static block. Both follow the
        // same 1-based numbering, with 0 meaning unmapped.
        SDK_TYPE_CASES = new int[EnumSDKType.values().length];
        try {
            SDK_TYPE_CASES[EnumSDKType.CPAY_SDK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SDK_TYPE_CASES[EnumSDKType.LKL_SDK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SDK_TYPE_CASES[EnumSDKType.SOFTWARE_SDK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SDK_TYPE_CASES[EnumSDKType.ZJRC_SDK.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }

    /**
     * Created lazily by the synchronized getInstance, so all callers share this single object and
     * its binding state.
     */
    private static DeviceFactory instance;
    /**
     * Static so that code without a factory reference, such as SystemServiceImpl, can reach the
     * Context. It stays null until init runs.
     */
    private static Context context;

    /**
     * Set by init before bindService and read by the connection callback to choose which manager
     * to build.
     */
    private EnumSDKType sdkType;
    /**
     * Volatile because the connection callbacks write it while getDevice may read it on another
     * thread. Null means either not yet connected or cleared by a disconnect or a new init.
     */
    private volatile BaseSDKDevManager devManager;
    /**
     * True only while a bindService call has succeeded and init has not run again since. It
     * decides whether init must unbind first.
     */
    private boolean bound;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // A null binder leaves devManager as it was, so after a fresh init getDevice keeps
            // returning null.
            if (service == null) {
                logger.warn(TAG, "设备服务连接为空，" + name);
                return;
            }
            // LKL_SDK and ZJRC_SDK would fall to the default branch and leave devManager null.
            // init never binds for them, though, because it returns before bindService.
            switch (sdkType) {
                case CPAY_SDK:
                    devManager = CpaySDKDevManager.getInstance(
                            com.dralero.smartpos.aidl.sys.AidlDeviceManager.Stub.asInterface(service));
                    break;
                case SOFTWARE_SDK:
                    devManager = SoftwareSDKDevManager.getInstance(
                            com.dralero.device.emulator.sys.AidlDeviceManager.Stub.asInterface(service));
                    break;
                default:
                    break;
            }
            logger.info(TAG, "设备服务已连接，" + sdkType);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            logger.warn(TAG, "设备服务断开，" + sdkType);
            // Clearing the manager makes getDevice return null until the service connects again.
            devManager = null;
        }
    };

    private DeviceFactory() {
    }

    public static synchronized DeviceFactory getInstance() {
        if (instance == null) {
            instance = new DeviceFactory();
        }
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 绑定对应SDK的设备服务，重复初始化时先解绑之前的服务
     */
    public void init(Context ctx, EnumSDKType type) {
        if (bound) {
            // Unbinding goes through the previously stored context, which is the one that made the
            // binding, before that field is overwritten below.
            context.unbindService(connection);
            bound = false;
        }
        // Cleared before rebinding so that getDevice cannot hand out devices from the previous
        // SDK's manager while the new service connects.
        devManager = null;
        context = ctx;
        sdkType = type;
        Intent intent = new Intent();
        switch (type) {
            case CPAY_SDK:
                intent.setAction(CPAY_SERVICE_ACTION).setPackage(CPAY_SERVICE_PACKAGE);
                break;
            case SOFTWARE_SDK:
                intent.setAction(SOFTWARE_SERVICE_ACTION).setPackage(SOFTWARE_SERVICE_PACKAGE);
                break;
            default:
                logger.warn(TAG, "不支持的SDK类型，" + type);
                // For an unsupported type, context and sdkType are already updated, but bound
                // stays false and no service is bound.
                return;
        }
        // bindService only reports whether binding started. The manager arrives later through
        // onServiceConnected, never from this call.
        bound = ctx.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        if (!bound) {
            logger.warn(TAG, "绑定设备服务失败，" + type);
        }
    }

    /**
     * 按类型获取设备，服务未连接时返回 null
     */
    public Object getDevice(EnumDeviceType type) {
        // Read into a local once so that the null check and the getter below use the same manager,
        // even if the disconnect callback clears the field in between.
        BaseSDKDevManager m = devManager;
        if (m == null) {
            logger.warn(TAG, "设备服务未连接，无法获取" + type);
            return null;
        }
        // Each enum constant maps to exactly one getter of the manager. The result is typed
        // Object, so callers cast it, as getRfCardDev does.
        switch (type) {
            case CARD_READER_DEV:
                return m.getCardReaderDev();
            case PBOC_SERVICE:
                return m.getPbocService();
            case PINPAD_DEV:
                return m.getPinPadDev();
            case PRINTER_DEV:
                return m.getPrinterDev();
            case SYSTEM_SERVICE:
                return m.getSystemService();
            case IC_CARD_DEV:
                return m.getIcCardDev();
            case RF_CARD_DEV:
                return m.getRfCardDev();
            case SERIAL_PORT_DEV:
                return m.getSerialPortDev();
            case OLED_DEV:
                return m.getOledDev();
            case PSAM_DEV:
                return m.getPsamCardDev();
            case BAR_CODE_SCANNER_DEV:
                return m.getBarCodeScanner();
            case SCANNER:
                return m.getScanner();
            case CUSTOME_SERVICE:
                return m.getCustomService();
            case LED_DEV:
                return m.getLedDev();
            case SAFE_MODEL:
                return m.getSafeModel();
            case BANK_CARD_READER:
                return m.getBankCardReader();
            default:
                return null;
        }
    }

    public IRfCardDev getRfCardDev() {
        // Passes on null when the service is not connected. Casting null is allowed, so no
        // exception is thrown here.
        return (IRfCardDev) getDevice(EnumDeviceType.RF_CARD_DEV);
    }
}
