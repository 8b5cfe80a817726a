// Stand-in for the software device emulator service SDK: com.dralero.device.emulator.pboc.CardInfoData, only the members the code calls.
package com.dralero.device.emulator.pboc;

public class CardInfoData {

    private String cardno;

    public CardInfoData(String cardno) {
        this.cardno = cardno;
    }

    public String getCardno() {
        return cardno;
    }
}
