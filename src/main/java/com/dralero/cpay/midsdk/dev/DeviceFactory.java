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

    private static DeviceFactory instance;
    private static Context context;

    private EnumSDKType sdkType;
    private volatile BaseSDKDevManager devManager;
    private boolean bound;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service == null) {
                logger.warn(TAG, "设备服务连接为空，" + name);
                return;
            }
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
            context.unbindService(connection);
            bound = false;
        }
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
                return;
        }
        bound = ctx.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        if (!bound) {
            logger.warn(TAG, "绑定设备服务失败，" + type);
        }
    }

    /**
     * 按类型获取设备，服务未连接时返回 null
     */
    public Object getDevice(EnumDeviceType type) {
        BaseSDKDevManager m = devManager;
        if (m == null) {
            logger.warn(TAG, "设备服务未连接，无法获取" + type);
            return null;
        }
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
        return (IRfCardDev) getDevice(EnumDeviceType.RF_CARD_DEV);
    }
}
