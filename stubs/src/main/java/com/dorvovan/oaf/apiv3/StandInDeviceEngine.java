// Stand-in for the XGD (N5) smart POS device engine behind APIProxy.getDeviceEngine(): its RF slot holds the
// card that a test placed with placeCard(). A card search waits until a card is placed; the EMV
// process reports the card's account number, asks for the online result and finishes with it.
package com.dorvovan.oaf.apiv3;

import com.dorvovan.oaf.apiv3.card.cpu.APDUEntity;
import com.dorvovan.oaf.apiv3.card.cpu.CPUCardHandler;
import com.dorvovan.oaf.apiv3.device.reader.CardInfoEntity;
import com.dorvovan.oaf.apiv3.device.reader.CardReader;
import com.dorvovan.oaf.apiv3.device.reader.CardSlotTypeEnum;
import com.dorvovan.oaf.apiv3.device.reader.OnCardInfoListener;
import com.dorvovan.oaf.apiv3.emv.DynamicReaderLimitEntity;
import com.dorvovan.oaf.apiv3.emv.EmvHandler;
import com.dorvovan.oaf.apiv3.emv.EmvOnlineResultEntity;
import com.dorvovan.oaf.apiv3.emv.EmvProcessResultEntity;
import com.dorvovan.oaf.apiv3.emv.EmvTransDataEntity;
import com.dorvovan.oaf.apiv3.emv.OnEmvProcessListener;

import java.util.List;
import java.util.Set;

import standin.card.CpuCard;

/**
 * Unlike a real device engine, there is no hardware. Only the RF slot is served, and searchCard
 * ignores timeoutSec, so a search with no card waits until placeCard is called. Only one waiting
 * search is kept, and a later search replaces it. The EMV process ends with 0 only when the online
 * response has ret 0 and reject code "00".
 */
public final class StandInDeviceEngine implements DeviceEngine {

    static final StandInDeviceEngine INSTANCE = new StandInDeviceEngine();

    private static CpuCard card;
    private static OnCardInfoListener searching;

    private OnEmvProcessListener emvListener;

    private StandInDeviceEngine() {
    }

    /** Puts a card in the RF field; a pending search is told at once. Null takes it away. */
    public static void placeCard(CpuCard c) {
        OnCardInfoListener l;
        synchronized (StandInDeviceEngine.class) {
            card = c;
            l = c == null ? null : searching;
            searching = null;
        }
        if (l != null) {
            found(l, c);
        }
    }

    private static synchronized CpuCard current() {
        return card;
    }

    private static void found(final OnCardInfoListener listener, final CpuCard c) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.onCardInfo(0, new CardInfoEntity(CardSlotTypeEnum.RF, c.getCardNo()));
            }
        }).start();
    }

    @Override
    public CardReader getCardReader() {
        return new CardReader() {
            @Override
            public void searchCard(Set<CardSlotTypeEnum> slotTypes, int timeoutSec, OnCardInfoListener listener) {
                if (!slotTypes.contains(CardSlotTypeEnum.RF)) {
                    return;
                }
                CpuCard c;
                synchronized (StandInDeviceEngine.class) {
                    c = card;
                    if (c == null) {
                        searching = listener;
                        return;
                    }
                }
                found(listener, c);
            }
        };
    }

    @Override
    public CPUCardHandler getCPUCardHandler(final CardSlotTypeEnum slot) {
        return new CPUCardHandler() {
            @Override
            public boolean active() {
                CpuCard c = slot == CardSlotTypeEnum.RF ? current() : null;
                if (c != null) {
                    c.deselect();
                }
                return c != null;
            }

            @Override
            public int exchangeAPDUCmd(APDUEntity apdu) {
                CpuCard c = slot == CardSlotTypeEnum.RF ? current() : null;
                if (c == null || apdu == null) {
                    return -1;
                }
                apdu.setResponse(c.transmit(apdu.toCommand()));
                return 0;
            }
        };
    }

    @Override
    public EmvHandler getEmvHandler(String appName) {
        // There is no EMV kernel: the parameter lists configure nothing, and the stand-in never asks to read
        // the card again or to verify a certificate, so those answers have nothing to answer.
        return new EmvHandler() {
            @Override
            public void setAidParaList(List<byte[]> aidList) {
            }

            @Override
            public void setCAPKList(List<byte[]> capkList) {
            }

            @Override
            public void setDynamicReaderLimitList(List<DynamicReaderLimitEntity> limits) {
            }

            @Override
            public void emvProcess(EmvTransDataEntity transData, final OnEmvProcessListener listener) {
                final CpuCard c = current();
                emvListener = listener;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (c == null || c.getCardNo() == null) {
                            listener.onFinish(-1, new EmvProcessResultEntity());
                            return;
                        }
                        listener.onConfirmCardNo(new CardInfoEntity(CardSlotTypeEnum.RF, c.getCardNo()));
                        listener.onOnlineProc();
                    }
                }).start();
            }

            @Override
            public void onSetReadCardAgainResponse(boolean readAgain) {
            }

            @Override
            public void onSetCertVerifyResponse(boolean pass) {
            }

            @Override
            public void onSetOnlineProcResponse(int ret, EmvOnlineResultEntity result) {
                OnEmvProcessListener l = emvListener;
                emvListener = null;
                if (l != null) {
                    l.onFinish(ret == 0 && result != null && "00".equals(result.getRejCode()) ? 0 : -1,
                            new EmvProcessResultEntity());
                }
            }
        };
    }
}
