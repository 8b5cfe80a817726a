/*
 * Base for bank card readers. Subclasses report results through the static onSuccess, onError,
 * onTimeout and onCanceled helpers, which post message codes to a main-looper handler. That
 * handler forwards each code to whichever listener is set when the message is handled.
 */
package com.dralero.cpay.midsdk.dev.define;

import android.os.Handler;

import com.dralero.cpay.midsdk.dev.common.utils.MessageSender;
import com.dralero.cpay.midsdk.dev.define.cardreader.CardInfo;
import com.dralero.cpay.midsdk.dev.define.cardreader.CardReaderListener;
import com.dralero.cpay.midsdk.dev.define.cardreader.EnumReadCardType;

/**
 * 银行卡读卡器基类：结果经主线程的 handler 交给监听器
 */
public abstract class AbsBankCardReader implements IBankCardReader {

    protected CardReaderListener listener;

    /**
     * current() reads the field at delivery time, so replacing or clearing listener after posting
     * changes or drops the callback.
     */
    protected Handler handler = new CardResultHandler() {
        @Override
        CardReaderListener current() {
            return listener;
        }
    };

    /**
     * 支持的卡类型，依次为磁条卡、IC卡、非接卡
     */
    protected boolean[] cardSupport(EnumReadCardType cardType) {
        // Index 0 is magnetic stripe, 1 is contact IC and 2 is contactless.
        return new boolean[]{cardType.isMag(), cardType.isIc(), cardType.isRf()};
    }

    public static void onSuccess(Handler handler, CardInfo cardInfo) {
        // The card info travels under KEY_CARD_INFO, the key CardResultHandler reads back.
        MessageSender.sendMessage(handler, CardResultHandler.MSG_SUCCESS, "KEY_CARD_INFO", cardInfo);
    }

    public static void onError(Handler handler, int code, String msg) {
        MessageSender.sendMessage(handler, CardResultHandler.MSG_ERROR, code, msg);
    }

    public static void onTimeout(Handler handler) {
        MessageSender.sendMessage(handler, CardResultHandler.MSG_TIMEOUT);
    }

    public static void onCanceled(Handler handler) {
        MessageSender.sendMessage(handler, CardResultHandler.MSG_CANCELED);
    }
}
