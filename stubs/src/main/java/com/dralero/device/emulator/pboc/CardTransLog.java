// Stand-in for the software device emulator service SDK: com.dralero.device.emulator.pboc.CardTransLog, only the members the code calls.
package com.dralero.device.emulator.pboc;

public class CardTransLog {

    private String amt;
    private String transDate;
    private String transTime;
    private String transType;
    private String merchantName;

    public CardTransLog(String amt, String transDate, String transTime, String transType, String merchantName) {
        this.amt = amt;
        this.transDate = transDate;
        this.transTime = transTime;
        this.transType = transType;
        this.merchantName = merchantName;
    }

    public String getAmt() {
        return amt;
    }

    public String getTransDate() {
        return transDate;
    }

    public String getTransTime() {
        return transTime;
    }

    public String getTransType() {
        return transType;
    }

    public String getMerchantName() {
        return merchantName;
    }
}
