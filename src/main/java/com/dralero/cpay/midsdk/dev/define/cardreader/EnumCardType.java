/*
 * Card kinds a CardInfo can report, from magnetic stripe to specific contactless protocols.
 */
package com.dralero.cpay.midsdk.dev.define.cardreader;

/**
 * 卡片类型
 */
public enum EnumCardType {
    MAG_CARD, IC_CARD, RF_CARD,
    RF_ISO14443_A, RF_ISO14443_B, RF_ISO15693, RF_ICODE1, RF_MIFARE1
}
