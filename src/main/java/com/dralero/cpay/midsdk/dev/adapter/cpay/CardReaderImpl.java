/*
 * Adapts the EMV L2 remote service to the card reader interface and turns its card-detection
 * callbacks into the reader's own events. getInstance keeps one shared reader and swaps in the
 * latest service binder on every call, so each read and cancel goes to the most recently supplied
 * service. beginReadCard checks its arguments, stores the listener and starts a remote check. The
 * check's anonymous callback builds a CardInfo for magnetic swipes and passes every other outcome
 * to the base class handlers. stopReadCard asks the same service to cancel a check in progress.
 */
package com.dralero.cpay.midsdk.dev.adapter.cpay;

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
import com.dralero.smartpos.aidl.pboc.AidlCheckCardListener;
import com.dralero.smartpos.aidl.pboc.AidlEMVL2;
import com.dralero.smartpos.aidl.pboc.ParcelableTrackData;

class CardReaderImpl extends AbsCardReaderDev {
    /**
     * Single shared reader, created on the first getInstance call and kept for every later call.
     */
    private static CardReaderImpl instance;
    private AidlEMVL2 pbocDev;

    public static CardReaderImpl getInstance(AidlEMVL2 pbocDev) {
        if (instance == null) {
            instance = new CardReaderImpl(pbocDev);
        } else {
            // The instance is reused but its service is rebound, so callers still holding the old
            // reference also switch to the new binder.
            instance.pbocDev = pbocDev;
        }
        return instance;
    }

    private CardReaderImpl(AidlEMVL2 pbocDev) {
        this.pbocDev = pbocDev;
    }

    @Override
    public void beginReadCard(EnumReadCardType cardTypeCollection, long overTime, final CardReaderListener listener) {
        logger.info(TAG, "开始读卡");
        // Rejects a null card type, a null listener, or a timeout of 1000 ms or less; for example
        // 1000 fails while 1001 proceeds. When the listener is null, the failure is only logged
        // and sounded because there is nobody to notify.
        if (null == cardTypeCollection || overTime <= 1000 || null == listener) {
            logger.warn(TAG, "读卡失败，参数错误！");
            if (soundEffectToggle) {
                soundManager.playFailure();
            }
            if (null != listener) {
                listener.onError(257, "参数错误");
            }
            return;
        }
        if (soundEffectToggle) {
            soundManager.playPinEffect();
        }

        // Stored before the remote call so the base class handlers called from the callbacks can
        // reach it.
        this.listener = listener;

        // 获取支持的卡类型
        Boolean[] support = cardSupport(cardTypeCollection);
        try {
            // The first three entries of the support array are passed in order, and the timeout is
            // narrowed to int for the remote call.
            pbocDev.checkCard(
                    support[0],
                    support[1],
                    support[2],
                    (int) overTime,
                    new AidlCheckCardListener.Stub() {
                        @Override
                        public void onFindMagCard(ParcelableTrackData trackData) throws RemoteException {
                            // Stub callbacks run on a binder thread; card data goes out through
                            // the handler rather than to the listener directly.
                            final CardInfo cardInfo = new CardInfo(EnumCardType.MAG_CARD);
                            cardInfo.setCardNo(trackData.getCardNo());

                            // Each track is decoded with the platform default charset and every
                            // '=' becomes 'D', so track bytes reading 4111=2512 become 4111D2512;
                            // the raw bytes are also kept, unchanged, in the track info fields
                            // below.
                            cardInfo.setTrack1(
                                    new String(trackData.getFirstTrackData()).replace("=", "D"));
                            cardInfo.setTrack2(
                                    new String(trackData.getSecondTrackData()).replace("=", "D"));
                            cardInfo.setTrack3(
                                    new String(trackData.getThirdTrackData()).replace("=", "D"));

                            cardInfo.setTrack1Info(trackData.getFirstTrackData());
                            cardInfo.setTrack2Info(trackData.getSecondTrackData());
                            cardInfo.setTrack3Info(trackData.getThirdTrackData());
                            cardInfo.setExpDate(trackData.getExpireDate());
                            cardInfo.setServiceCode(trackData.getServiceCode());
                            // Encrypted track data is kept as a hex string of the service's bytes.
                            cardInfo.setFormatTrackData(HexUtils.bytesToHexString(trackData.getTrackDataEncrypeData()));

                            BaseInterface.logger.verbose(ICardReaderDev.TAG, "检测到磁条卡：" + cardInfo.toString());

                            // Posts the card info as message code 256 under the key KEY_CARD_INFO;
                            // the handler takes over delivery from here.
                            MessageSender.sendMessage(
                                    handler,
                                    256,
                                    "KEY_CARD_INFO",
                                    cardInfo
                            );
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
                    }
            );
        } catch (RemoteException e) {
            // A remote failure to start the check goes to the base class remote handler, and any
            // other exception is reported through error with code -2.
            remotionException(e);
        } catch (Exception e) {
            e.printStackTrace();
            error(-2);
        }
    }

    @Override
    public void stopReadCard() {
        try {
            logger.info(TAG, "取消读卡");
            pbocDev.cancelCheckCard();
        } catch (RemoteException e) {
            logger.warn(TAG, "取消读卡时发生异常，" + e.toString());
            // If cancelling fails remotely, the stored listener is dropped so this reader no
            // longer holds it.
            listener = null;
        }
    }
}
