/*
 * Forwards contactless card operations to a remote RF card service handle and turns remote
 * failures into logged defaults instead of exceptions. getInstance keeps one shared instance and
 * swaps in the given handle on each call, so every method uses whichever handle was passed last.
 * When the remote call fails, results fall back to an empty array, false or null. readCardType
 * translates the service's numeric code into a card-type enum.
 */
package com.dralero.cpay.midsdk.dev.adapter.cpay;

import android.os.RemoteException;

import com.dralero.cpay.midsdk.dev.common.utils.HexUtils;
import com.dralero.cpay.midsdk.dev.define.AbsRfCardDev;
import com.dralero.cpay.midsdk.dev.define.cardreader.EnumCardType;
import com.dralero.smartpos.aidl.rfcard.AidlRFCard;

/**
 * 功能描述：
 * 射频卡接口
 */
class RfCardDevImpl extends AbsRfCardDev {

    private AidlRFCard rfCard;

    private static RfCardDevImpl instance;

    public static RfCardDevImpl getInstance(AidlRFCard rfCard) {
        if (instance == null) {
            synchronized (RfCardDevImpl.class) {
                if (instance == null) {
                    instance = new RfCardDevImpl();
                }
            }
        }
        // Replaced on every call, even with null, so any caller holding the instance sees the
        // newest handle.
        instance.rfCard = rfCard;
        return instance;
    }

    private RfCardDevImpl() {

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
        byte[] res = new byte[0];
        try {
            res = rfCard.reset();
            logger.info(TAG, "复位成功，" + HexUtils.bytesToHexString(res));
        } catch (RemoteException e) {
            logRemoteExp("复位RF卡设备失败");
        }
        return res;
    }

    @Override
    public boolean getStatus() {
        try {
            byte status = rfCard.status();
            // Only a status byte of exactly 1 counts as true; any other value, or a remote
            // failure, falls through to false.
            if (1 == status) {
                logger.info(TAG, "RF卡状态，" + status);
                return true;
            }
        } catch (RemoteException e) {
            logRemoteExp("获取RF卡状态失败");
        }
        return false;
    }

    @Override
    public byte[] send(byte[] thCommand) {
        byte[] result = new byte[0];
        try {
            result = rfCard.send(thCommand);
            logger.info(TAG, "发送APDU指令成功，" + HexUtils.bytesToHexString(result));
        } catch (RemoteException e) {
            logRemoteExp("发送APDU指令失败");
        }
        return result;
    }

    @Override
    public EnumCardType readCardType() {
        EnumCardType type = null;
        try {
            int temp = rfCard.readCardType();
            // Matches the exact codes 1, 2, 4, 8 and 16 only. A combined value such as 3, or any
            // unknown code, leaves the type null, which is still logged and returned.
            switch (temp) {
                case 1:
                    type = EnumCardType.RF_ISO14443_A;
                    break;
                case 2:
                    type = EnumCardType.RF_ISO14443_B;
                    break;
                case 4:
                    type = EnumCardType.RF_ISO15693;
                    break;
                case 8:
                    type = EnumCardType.RF_ICODE1;
                    break;
                case 16:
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
