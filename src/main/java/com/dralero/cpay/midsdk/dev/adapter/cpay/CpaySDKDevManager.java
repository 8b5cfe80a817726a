/*
 * Hands out each terminal device adapter by asking a remote device manager for a service binder by
 * numeric id, converting it with the matching Stub.asInterface and wrapping it in an adapter.
 * getInstance keeps one manager object and refreshes the device manager it holds. The card reader,
 * bank card reader and PBOC service all bind the same id, as do the custom service and LED
 * adapter, so each group talks to one remote service. The bank card reader, LED and safe model
 * adapters are built fresh on each call, while the others come from their adapter's getInstance.
 * Where a getter catches a failure, it logs or prints it and returns null, so callers must check
 * the result.
 */
package com.dralero.cpay.midsdk.dev.adapter.cpay;

import android.os.RemoteException;

import com.dralero.cpay.midsdk.dev.adapter.BaseSDKDevManager;
import com.dralero.cpay.midsdk.dev.define.IBankCardReader;
import com.dralero.cpay.midsdk.dev.define.IBarCodeScanner;
import com.dralero.cpay.midsdk.dev.define.ICardReaderDev;
import com.dralero.cpay.midsdk.dev.define.ICustomService;
import com.dralero.cpay.midsdk.dev.define.IIcCardDev;
import com.dralero.cpay.midsdk.dev.define.ILedDev;
import com.dralero.cpay.midsdk.dev.define.IOledDev;
import com.dralero.cpay.midsdk.dev.define.IPbocService;
import com.dralero.cpay.midsdk.dev.define.IPinPadDev;
import com.dralero.cpay.midsdk.dev.define.IPrinterDev;
import com.dralero.cpay.midsdk.dev.define.IPsamCardDev;
import com.dralero.cpay.midsdk.dev.define.IRfCardDev;
import com.dralero.cpay.midsdk.dev.define.ISafeModel;
import com.dralero.cpay.midsdk.dev.define.IScanner;
import com.dralero.cpay.midsdk.dev.define.ISerialPortDev;
import com.dralero.cpay.midsdk.dev.define.ISystemService;
import com.dralero.smartpos.aidl.hsm.AidlHsm;
import com.dralero.smartpos.aidl.iccard.AidlICCard;
import com.dralero.smartpos.aidl.oled.AidlOled;
import com.dralero.smartpos.aidl.pboc.AidlEMVL2;
import com.dralero.smartpos.aidl.printer.AidlPrinter;
import com.dralero.smartpos.aidl.qrscan.AidlQuickScanZbar;
import com.dralero.smartpos.aidl.rfcard.AidlRFCard;
import com.dralero.smartpos.aidl.serialport.AidlSerialPort;
import com.dralero.smartpos.aidl.sys.AidlDeviceManager;
import com.dralero.smartpos.aidl.sys.AidlSystemSettingService;

public final class CpaySDKDevManager extends BaseSDKDevManager {

    /**
     * One manager per process; later getInstance calls only refresh its device manager reference.
     */
    private static CpaySDKDevManager instance;

    private AidlDeviceManager manager;

    public static CpaySDKDevManager getInstance(AidlDeviceManager manager) {
        if (instance == null) {
            instance = new CpaySDKDevManager(manager);
        } else {
            // Replaces the reference when none is held or the new one is not equal, so a rebound
            // service connection is picked up; passing null also replaces a held reference with
            // null.
            if (null == instance.manager || !instance.manager.equals(manager)) {
                instance.manager = manager;
            }
        }
        return instance;
    }

    private CpaySDKDevManager(AidlDeviceManager manager) {
        this.manager = manager;
    }


    @Override
    public ICardReaderDev getCardReaderDev() {
        try {
            // Catches any Exception, unlike most getters here, so a null device manager or another
            // runtime error also ends in a logged null.
            return CardReaderImpl.getInstance(AidlEMVL2.Stub.asInterface(manager.getDevice(8213)));
        } catch (Exception e) {
            logger.error(TAG, "获取读卡设备异常，" + e.toString());
        }
        return null;
    }

