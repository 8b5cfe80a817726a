/*
 * Drives card detection on the emulator's PBOC device. beginReadCard validates its arguments,
 * plays a sound if enabled, keeps the listener, and starts a worker thread that asks the device to
 * check for the requested card kinds. A swiped magnetic card is packed into a CardInfo and posted
 * through the inherited handler, while other outcomes go to inherited helpers. stopReadCard
 * cancels the pending check.
 */
package com.dralero.cpay.midsdk.dev.adapter.software;

import android.os.RemoteException;

import com.dralero.cpay.midsdk.dev.common.utils.HexUtils;
import com.dralero.cpay.midsdk.dev.common.utils.MessageSender;
import com.dralero.cpay.midsdk.dev.define.AbsCardReaderDev;
import com.dralero.cpay.midsdk.dev.define.BaseInterface;
import com.dralero.cpay.midsdk.dev.define.ICardReaderDev;
import com.dralero.cpay.midsdk.dev.define.cardreader.CardInfo;
import com.dralero.cpay.midsdk.dev.define.cardreader.CardReaderListener;
import com.dralero.cpay.midsdk.dev.define.cardreader.EnumCardType;
import com.dralero.cpay.midsdk.dev.define.cardreader.EnumReadCardType;
import com.dralero.device.emulator.pboc.AidlCheckCardListener;
import com.dralero.device.emulator.pboc.AidlEMVL2;
import com.dralero.device.emulator.pboc.ParcelableTrackData;

/**
 * @描述 读卡模块软实现
 */

public class CardReaderImpl extends AbsCardReaderDev {
    /**
     * The first call builds the instance; every later call keeps it and only swaps in the given
     * device.
     */
    public static CardReaderImpl getInstance(AidlEMVL2 pbocDev) {
        if (instance == null) {
            instance = new CardReaderImpl(pbocDev);
        } else {
            instance.pbocDev = pbocDev;
        }
        return instance;
    }

    /**
     * @描述 单例模式
     */
    private static CardReaderImpl instance;

    /**
     * @描述 pboc模块的模拟器设备
     */
    private AidlEMVL2 pbocDev;

    //私有构造方法
    private CardReaderImpl(AidlEMVL2 pbocDev) {
        this.pbocDev = pbocDev;
    }

    /**
     * @param cardType 读取的卡类型
     * @param overTime 超时时间：毫秒
     * @param listener 监听器，用于处理读取到的响应消息
     * @描述 启动读卡模块
     */

    @Override
    public void beginReadCard(EnumReadCardType cardType, long overTime, CardReaderListener listener) {

        logger.info(TAG, "开始读卡");
        // 参数判断
        if (cardType == null || overTime <= 1000 || listener == null) {
            logger.warn(TAG, "读卡失败，参数错误！");
            // 播放音效
            if (soundEffectToggle) {
                soundManager.playFailure();
            }

            if (listener != null) {
                listener.onError(257, "参数错误");
            }
            return;
        }

        // 播放音效提示
        if (soundEffectToggle) {
            soundManager.playPinEffect();
        }

        this.listener = listener;
        // cardSupport turns the requested type into three flags, which are passed in order as the
        // first three arguments of checkCard.
        final Boolean[] supports = cardSupport(cardType);

        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    try {
                        // Waits 200 ms before asking the device; an interruption only prints the
                        // stack, and the check still goes ahead.
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // The timeout is narrowed to int, so a value above Integer.MAX_VALUE
                    // milliseconds wraps. Each outcome arrives as one of the stub's callbacks.
                    pbocDev.checkCard(supports[0], supports[1], supports[2], (int) overTime, new AidlCheckCardListener.Stub() {

                        @Override
                        public void onFindMagCard(ParcelableTrackData mTrackData) throws RemoteException {
                            CardInfo cardInfo = new CardInfo(EnumCardType.MAG_CARD);
                            cardInfo.setCardNo(mTrackData.getCardNo());
                            // Track bytes are decoded with the platform default charset and each
                            // '=' becomes 'D', so "123=45" is stored as "123D45".
                            cardInfo.setTrack1(new String(mTrackData.getFirstTrackData()).replace("=", "D"));
                            cardInfo.setTrack2(new String(mTrackData.getSecondTrackData()).replace("=", "D"));
                            cardInfo.setTrack3(new String(mTrackData.getThirdTrackData()).replace("=", "D"));

                            cardInfo.setFormatTrackData(HexUtils.bytesToHexString(mTrackData.getTrackDataEncrypeData()));

                            cardInfo.setExpDate(mTrackData.getExpireDate());
                            cardInfo.setServiceCode(mTrackData.getServiceCode());
                            BaseInterface.logger.verbose(ICardReaderDev.TAG, "检测到磁条卡：" + cardInfo.toString());

                            // The result is posted as message 256 under the key KEY_CARD_INFO to
                            // the inherited handler, rather than being handed to the listener from
                            // this binder thread.
                            MessageSender.sendMessage(handler, 256, "KEY_CARD_INFO", cardInfo);
                        }

                        @Override
                        public void onSwipeCardFail() throws RemoteException {
                            swipeCardFail();
                        }

                        @Override
                        public void onFindICCard() throws RemoteException {
                            findIcCard();
                        }

                        @Override
                        public void onFindRFCard() throws RemoteException {
                            findRFCard();
                        }

                        @Override
                        public void onTimeout() throws RemoteException {
                            timeout();
                        }

                        @Override
                        public void onCanceled() throws RemoteException {
                            canceled();
                        }

                        @Override
                        public void onError(int i) throws RemoteException {
                            error(i);
                        }
                    });


                } catch (RemoteException e) {
                    // Only a RemoteException thrown by the checkCard call itself lands here; it is
                    // handed to the inherited remotionException helper.
                    remotionException(e);
                }
            }
        }).start();
    }

    /**
     * @描述 关闭读卡模块
     */

    @Override
    public void stopReadCard() {
        try {
            logger.info(TAG, "取消读卡");
            // Cancels the pending check on the device. A RemoteException is only logged, so
            // callers get no failure signal.
            pbocDev.cancelCheckCard();
        } catch (RemoteException e) {
            logger.warn(TAG, "取消读卡时发生异常，" + e.toString());
        }
    }
}
