/*
 * Wraps the remote contact IC card service with open, close, halt, reset, status and APDU send
 * operations. One shared instance is kept, and its service reference is replaced on every
 * getInstance call. Remote failures are logged through the base class and turned into empty or
 * false results instead of being thrown.
 */
package com.dralero.cpay.midsdk.dev.adapter.cpay;

import android.os.RemoteException;

import com.dralero.cpay.midsdk.dev.define.AbsIcCardDev;
import com.dralero.smartpos.aidl.iccard.AidlICCard;

class IcCardDevImpl extends AbsIcCardDev {
    private static IcCardDevImpl instance;
    private AidlICCard icCard;

    public static IcCardDevImpl getInstance(AidlICCard icCard) {
        // Checked again inside the lock so that two threads racing the first call create only one
        // instance.
        if (instance == null) {
            synchronized (IcCardDevImpl.class) {
                if (instance == null) {
                    instance = new IcCardDevImpl(icCard);
                }
            }
        }
        // Runs after the lock on every call, so the newest binder wins even for the existing
        // instance.
        instance.icCard = icCard;
        return instance;
    }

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
            // The returned bytes are the card's answer to reset.
            byte[] atr = icCard.reset();
            logger.info(TAG, "复位成功");
            return atr;
        } catch (RemoteException e) {
            logRemoteExp("复位IC卡设备失败");
        }
        // An empty array, not null, marks a failed reset; callers should test its length.
        return new byte[0];
    }

    @Override
    public boolean getStatus() {
        try {
            byte status = icCard.status();
            // 1 表示卡片在位
            if (1 == status) {
                logger.info(TAG, "IC卡状态，" + status);
                return true;
            }
        } catch (RemoteException e) {
            logRemoteExp("获取IC卡状态失败");
        }
        // Any status other than 1, and any remote failure, reads as no card present.
        return false;
    }

    @Override
    public byte[] send(byte[] data) {
        try {
            byte[] resData = icCard.send(data);
            logger.info(TAG, "发送APDU指令成功");
            return resData;
        } catch (RemoteException e) {
            logRemoteExp("发送APDU指令失败");
        }
        // Same empty-array rule as reset: a remote failure yields zero bytes.
        return new byte[0];
    }
}
