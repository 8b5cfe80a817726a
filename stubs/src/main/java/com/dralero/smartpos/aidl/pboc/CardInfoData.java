// Stand-in for the cpay smart POS device service SDK: com.dralero.smartpos.aidl.pboc.CardInfoData, only the members the code calls.
package com.dralero.smartpos.aidl.pboc;

public class CardInfoData {

    private String cardno;

    public CardInfoData(String cardno) {
        this.cardno = cardno;
    }

    public String getCardno() {
        return cardno;
    }
}
