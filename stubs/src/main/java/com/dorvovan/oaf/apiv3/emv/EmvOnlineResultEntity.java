// Stand-in for the XGD (N5) smart POS SDK: com.dorvovan.oaf.apiv3.emv.EmvOnlineResultEntity, only the members the code calls.
package com.dorvovan.oaf.apiv3.emv;

public class EmvOnlineResultEntity {

    private String rejCode;

    public void setRejCode(String rejCode) {
        this.rejCode = rejCode;
    }

    public String getRejCode() {
        return rejCode;
    }
}
