/*
 * Security module contract for importing, exporting and deleting objects by type, info and key
 * index, plus open, close and deleteAll.
 */
package com.dralero.cpay.midsdk.dev.define;

/**
 * 安全模块（密钥对象存取）
 */
public interface ISafeModel extends BaseInterface {
    String TAG = "ISafeModel";

    void open();

    byte[] exportObject(int objectType, byte[] info, int keyIdx);

    int importObject(int objectType, byte[] info, int keyIdx, byte[] data);

    void deleteObject(int objectType, byte[] info);

    void deleteAll();

    void close();
}
