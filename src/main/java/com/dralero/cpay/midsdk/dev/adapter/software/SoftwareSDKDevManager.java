/*
 * Hands out device adapters backed by a remote AidlDeviceManager. Most getters ask the manager for
 * a binder through getDevice with a fixed numeric id, convert it with the matching
 * Stub.asInterface, and pass it to that adapter's getInstance. If the lookup throws, they log the
 * failure and return null. The pin pad, system service and PSAM adapters receive the manager
 * itself instead. The stored manager is shared state that getInstance may replace, and every later
 * lookup uses the current one.
 */
package com.dralero.cpay.midsdk.dev.adapter.software;

import android.os.RemoteException;

import com.dralero.cpay.midsdk.dev.adapter.BaseSDKDevManager;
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
import com.dralero.device.emulator.iccard.AidlICCard;
import com.dralero.device.emulator.oled.AidlOled;
import com.dralero.device.emulator.pboc.AidlEMVL2;
import com.dralero.device.emulator.printer.AidlPrinter;
import com.dralero.device.emulator.qrscan.AidlQuickScan;
import com.dralero.device.emulator.rfcard.AidlRFCard;
import com.dralero.device.emulator.serialport.AidlSerialPort;
import com.dralero.device.emulator.sys.AidlDeviceManager;

/**
 * <p>Description: 软件模拟服务实现接口管理类 </p>
 */
public class SoftwareSDKDevManager extends BaseSDKDevManager {

    /** 单例对象 */
    private static SoftwareSDKDevManager instance = null;

    /** 底层服务管理对象 */
    private AidlDeviceManager manager;

    private SoftwareSDKDevManager(AidlDeviceManager manager) {
        this.manager = manager;
    }

    /**
     * The first call creates the instance with the given manager. Later calls keep the instance
     * but swap in the supplied manager when the stored one is null or not equal to it; an equal
     * manager is left in place.
     */
    public static SoftwareSDKDevManager getInstance(AidlDeviceManager manager) {
        if (instance == null) {
            instance = new SoftwareSDKDevManager(manager);
        } else {
            if (instance.manager == null || !instance.manager.equals(manager)) {
                instance.manager = manager;
            }
        }
        return instance;
    }

    @Override
    public ICardReaderDev getCardReaderDev() {
        ICardReaderDev cardReader = null;
        try {
            // The card reader and PBOC getters request the same id and so wrap the same kind of
            // EMV binder. Unlike the other lookups, these two catch any Exception, so failures
            // other than RemoteException also end in a logged null.
            AidlEMVL2 emv = AidlEMVL2.Stub.asInterface(manager
                    .getDevice(8213));
            cardReader = CardReaderImpl.getInstance(emv);
        } catch (Exception e) {
            logger.error(TAG, "获取读卡设备异常，" + e.toString());
        }
        return cardReader;
    }

    @Override
    public IPinPadDev getPinPadDev() {
        // Passes the manager itself rather than a resolved binder, and wraps the call in no
        // exception handling here.
        return PinPadImpl.getInstance(manager);
    }

    @Override
    public IPrinterDev getPrinterDev() {
        IPrinterDev printerDev = null;
        try {
            AidlPrinter printer = AidlPrinter.Stub.asInterface(manager
                    .getDevice(8195));
            printerDev = PrinterDevImpl.getInstance(printer);
        } catch (RemoteException e) {
            logger.error(TAG, "获取打印机设备异常，" + e.toString());
        }
        return printerDev;
    }

    @Override
    public IPbocService getPbocService() {
        IPbocService pboc = null;
        try {
            AidlEMVL2 emv = AidlEMVL2.Stub.asInterface(manager
                    .getDevice(8213));
            pboc = PbocServiceImpl.getInstance(emv);
        } catch (Exception e) {
            logger.error(TAG, "获取PBOC服务异常，" + e.toString());
        }
        return pboc;
    }

    @Override
    public ISystemService getSystemService() {
        return SystemServiceImpl.getInstance(manager);
    }

    @Override
    public IScanner getScanner() {
        // This getter and the three below always return null, so callers must check the result
        // before use.
        return null;
    }

    @Override
    public ISafeModel getSafeModel() {
        return null;
    }

    @Override
    public ILedDev getLedDev() {
        return null;
    }

    @Override
    public ICustomService getCustomService() {
        return null;
    }

    @Override
    public ISerialPortDev getSerialPortDev() {
        ISerialPortDev serialPortDev = null;
        try {
            AidlSerialPort serialPort = AidlSerialPort.Stub.asInterface(manager
                    .getDevice(8200));
            serialPortDev = SerialPortDevImpl.getInstance(serialPort);
        } catch (RemoteException e) {
            logger.error(TAG, "获取串口设备异常，" + e.toString());
        }
        return serialPortDev;
    }

    @Override
    public IIcCardDev getIcCardDev() {
        IIcCardDev iCCardDev = null;
        try {
            AidlICCard iCCard = AidlICCard.Stub.asInterface(manager
                    .getDevice(8196));
            iCCardDev = IcCardDevImpl.getInstance(iCCard);
        } catch (RemoteException e) {
            logger.error(TAG, "获取IC卡设备异常，" + e.toString());
        }
        return iCCardDev;
    }

    @Override
    public IRfCardDev getRfCardDev() {
        IRfCardDev rfCardDev = null;
        try {
            AidlRFCard rfCard = AidlRFCard.Stub.asInterface(manager
                    .getDevice(8199));
            rfCardDev = RfCardDevImpl.getInstance(rfCard);
        } catch (RemoteException e) {
            logger.error(TAG, "获取RF卡设备异常，" + e.toString());
        }
        return rfCardDev;
    }

    @Override
    public IOledDev getOledDev() {
        IOledDev oledDev = null;
        try {
            AidlOled oled = AidlOled.Stub.asInterface(manager
                    .getDevice(8211));
            oledDev = OledDevImpl.getInstance(oled);
        } catch (RemoteException e) {
            // OLED and bar code lookup failures are logged at warn level, while the other device
            // getters log at error level.
            logger.warn(TAG, "获取辅屏设备异常，" + e.toString());
        }
        return oledDev;
    }

    @Override
    public IPsamCardDev getPsamCardDev() {
        // Like the pin pad and system service getters, the PSAM adapter is given the manager
        // rather than a binder fetched by id.
        return PsamCardDevImpl.getInstance(manager);
    }

    @Override
    public IBarCodeScanner getBarCodeScanner() {
        IBarCodeScanner barCodeScanner = null;
        try {
            AidlQuickScan quickScan = AidlQuickScan.Stub.asInterface(manager
                    .getDevice(8223));
            barCodeScanner = BarCodeScannerImpl.getInstance(quickScan);
        } catch (RemoteException e) {
            logger.warn(TAG, "获取快速扫码设备异常，" + e.toString());
        }
        return barCodeScanner;
    }
}
