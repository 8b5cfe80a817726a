/*
 * Main-looper handler shared by the card reader bases. Each subclass supplies current(), and
 * handleMessage turns a message code from 256 to 262 into the matching CardReaderListener call.
 */
package com.dralero.cpay.midsdk.dev.define;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dralero.cpay.midsdk.dev.define.cardreader.CardInfo;
import com.dralero.cpay.midsdk.dev.define.cardreader.CardReaderListener;

/**
 * 把读卡结果消息切到主线程交给当前的读卡监听器
 */
abstract class CardResultHandler extends Handler {

    /**
     * Senders and this switch use these same constants, so each must stay distinct.
     */
    static final int MSG_SUCCESS = 256;
    static final int MSG_SWIPE_FAIL = 257;
    static final int MSG_FIND_IC = 258;
    static final int MSG_FIND_RF = 259;
    static final int MSG_TIMEOUT = 260;
    static final int MSG_CANCELED = 261;
    static final int MSG_ERROR = 262;

    CardResultHandler() {
        super(Looper.getMainLooper());
    }

    /** 当前的读卡监听器 */
    abstract CardReaderListener current();

    @Override
    public void handleMessage(Message msg) {
        // Asked on every message; when it returns no listener, the message is dropped.
        CardReaderListener l = current();
        if (l == null) {
            return;
        }
        Bundle data = msg.getData();
        switch (msg.what) {
            case MSG_SUCCESS:
                // Expects the value stored under KEY_CARD_INFO by onSuccess; a missing value gives
                // null.
                l.onSuccess((CardInfo) data.getSerializable("KEY_CARD_INFO"));
                break;
            case MSG_SWIPE_FAIL:
                l.onSwipeCardFail();
                break;
            case MSG_FIND_IC:
                l.onFindICCard();
                break;
            case MSG_FIND_RF:
                l.onFindRFCard();
                break;
            case MSG_TIMEOUT:
                l.onTimeout();
                break;
            case MSG_CANCELED:
                l.onCanceled();
                break;
            case MSG_ERROR:
                // Reads the keys written by MessageSender's error overload; missing values give 0
                // and null.
                l.onError(data.getInt("KEY_ERROR_CODE"), data.getString("KEY_ERROR_INFO"));
                break;
            default:
                break;
        }
    }
}
