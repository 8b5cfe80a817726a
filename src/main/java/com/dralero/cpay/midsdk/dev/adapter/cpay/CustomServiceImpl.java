/*
 * Exposes the custom key check of the system settings service; the shared instance has its service
 * replaced on every getInstance call, and checkCustomKey forwards key and port unchanged.
 */
package com.dralero.cpay.midsdk.dev.adapter.cpay;

import android.os.RemoteException;

import com.dralero.cpay.midsdk.dev.define.ICustomService;
import com.dralero.smartpos.aidl.sys.AidlSystemSettingService;

class CustomServiceImpl implements ICustomService {
    private static CustomServiceImpl instance;

    private AidlSystemSettingService sysService;

    public static CustomServiceImpl getInstance(AidlSystemSettingService sysService) {
        if (instance == null) {
            instance = new CustomServiceImpl();
        }
        instance.sysService = sysService;

        return instance;
    }

    @Override
    public boolean checkCustomKey(String key, int port) {
        try {
            return sysService.CheckCustomKey(key, port);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // False also covers a remote failure, so callers cannot tell a rejected key from an
        // unreachable service.
        return false;
    }
}
