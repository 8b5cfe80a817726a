package com.dralero.cpay.midsdk.dev.adapter.cpay;

import com.dralero.cpay.midsdk.dev.define.ISafeModel;
import com.dralero.smartpos.aidl.hsm.AidlHsm;

/**
 * 功能描述：
 * 密钥管理模块接口
 */

class SafeModelImpl implements ISafeModel {

    /**
     * Every method catches any Exception, including a NullPointerException from a null handle, and
     * prints the stack trace; the delete methods then rethrow it as a RuntimeException.
     */
    private AidlHsm hsmDev;

    public SafeModelImpl(AidlHsm hsmDev) {
        this.hsmDev = hsmDev;
    }

    @Override
    public void open() {
        // 记得去打开设备
        try {
            hsmDev.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] exportObject(int objectType, byte[] info, int keyIdx) {
        try {
            // Export maps to loadObject and import to saveObject; a failed export returns null.
            return hsmDev.loadObject(objectType, info, keyIdx);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int importObject(int objectType, byte[] info, int keyIdx, byte[] data) {
        try {
            return hsmDev.saveObject(objectType, info, keyIdx, data);
        } catch (Exception e) {
            e.printStackTrace();
            // -1 marks a caught exception; any other value comes straight from saveObject.
            return -1;
        }
    }

    @Override
    public void deleteObject(int objectType, byte[] info) {
        try {
            // Both delete methods report failure to the caller by throwing a RuntimeException.
            hsmDev.deleteObject(objectType, info);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    @Override
    public void deleteAll() {
        try {
            hsmDev.deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    @Override
    public void close() {
        // 记得去关闭设备
        try {
            hsmDev.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
