/*
 * Base for card reader devices. Subclass events call the protected helpers, which log, may play a
 * sound and post a message code to a main-looper handler that calls the current listener. Finding
 * an IC or contactless card plays the success sound, swipe failure and errors play the failure
 * sound, and timeout and cancel play none.
 */
package com.dralero.cpay.midsdk.dev.define;

import android.os.Handler;
import android.os.RemoteException;

import com.dralero.cpay.midsdk.dev.DeviceFactory;
import com.dralero.cpay.midsdk.dev.common.utils.MessageSender;
import com.dralero.cpay.midsdk.dev.define.cardreader.CardReaderListener;
import com.dralero.cpay.midsdk.dev.define.cardreader.EnumReadCardType;
import com.dralero.cpay.midsdk.dev.define.system.SoundEffectManager;

/**
 * 读卡设备基类：结果经主线程的 handler 交给监听器，并按开关播放提示音
 */
public abstract class AbsCardReaderDev implements ICardReaderDev {

    protected CardReaderListener listener;

    /** 是否播放提示音 */
    protected boolean soundEffectToggle = true;

    /**
     * Built when the instance is created, from the context DeviceFactory holds at that moment.
     */
    protected SoundEffectManager soundManager = SoundEffectManager.getInstance(DeviceFactory.getContext());

    /**
     * The listener is read when the message is handled on the main thread, not when it is posted.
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
    protected Boolean[] cardSupport(EnumReadCardType cardType) {
        // Boxed form of the magnetic, IC and contactless flags, in that order.
        return new Boolean[]{cardType.isMag(), cardType.isIc(), cardType.isRf()};
    }

    protected void swipeCardFail() {
        playFailure();
        MessageSender.sendMessage(handler, CardResultHandler.MSG_SWIPE_FAIL);
    }

    protected void findIcCard() {
        playSuccess();
        MessageSender.sendMessage(handler, CardResultHandler.MSG_FIND_IC);
    }

    protected void findRFCard() {
        playSuccess();
        MessageSender.sendMessage(handler, CardResultHandler.MSG_FIND_RF);
    }

    protected void timeout() {
        logger.warn(TAG, "读卡超时");
        MessageSender.sendMessage(handler, CardResultHandler.MSG_TIMEOUT);
    }

    protected void canceled() {
        logger.info(TAG, "读卡已取消");
        MessageSender.sendMessage(handler, CardResultHandler.MSG_CANCELED);
    }

    /**
     * The code reaches onError unchanged, paired with the fixed text "读卡错误".
     */
    protected void error(int code) {
        logger.warn(TAG, "读卡错误，" + code);
        playFailure();
        MessageSender.sendMessage(handler, CardResultHandler.MSG_ERROR, code, "读卡错误");
    }

    /**
     * Reports a service connection failure as error code 102; unlike error, it plays no sound.
     */
    protected void remotionException(RemoteException e) {
        logger.warn(TAG, "连接服务异常，" + e.toString());
        MessageSender.sendMessage(handler, CardResultHandler.MSG_ERROR, 102, "连接服务异常");
    }

    private void playSuccess() {
        // soundEffectToggle is checked at each play, so switching it off takes effect from the
        // next event.
        if (soundEffectToggle) {
            soundManager.playSuccess();
        }
    }

    private void playFailure() {
        if (soundEffectToggle) {
            soundManager.playFailure();
        }
    }
}
