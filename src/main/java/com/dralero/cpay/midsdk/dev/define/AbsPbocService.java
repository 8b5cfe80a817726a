/*
 * Base for PBOC services. It holds a process-wide running flag and a static context used to
 * broadcast process events as Intents with optional extras, and it leaves setTlvData unsupported.
 */
package com.dralero.cpay.midsdk.dev.define;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dralero.cpay.midsdk.dev.DeviceFactory;
import com.dralero.cpay.midsdk.dev.common.exception.UnsupportInterfaceException;

import java.util.Map;

/**
 * PBOC 服务基类：流程运行标记，流程事件以广播发出
 */
public abstract class AbsPbocService implements IPbocService {

    /**
     * Static, so the context from the most recently constructed instance is shared by all
     * instances and by the static sendBroadcast.
     */
    protected static Context context;

    /**
     * volatile, so a value set on one thread is seen by readers on others.
     */
    private static volatile boolean pbocRunning;

    protected AbsPbocService() {
        context = DeviceFactory.getContext();
    }

    public static boolean isPbocRunning() {
        return pbocRunning;
    }

    public static void setPbocRunning(boolean running) {
        pbocRunning = running;
    }

    protected static void sendBroadcast(String action, Bundle extras) {
        // Before any instance is constructed the context is null, and the broadcast is dropped
        // with a warning.
        if (context == null) {
            logger.warn(TAG, "未初始化，无法发送广播" + action);
            return;
        }
        Intent intent = new Intent(action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.sendBroadcast(intent);
    }

    @Override
    public void setTlvData(Map<String, String> data) {
        // Subclasses that accept TLV data must override this.
        throw new UnsupportInterfaceException("IPbocService", "setTlvData(Map<String, String> data)");
    }
}
