// Stand-in for the XGD (N5) smart POS SDK: com.dorvovan.oaf.apiv3.device.reader.CardReader, only the members the code calls.
package com.dorvovan.oaf.apiv3.device.reader;

import java.util.Set;

public interface CardReader {

    void searchCard(Set<CardSlotTypeEnum> slotTypes, int timeoutSec, OnCardInfoListener listener);
}
