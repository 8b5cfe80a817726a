/*
 * Holds the result of one card read: the card type fixed at construction and, filled in afterwards
 * through setters, the card number, the three tracks as text and as raw bytes, the expiry date,
 * the service code and the encrypted track data. Only the type is required. Every other field
 * stays null until its setter is called, and the class declares no getters.
 */
package com.dralero.cpay.midsdk.dev.define.cardreader;

import java.io.Serializable;

/**
 * 读到的卡片信息
 */
public class CardInfo implements Serializable {

    /**
     * Final, so a CardInfo never changes type after it is built.
     */
    private final EnumCardType cardType;
    private String cardNo;
    private String track1;
    private String track2;
    private String track3;
    private byte[] track1Info;
    private byte[] track2Info;
    private byte[] track3Info;
    private String expDate;
    private String serviceCode;
    /** 加密的磁道数据，十六进制 */
    private String formatTrackData;

    public CardInfo(EnumCardType cardType) {
        this.cardType = cardType;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setTrack1(String track1) {
        this.track1 = track1;
    }

    public void setTrack2(String track2) {
        this.track2 = track2;
    }

    public void setTrack3(String track3) {
        this.track3 = track3;
    }

    public void setTrack1Info(byte[] track1Info) {
        this.track1Info = track1Info;
    }

    public void setTrack2Info(byte[] track2Info) {
        this.track2Info = track2Info;
    }

    public void setTrack3Info(byte[] track3Info) {
        this.track3Info = track3Info;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public void setFormatTrackData(String formatTrackData) {
        this.formatTrackData = formatTrackData;
    }

    @Override
    public String toString() {
        // Prints the text fields only; the three byte-array track fields are left out.
        return "CardInfo{cardType=" + cardType + ", cardNo=" + cardNo + ", track1=" + track1
                + ", track2=" + track2 + ", track3=" + track3 + ", expDate=" + expDate
                + ", serviceCode=" + serviceCode + ", formatTrackData=" + formatTrackData + "}";
    }
}
