/*
 * Base for contactless card devices; logRemoteExp logs a warning under tag "MidSDK-IRfCardDev".
 */
package com.dralero.cpay.midsdk.dev.define;

/**
 * 射频卡设备基类
 */
public abstract class AbsRfCardDev implements IRfCardDev {

    protected void logRemoteExp(String msg) {
        logger.warn(TAG, msg);
    }
}
