/*
 * Wraps Handler messaging so callers pass a message code plus, optionally, one typed value or an
 * error code and text, which go into the message's data Bundle. Each entry point returns silently
 * when the handler is null. The two Bundle-carrying overloads share send to obtain, fill and post
 * the message.
 */
package com.dralero.cpay.midsdk.dev.common.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 向 Handler 发送消息，数据放在消息的 Bundle 里
 */
public final class MessageSender {

    private MessageSender() {
    }

    public static void sendMessage(Handler handler, int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    /**
     * Posts a one-entry Bundle under key. The type checks run most specific first, so an Integer,
     * byte[] or String is stored with its own typed putter even though each is also Serializable.
     * A null value, or one of none of these types, leaves the Bundle empty, but the message is
     * still sent.
     */
    public static void sendMessage(Handler handler, int what, String key, Object value) {
        if (handler == null) {
            return;
        }
        Bundle bundle = new Bundle();
        if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof byte[]) {
            bundle.putByteArray(key, (byte[]) value);
        } else if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof Parcelable) {
            bundle.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            bundle.putSerializable(key, (Serializable) value);
        }
        send(handler, what, bundle);
    }

    /**
     * 错误消息：错误码放在 KEY_ERROR_CODE，错误信息放在 KEY_ERROR_INFO
     */
    public static void sendMessage(Handler handler, int what, int code, String info) {
        if (handler == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The receiving handlers read these two fixed keys back for their error cases, so the
        // strings must match on both sides.
        bundle.putInt("KEY_ERROR_CODE", code);
        bundle.putString("KEY_ERROR_INFO", info);
        send(handler, what, bundle);
    }

    private static void send(Handler handler, int what, Bundle bundle) {
        // obtainMessage takes a pooled Message that already targets this handler.
        Message msg = handler.obtainMessage(what);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
}
