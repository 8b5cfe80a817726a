/*
 * Base for contact IC card devices; logRemoteExp logs a warning under tag "MidSDK-IIcCardDev".
 */
package com.dralero.cpay.midsdk.dev.define;

/**
 * IC卡设备基类
 */
public abstract class AbsIcCardDev implements IIcCardDev {

    protected void logRemoteExp(String msg) {
        logger.warn(TAG, msg);
    }
}
