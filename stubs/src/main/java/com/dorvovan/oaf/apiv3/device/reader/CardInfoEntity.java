// Stand-in for the XGD (N5) smart POS SDK: com.dorvovan.oaf.apiv3.device.reader.CardInfoEntity, only the members the code calls.
package com.dorvovan.oaf.apiv3.device.reader;

public class CardInfoEntity {

    private final CardSlotTypeEnum cardExistslot;
    private final String cardNo;

    public CardInfoEntity(CardSlotTypeEnum cardExistslot, String cardNo) {
        this.cardExistslot = cardExistslot;
        this.cardNo = cardNo;
    }

    public CardSlotTypeEnum getCardExistslot() {
        return cardExistslot;
    }

    public String getCardNo() {
        return cardNo;
    }
}
