// Stand-in for the XGD (N5) smart POS SDK: com.dorvovan.oaf.apiv3.emv.EmvChannelTypeEnum, only the members the code calls.
package com.dorvovan.oaf.apiv3.emv;

public enum EmvChannelTypeEnum {
    FROM_ICC, FROM_PICC
}
