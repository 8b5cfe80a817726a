/*
 * Process-wide singleton that binds to the POS device service through an explicit intent for its
 * action and hands out typed proxies for the card reader, beeper, device info and printer. init
 * must run first to store a context; bindService or login then starts the bind. The getters return
 * null until onServiceConnected has stored the service. The contactless reader proxy is kept so
 * logout can halt the card, and a disconnect clears both the service and that reader.
 */
package com.norvinor.jdcm.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.ccb.deviceservice.aidl.IDeviceService;
import com.ccb.deviceservice.aidl.beeper.IBeeper;
import com.ccb.deviceservice.aidl.deviceinfo.IDeviceInfo;
import com.ccb.deviceservice.aidl.printer.IPrinter;
import com.ccb.deviceservice.aidl.rfreader.IRFCardReader;

/**
 * @description 建行POS设备服务(com.ccb.deviceservice)的绑定和设备获取
 */
public class DeviceHelper {

    public static final String ACTION_DEVICE_SERVICE = "com.ccb.deviceservice";

    /**
     * Created at class load, so getInstance never returns null.
     */
    private static DeviceHelper instance = new DeviceHelper();

    private Context context;
    private IDeviceService deviceService;
    private IRFCardReader rfCardReader;

    /**
     * Binding is asynchronous and these callbacks run on the main thread. Getters called right
     * after bindService still see a null service.
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            deviceService = IDeviceService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            deviceService = null;
            rfCardReader = null;
        }
    };

    private DeviceHelper() {
    }

    public static DeviceHelper getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Prefers the application context so the binding is not tied to the activity passed in.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * 设备服务存在时才绑定（非建行POS上没有该服务）
     */
    public void bindService() {
        // With no context, or when getExplicitIntent gives null, nothing is bound.
        Intent intent = context == null ? null : IntentUtil.getExplicitIntent(context, new Intent(ACTION_DEVICE_SERVICE));
        if (intent != null) {
            context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * 使用设备前调用：服务断开后重新绑定
     */
    public void login() {
        // Checks only the stored service, so any call made while it is null, including before the
        // first connect callback, requests a bind.
        if (deviceService == null) {
            bindService();
        }
    }

    /**
     * 使用设备后调用：关闭非接读卡器上的卡片
     */
    public void logout() {
        try {
            if (rfCardReader != null) {
                // Uses the reader stored by the last getRFCardReaderEx call. If none is stored,
                // this does nothing.
                rfCardReader.halt();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public IRFCardReader getRFCardReaderEx(String name) {
        try {
            // Stores the result for logout. A null service or a remote failure leaves the stored
            // reader null.
            rfCardReader = deviceService == null ? null : IRFCardReader.Stub.asInterface(deviceService.getRFCardReaderEx(name));
        } catch (RemoteException e) {
            e.printStackTrace();
            rfCardReader = null;
        }
        return rfCardReader;
    }

    public IBeeper getBeeper() {
        try {
            // Each getter asks the service for a fresh binder and wraps it. A null service or a
            // RemoteException returns null, so callers must check.
            return deviceService == null ? null : IBeeper.Stub.asInterface(deviceService.getBeeper());
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public IDeviceInfo getDeviceInfo() {
        try {
            return deviceService == null ? null : IDeviceInfo.Stub.asInterface(deviceService.getDeviceInfo());
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public IPrinter getPrinter() {
        try {
            return deviceService == null ? null : IPrinter.Stub.asInterface(deviceService.getPrinter());
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }
}
