/*
 * Card reader contract like IBankCardReader, except the timeout is a long in milliseconds;
 * stopReadCard ends a read.
 */
package com.dralero.cpay.midsdk.dev.define;

import com.dralero.cpay.midsdk.dev.define.cardreader.CardReaderListener;
import com.dralero.cpay.midsdk.dev.define.cardreader.EnumReadCardType;

/**
 * 读卡设备（磁条卡、IC卡、非接卡寻卡）
 */
public interface ICardReaderDev extends BaseInterface {
    String TAG = "ICardReaderDev";

    /**
     * @param overTime 超时时间，毫秒
     */
    void beginReadCard(EnumReadCardType cardType, long overTime, CardReaderListener listener);

    void stopReadCard();
}
