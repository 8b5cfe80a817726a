/*
 * Forwards each IC card operation to the emulator's ICCard AIDL device through one shared
 * instance. A RemoteException never propagates: it is logged through logRemoteExp and the method
 * falls back to a neutral value. That value is empty bytes for reset and send and false for
 * getStatus.
 */
package com.dralero.cpay.midsdk.dev.adapter.software;

import android.os.RemoteException;

import com.dralero.cpay.midsdk.dev.define.AbsIcCardDev;
import com.dralero.device.emulator.iccard.AidlICCard;

/**
 * @描述 icCard模块的软实现
 */

public class IcCardDevImpl extends AbsIcCardDev {

    /**
     * Double-checked creation under the class lock; each call rebinds the instance to the given
     * device.
     */
    public static IcCardDevImpl getInstance(AidlICCard icCard) {
        if (instance == null) {
            synchronized (IcCardDevImpl.class) {
                if (instance == null) {
                    instance = new IcCardDevImpl(icCard);
                }
            }
        }
        instance.icCard = icCard;
        return instance;
    }

    /**
     * @描述 单例模式
     */
    private static IcCardDevImpl instance;
    /**
     * @描述 icCard模块的模拟器设备
     */
    private AidlICCard icCard;

    /**
     * @描述 私有化构造方法
     */
    private IcCardDevImpl(AidlICCard icCard) {
        this.icCard = icCard;
    }

    @Override
    public void open() {
        try {
            icCard.open();
        } catch (RemoteException e) {
            logRemoteExp("打开IC卡设备失败");
        }
    }

    @Override
    public void close() {
        try {
            icCard.close();
        } catch (RemoteException e) {
            logRemoteExp("关闭IC卡设备失败");
        }
    }

    @Override
    public void halt() {
        try {
            icCard.halt();
        } catch (RemoteException e) {
            logRemoteExp("中断IC卡设备失败");
        }
    }

    @Override
    public byte[] reset() {
        try {
            byte[] result;
            result = icCard.reset();
            logger.info(TAG, "复位成功");

            return result;
        } catch (RemoteException e) {
            logRemoteExp("复位IC卡设备失败");
        }
        // Reached only after a RemoteException, so the caller sees a zero-length array.
        return new byte[0];
    }

    @Override
    public boolean getStatus() {
        try {
            byte status = icCard.status();
            // Only a status byte of exactly 1 yields true. Values such as 0 or 2, or a failed
            // call, all give false.
            if (status == 0x1) {
                logger.info(TAG, "IC卡状态，" + status);
                return true;
            }
        } catch (RemoteException e) {
            logRemoteExp("获取IC卡状态失败");
        }

        return false;
    }

    @Override
    public byte[] send(byte[] apduCmd) {
        try {
            byte[] result = icCard.send(apduCmd);
            logger.info(TAG, "发送APDU指令成功");

            return result;
        } catch (RemoteException e) {
            logRemoteExp("发送APDU指令失败");
        }

        // Reached only after a RemoteException, returning a zero-length response.
        return new byte[0];
    }
}
