/*
 * Wraps the emulator's PSAM device, one slot at a time. open fetches the AIDL device for the
 * chosen slot through the device manager and keeps it. sendAPDU, reset, setETU and close then act
 * on that kept device. Each of them logs and returns null or false when no device has been fetched
 * yet or the remote call fails.
 */
package com.dralero.cpay.midsdk.dev.adapter.software;

import android.os.RemoteException;

import com.dralero.cpay.midsdk.dev.define.IPsamCardDev;
import com.dralero.cpay.midsdk.dev.define.psam.EnumPsamIndex;
import com.dralero.device.emulator.psam.AidlPsam;
import com.dralero.device.emulator.sys.AidlDeviceManager;

/**
 * @描述 PSAM卡模块的软实现
 */
public class PsamCardDevImpl implements IPsamCardDev {

    private static PsamCardDevImpl instance;

    /** 模拟器设备管理 */
    private AidlDeviceManager manager;

    /** 当前打开的卡槽 */
    private AidlPsam psamCard;

    public static PsamCardDevImpl getInstance(AidlDeviceManager manager) {
        if (instance == null) {
            synchronized (PsamCardDevImpl.class) {
                if (instance == null) {
                    instance = new PsamCardDevImpl();
                }
            }
        }
        instance.manager = manager;
        return instance;
    }

    private PsamCardDevImpl() {
    }

    @Override
    public boolean open(EnumPsamIndex index) {
        if (index == null || manager == null) {
            logger.warn(TAG, "打开Psam卡设备失败，Psam卡槽序列号为空或者设备管理器为空");
            return false;
        }
        // 卡槽1-3对应设备号0x2010-0x2012
        int deviceId = 0x2010 + index.ordinal();
        try {
            // psamCard is assigned before open() is called, so if open throws, later calls still
            // use this device.
            psamCard = AidlPsam.Stub.asInterface(manager.getDevice(deviceId));
            psamCard.open();
            return true;
        } catch (RemoteException e) {
            logger.warn(TAG, "打开Psam卡设备失败，" + e.toString());
            return false;
        }
    }

    @Override
    public byte[] sendAPDU(byte[] apdu) {
        if (psamCard == null) {
            logger.warn(TAG, "PSAM卡设备未打开");
            return null;
        }
        try {
            // A null apdu is forwarded as is. The result is the remote reply, or null on a remote
            // failure.
            return psamCard.sendApdu(apdu);
        } catch (RemoteException e) {
            logger.warn(TAG, "发送APDU失败，" + e.toString());
            return null;
        }
    }

    @Override
    public byte[] reset() {
        if (psamCard == null) {
            logger.warn(TAG, "PSAM卡设备未打开");
            return null;
        }
        try {
            return psamCard.reset();
        } catch (RemoteException e) {
            logger.warn(TAG, "PSAM卡复位失败，" + e.toString());
            return null;
        }
    }

    @Override
    public boolean setETU(byte etu) {
        if (psamCard == null) {
            logger.warn(TAG, "PSAM卡设备未打开");
            return false;
        }
        try {
            return psamCard.setETU(etu);
        } catch (RemoteException e) {
            logger.warn(TAG, "设置ETU失败，" + e.toString());
            return false;
        }
    }

    @Override
    public boolean close() {
        if (psamCard == null) {
            logger.warn(TAG, "PSAM卡设备未打开");
            return false;
        }
        try {
            return psamCard.close();
        } catch (RemoteException e) {
            logger.warn(TAG, "关闭PSAM卡失败，" + e.toString());
            return false;
        }
    }
}
