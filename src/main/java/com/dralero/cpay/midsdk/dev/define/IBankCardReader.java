/*
 * Bank card reader contract: start a read for the given card types with a timeout in seconds and a
 * listener, and end it with stopReadCard.
 */
package com.dralero.cpay.midsdk.dev.define;

import com.dralero.cpay.midsdk.dev.define.cardreader.CardReaderListener;
import com.dralero.cpay.midsdk.dev.define.cardreader.EnumReadCardType;

/**
 * 银行卡读卡器：寻卡并读出卡号、二磁道等信息
 */
public interface IBankCardReader extends BaseInterface {
    String TAG = "IBankCardReader";

    /**
     * @param timeoutInSec 超时时间，秒
     */
    void beginReadCard(EnumReadCardType cardType, int timeoutInSec, CardReaderListener listener);

    void stopReadCard();
}
