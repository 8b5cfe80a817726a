// Stand-in for the XGD (N5) smart POS SDK: com.dorvovan.oaf.apiv3.emv.EmvTransFlowEnum, only the members the code calls.
package com.dorvovan.oaf.apiv3.emv;

public enum EmvTransFlowEnum {
    FULL, QPASS
}