    @Override
    public IBankCardReader getBankCardReader() {
        try {
            // Builds a new adapter on each call over the same service id as the card reader, so
            // several bank card readers can exist at once.
            return new BankCardReaderImpl(AidlEMVL2.Stub.asInterface(manager.getDevice(8213)));
        } catch (RemoteException e) {
            e.printStackTrace();
            logger.error(TAG, "获取读卡设备异常，" + e.toString());
        }
        return null;
    }

    @Override
    public IPinPadDev getPinPadDev() {
        // These adapters receive the device manager itself and take no binder from this class.
        return PinPadImpl.getInstance(manager);
    }

    @Override
    public IPrinterDev getPrinterDev() {
        try {
            return PrinterDevImpl.getInstance(AidlPrinter.Stub.asInterface(manager.getDevice(8195)));
        } catch (RemoteException e) {
            logger.error(TAG, "获取打印机设备异常，" + e.toString());
        }
        return null;
    }

    @Override
    public IPbocService getPbocService() {
        try {
            // Shares the service id with the card readers and, like getCardReaderDev, catches any
            // Exception.
            return PbocServiceImpl.getInstance(AidlEMVL2.Stub.asInterface(manager.getDevice(8213)));
        } catch (Exception e) {
            logger.error(TAG, "获取PBOC服务异常，" + e.toString());
        }
        return null;
    }

    @Override
    public ISystemService getSystemService() {
        return SystemServiceImpl.getInstance(manager);
    }

    @Override
    public ISerialPortDev getSerialPortDev() {
        try {
            // Only RemoteException is caught here, so runtime errors such as a missing device
            // manager reach the caller.
            return SerialPortDevImpl.getInstance(AidlSerialPort.Stub.asInterface(manager.getDevice(8200)));
        } catch (RemoteException e) {
            logger.error(TAG, "获取串口设备异常，" + e.toString());
        }
        return null;
    }

    @Override
    public IIcCardDev getIcCardDev() {
        try {
            return IcCardDevImpl.getInstance(AidlICCard.Stub.asInterface(manager.getDevice(8196)));
        } catch (RemoteException e) {
            logger.error(TAG, "获取IC卡设备异常，" + e.toString());
        }
        return null;
    }

    @Override
    public IRfCardDev getRfCardDev() {
        try {
            return RfCardDevImpl.getInstance(AidlRFCard.Stub.asInterface(manager.getDevice(8199)));
        } catch (RemoteException e) {
            logger.error(TAG, "获取RF卡设备异常，" + e.toString());
        }
        return null;
    }

    @Override
    public IOledDev getOledDev() {
        try {
            return OledDevImpl.getInstance(AidlOled.Stub.asInterface(manager.getDevice(8211)));
        } catch (RemoteException e) {
            logger.warn(TAG, "获取辅屏设备异常，" + e.toString());
        }
        return null;
    }

    @Override
    public IPsamCardDev getPsamCardDev() {
        return PsamCardDevImpl.getInstance(manager);
    }

    @Override
    public IBarCodeScanner getBarCodeScanner() {
        // Takes no binder from the device manager.
        return BarCodeScannerImpl.getInstance();
    }
    
    @Override
    public IScanner getScanner() {
        try {
            // On a remote failure the stack trace is printed but nothing is logged, and null is
            // returned.
            return ScannerImpl.getInstance(
                    AidlQuickScanZbar.Stub.asInterface(manager.getDevice(8230)));
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public ICustomService getCustomService() {
        try {
            // Uses the same service id as getLedDev, so the custom key check and the indicator
            // lights share one system settings service.
            return CustomServiceImpl.getInstance(AidlSystemSettingService.Stub.asInterface((manager.getDevice(8203))));
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }
    
    @Override
    public ILedDev getLedDev() {
        try {
            // A new LED adapter per call, holding this binder for its whole life without later
            // refresh.
            return new LedImpl(AidlSystemSettingService.Stub.asInterface((manager.getDevice(8203))));
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public ISafeModel getSafeModel() {
        try {
            // Likewise a fresh adapter per call around the HSM service binder.
            return new SafeModelImpl(AidlHsm.Stub.asInterface((manager.getDevice(8217))));
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

}
