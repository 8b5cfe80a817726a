/*
 * Base for PIN pads. A subclass stores the caller's PinListener with setListener and posts result
 * codes to the handler from getHandler; that handler runs on the main looper and maps each code to
 * a PinListener call. It also holds the pad configuration and a flag telling whether it was set.
 * Unless overridden, the SM4 master key, flag-form MAC, hardware SN and SNK MAC methods throw
 * UnsupportInterfaceException.
 */
package com.dralero.cpay.midsdk.dev.define;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dralero.cpay.midsdk.dev.common.exception.UnsupportInterfaceException;
import com.dralero.cpay.midsdk.dev.define.pinpad.EnumMacType;
import com.dralero.cpay.midsdk.dev.define.pinpad.PinListener;
import com.dralero.cpay.midsdk.dev.define.pinpad.PinPadConfig;

/**
 * 密码键盘基类：配置、PIN输入结果在主线程回调
 */
public abstract class AbsPinPadDev implements IPinPadDev {

    /**
     * Default configuration used until one is given; checkIsConfiged only warns when isConfig is
     * false.
     */
    protected PinPadConfig config = new PinPadConfig();

    protected boolean isConfig;

    /**
     * Read at handling time, so a listener replaced before a posted message is handled receives
     * that message instead.
     */
    private PinListener pinListener;

    // 257输入位数，258取消，259异常，260成功，261超时，262错误
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Copied to a local so the null check and the call use the same listener.
            PinListener l = pinListener;
            if (l == null) {
                return;
            }
            Bundle data = msg.getData();
            switch (msg.what) {
                case 257:
                    // A missing KEY_PIN_LENGTH yields 0 digits.
                    l.onInput(data.getInt("KEY_PIN_LENGTH"));
                    break;
                case 258:
                    l.onCancel();
                    break;
                case 259:
                    // This case carries no data and reports its own code, 259, with fixed text.
                    l.onError(259, "读PIN异常");
                    break;
                case 260:
                    // A missing KEY_PIN_BLOCK passes null to onSuccess.
                    l.onSuccess(data.getByteArray("KEY_PIN_BLOCK"));
                    break;
                case 261:
                    l.onTimeout();
                    break;
                case 262:
                    // Uses the keys MessageSender's error overload writes, so a 262 sent that way
                    // arrives with its code and text intact.
                    l.onError(data.getInt("KEY_ERROR_CODE"), data.getString("KEY_ERROR_INFO"));
                    break;
                default:
                    break;
            }
        }
    };

    protected void checkIsConfiged() {
        if (!isConfig) {
            logger.warn(TAG, "密码键盘未配置，使用默认配置");
        }
    }

    protected void setListener(PinListener listener) {
        this.pinListener = listener;
    }

    protected Handler getHandler() {
        return handler;
    }

    @Override
    public boolean loadSM4TMK(String mk, String checkValue) {
        throw new UnsupportInterfaceException("IPinPadDev", "loadSM4TMK(String mk, String checkValue)");
    }

    @Override
    public boolean loadSM4TMK(int index, String mk, String checkValue) {
        throw new UnsupportInterfaceException("IPinPadDev", "loadSM4TMK(int index, String mk, String checkValue)");
    }

    @Override
    public String getMac(EnumMacType macType, String macBlockHex, boolean clear) {
        throw new UnsupportInterfaceException("IPinPadDev", "getMac(EnumMacType macType, String macBlock, boolean clear)");
    }

    @Override
    public byte[] getHardWareSN() {
        throw new UnsupportInterfaceException("IPinPadDev", "getHardWareSN()");
    }

    @Override
    public byte[] getMacForSNK(String data, String checkValue) {
        throw new UnsupportInterfaceException("IPinPadDev", "getMacForSNK(String data, String checkValue)");
    }
}
