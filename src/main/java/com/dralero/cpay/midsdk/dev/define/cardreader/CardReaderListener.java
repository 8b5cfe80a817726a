/*
 * Callbacks for one card search: success delivers a CardInfo, and the others report an inserted or
 * tapped card, or how the search ended.
 */
package com.dralero.cpay.midsdk.dev.define.cardreader;

/**
 * 读卡结果回调，在主线程回调
 */
public interface CardReaderListener {

    /** 读到磁条卡或银行卡信息 */
    void onSuccess(CardInfo cardInfo);

    /** 检测到IC卡插入 */
    void onFindICCard();

    /** 检测到非接卡 */
    void onFindRFCard();

    /** 刷卡失败 */
    void onSwipeCardFail();

    void onTimeout();

    void onCanceled();

    void onError(int code, String msg);
}
