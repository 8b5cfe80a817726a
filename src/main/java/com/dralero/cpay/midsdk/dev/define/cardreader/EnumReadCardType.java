/*
 * Each constant fixes which readers a card search should open, as three flags read through isMag,
 * isIc and isRf; for example, MAG_IC gives true, true, false.
 */
package com.dralero.cpay.midsdk.dev.define.cardreader;

/**
 * 寻卡时支持的卡类型组合：磁条卡、IC卡、非接卡
 */
public enum EnumReadCardType {
    MAG_CARD(true, false, false),
    IC_CARD(false, true, false),
    RF_CARD(false, false, true),
    MAG_IC(true, true, false),
    MAG_RF(true, false, true),
    IC_RF(false, true, true),
    MAG_IC_RF(true, true, true);

    private final boolean mag;
    private final boolean ic;
    private final boolean rf;

    /**
     * The flags are set once per constant and never change.
     */
    EnumReadCardType(boolean mag, boolean ic, boolean rf) {
        this.mag = mag;
        this.ic = ic;
        this.rf = rf;
    }

    public boolean isMag() {
        return mag;
    }

    public boolean isIc() {
        return ic;
    }

    public boolean isRf() {
        return rf;
    }
}
