/*
 * Reports whether the device offers the ICBC smart-POS device service, using IntentUtil with the
 * app context from Utils; there is a single, lazily created instance.
 */
package com.norvinor.jdcm.util;

import android.content.Intent;

import com.zakj.utilcode.base.util.Utils;

public class ICBCPosUtils {
    public static final String TAG = "ICBCPosUtils";
    private boolean isICBCPos = false;

    private ICBCPosUtils() {
    }

    public static ICBCPosUtils getInstance() {

        return LazyHolder.INSTANCE;
    }

    /**
     * Only a positive answer is cached; a false answer is checked again on every call.
     */
    public boolean isICBCPos() {
        if (isICBCPos) {
            return true;
        }

        return (isICBCPos = containICBCPosService());
    }

    private boolean containICBCPosService() {
        Intent intent = new Intent();
        intent.setAction("com.icbc.smartpos.device_service");
        intent.setPackage("com.icbc.smartpos.deviceservice");

        return null != IntentUtil.getExplicitIntent(Utils.getApp(), intent);
    }

    private static class LazyHolder {
        private static final ICBCPosUtils INSTANCE = new ICBCPosUtils();
    }
}
