// Stand-in for the XGD (N5) smart POS SDK: com.dorvovan.oaf.apiv3.device.reader.CardSlotTypeEnum, only the members the code calls.
package com.dorvovan.oaf.apiv3.device.reader;

public enum CardSlotTypeEnum {
    SWIPE, ICC1, RF
}
