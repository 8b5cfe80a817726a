/*
 * Base for system services; it forwards touch messages to the registered GlobalTouchListener on
 * the main thread.
 */
package com.dralero.cpay.midsdk.dev.define;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dralero.cpay.midsdk.dev.define.system.GlobalTouchListener;

/**
 * 系统服务基类，触摸事件（消息 what 为坐标）在主线程交给监听器
 */
public abstract class AbsSystemService implements ISystemService {

    protected GlobalTouchListener touchListener;

    protected Handler touchHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            GlobalTouchListener l = touchListener;
            if (l != null) {
                // The message code itself is the value passed to onTouch; no Bundle is read.
                l.onTouch(msg.what);
            }
        }
    };
}
