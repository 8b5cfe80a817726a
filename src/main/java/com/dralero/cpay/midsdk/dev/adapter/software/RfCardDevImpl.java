/*
 * Adapts a remote RF card service to the AbsRfCardDev contract through one shared instance. That
 * instance forwards open, close, halt, reset, status, APDU send and card type reads to the
 * AidlRFCard binder held in rfCard. Each call catches RemoteException, logs it through
 * logRemoteExp and falls back to a default result instead of throwing: nothing, an empty array,
 * false or null.
 */
package com.dralero.cpay.midsdk.dev.adapter.software;

import android.os.RemoteException;

import com.dralero.cpay.midsdk.dev.common.utils.HexUtils;
import com.dralero.cpay.midsdk.dev.define.AbsRfCardDev;
import com.dralero.cpay.midsdk.dev.define.cardreader.EnumCardType;
import com.dralero.device.emulator.rfcard.AidlRFCard;

/**
 * <p>Description: RF卡读写服务实现</p>
 */
public class RfCardDevImpl extends AbsRfCardDev {

    /** 单例对象 */
    private static RfCardDevImpl instance = null;

    /** RF卡操作接口 */
    private AidlRFCard rfCard;

    private RfCardDevImpl() {}

    /**
     * Double-checked creation keeps a single instance, but the binder is reassigned on every call,
     * so all holders of the object use whichever AidlRFCard was passed last.
     */
    public static RfCardDevImpl getInstance(AidlRFCard rfCard) {
        if (instance == null) {
            synchronized (RfCardDevImpl.class) {
                if (instance == null) {
                    instance = new RfCardDevImpl();
                }
            }
        }
        instance.rfCard = rfCard;
        return instance;
    }

    @Override
    public void open() {
        try {
            rfCard.open();
        } catch (RemoteException e) {
            logRemoteExp("打开RF卡设备失败");
        }
    }

    @Override
    public void close() {
        try {
            rfCard.close();
        } catch (RemoteException e) {
            logRemoteExp("关闭RF卡设备失败");
        }
    }

    @Override
    public void halt() {
        try {
            rfCard.halt();
        } catch (RemoteException e) {
            logRemoteExp("中断RF卡设备失败");
        }
    }

    @Override
    public byte[] reset() {
        // Starts as an empty array so that a failed remote reset returns zero bytes rather than
        // null.
        byte[] atr = new byte[0];
        try {
            atr = rfCard.reset();
            logger.info(TAG, "复位成功，" + HexUtils.bytesToHexString(atr));
        } catch (RemoteException e) {
            logRemoteExp("复位RF卡设备失败");
        }
        return atr;
    }

    @Override
    public boolean getStatus() {
        try {
            byte value = rfCard.status();
            // Only a status byte of exactly 0x01 yields true; any other byte, or a remote failure,
            // falls through to false.
            if (value == 0x01) {
                logger.info(TAG, "RF卡状态，" + value);
                return true;
            }
        } catch (RemoteException e) {
            logRemoteExp("获取RF卡状态失败");
        }
        return false;
    }

    @Override
    public byte[] send(byte[] data) {
        // As in reset, a remote failure leaves the empty array as the result.
        byte[] response = new byte[0];
        try {
            response = rfCard.send(data);
            logger.info(TAG, "发送APDU指令成功，" + HexUtils.bytesToHexString(response));
        } catch (RemoteException e) {
            logRemoteExp("发送APDU指令失败");
        }
        return response;
    }

    @Override
    public EnumCardType readCardType() {
        // Stays null when the remote code matches none of the five cases or the call fails, so
        // callers must handle a null card type.
        EnumCardType type = null;
        try {
            int value = rfCard.readCardType();
            // Each recognised code is a single distinct bit, e.g. 0x04 maps to RF_ISO15693, while
            // a combined value such as 0x03 matches no case and leaves type null.
            switch (value) {
                case 0x01:
                    type = EnumCardType.RF_ISO14443_A;
                    break;
                case 0x02:
                    type = EnumCardType.RF_ISO14443_B;
                    break;
                case 0x04:
                    type = EnumCardType.RF_ISO15693;
                    break;
                case 0x08:
                    type = EnumCardType.RF_ICODE1;
                    break;
                case 0x10:
                    type = EnumCardType.RF_MIFARE1;
                    break;

                default:
                    break;
            }
            logger.info(TAG, "检测到RF卡片类型，" + type);
        } catch (RemoteException e) {
            logRemoteExp("检测RF卡片类型失败");
        }
        return type;
    }
}
