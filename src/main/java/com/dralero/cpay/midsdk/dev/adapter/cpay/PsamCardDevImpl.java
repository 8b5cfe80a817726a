/*
 * Adapts PSAM card slots to the IPsamCardDev interface by fetching a PSAM service handle from the
 * shared device manager. One shared instance holds two things: the manager, set by getInstance,
 * and the handle, set by open. open must succeed before sendAPDU, reset, setETU or close; while no
 * handle exists, each of these logs a warning and returns null or false. Remote failures are
 * printed and turned into the same null or false results.
 */
package com.dralero.cpay.midsdk.dev.adapter.cpay;

import android.os.RemoteException;

import com.dralero.cpay.midsdk.dev.define.IPsamCardDev;
import com.dralero.cpay.midsdk.dev.define.psam.EnumPsamIndex;
import com.dralero.smartpos.aidl.psam.AidlPsam;
import com.dralero.smartpos.aidl.sys.AidlDeviceManager;

/**
 * 功能描述：
 * Psam卡
 */

class PsamCardDevImpl implements IPsamCardDev {

    private EnumPsamIndex index;
    private AidlPsam psamCard;
    private AidlDeviceManager manager;

    private static PsamCardDevImpl instance;

    public static PsamCardDevImpl getInstance(AidlDeviceManager manager) {
        if (instance == null) {
            synchronized (PsamCardDevImpl.class) {
                if (instance == null) {
                    instance = new PsamCardDevImpl();
                }
            }
        }
        // Runs on every call, so the most recent caller's manager replaces any earlier one on the
        // shared instance.
        instance.manager = manager;
        return instance;
    }

    public PsamCardDevImpl() {

    }

    @Override
    public boolean open(EnumPsamIndex index) {
        if (index == null || manager == null) {
            logger.warn(TAG, "打开Psam卡设备失败，Psam卡槽序列号为空或者设备管理器为空");
            return false;
        }

        // 默认使用PSAM1卡槽对应的设备号
        int deviceId = 0x2010;
        // Picks the device id from the slot: PSAM2 gives 0x2011, PSAM3 gives 0x2012, and PSAM1 or
        // any other value keeps 0x2010.
        switch (index) {
            case PSAM2:
                deviceId = 0x2011;
                break;
            case PSAM3:
                deviceId = 0x2012;
                break;
            default:
                break;
        }

        try {
            // The handle is stored before open() is attempted. A later open for another slot
            // replaces it, so all following calls go to the last opened slot.
            psamCard = AidlPsam.Stub.asInterface(manager.getDevice(deviceId));
            psamCard.open();
            return true;
        } catch (RemoteException e) {
            e.printStackTrace();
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
            return psamCard.sendApdu(apdu);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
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
            e.printStackTrace();
        }
        return null;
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
            e.printStackTrace();
        }
        return false;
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
            e.printStackTrace();
        }
        return false;
    }
}
