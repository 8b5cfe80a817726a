// Stand-in for the XGD (N5) smart POS SDK: com.dorvovan.oaf.apiv3.device.reader.OnCardInfoListener, only the members the code calls.
package com.dorvovan.oaf.apiv3.device.reader;

public interface OnCardInfoListener {

    void onCardInfo(int retCode, CardInfoEntity cardInfo);

    void onSwipeIncorrect();

    void onMultipleCards();
}
