/*
 * Declares one getter per device kind that each SDK-specific manager must supply. DeviceFactory
 * holds one such manager and sends every getDevice lookup to these getters. The logger and tag are
 * static, so all subclasses log under the same tag. Only the bank card reader has a default body,
 * so a subclass that does not override it answers null for that device.
 */
package com.dralero.cpay.midsdk.dev.adapter;

import com.dralero.cpay.midsdk.dev.common.utils.PrivateLogger;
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

/**
 * 各SDK的设备管理类的基类，每种设备一个获取方法
 */
public abstract class BaseSDKDevManager {

    protected static final PrivateLogger logger = PrivateLogger.getDefaultInstance();

    /**
     * Shared by all subclasses, so log lines from different SDK managers cannot be told apart by
     * tag alone.
     */
    protected static final String TAG = "SDKDevManager";

    public abstract ICardReaderDev getCardReaderDev();

    public abstract IPinPadDev getPinPadDev();

    public abstract IPrinterDev getPrinterDev();

    public abstract IPbocService getPbocService();

    public abstract ISystemService getSystemService();

    public abstract ISerialPortDev getSerialPortDev();

    public abstract IIcCardDev getIcCardDev();

    public abstract IRfCardDev getRfCardDev();

    public abstract IOledDev getOledDev();

    public abstract IPsamCardDev getPsamCardDev();

    public abstract IBarCodeScanner getBarCodeScanner();

    public abstract IScanner getScanner();

    public abstract ICustomService getCustomService();

    public abstract ILedDev getLedDev();

    public abstract ISafeModel getSafeModel();

    /**
     * 没有银行卡读卡器的SDK返回 null
     */
    public IBankCardReader getBankCardReader() {
        // Logged on every call, so repeated lookups produce repeated warnings. For
        // BANK_CARD_READER, DeviceFactory.getDevice hands this null straight back to its caller.
        logger.warn(TAG, "当前SDK不支持银行卡读卡器");
        return null;
    }
}
