/*
 * Immutable card transaction-log record built from either the smartpos AIDL record or the emulator
 * record, copying the amount, date, time, type and merchant name. As a Parcelable it writes those
 * five strings in declaration order, and CREATOR rebuilds it by reading them back in that same
 * order.
 */
package com.dralero.cpay.midsdk.dev.define.pboc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 卡片交易日志
 */
public class CardTransLog implements Parcelable {

    private final String amt;
    private final String transDate;
    private final String transTime;
    private final String transType;
    private final String merchantName;

    public CardTransLog(com.dralero.smartpos.aidl.pboc.CardTransLog log) {
        this(log.getAmt(), log.getTransDate(), log.getTransTime(), log.getTransType(), log.getMerchantName());
    }

    public CardTransLog(com.dralero.device.emulator.pboc.CardTransLog log) {
        this(log.getAmt(), log.getTransDate(), log.getTransTime(), log.getTransType(), log.getMerchantName());
    }

    /**
     * Common target of both public constructors and of CREATOR; reordering its parameters would
     * shift every field read from a parcel.
     */
    private CardTransLog(String amt, String transDate, String transTime, String transType, String merchantName) {
        this.amt = amt;
        this.transDate = transDate;
        this.transTime = transTime;
        this.transType = transType;
        this.merchantName = merchantName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(amt);
        dest.writeString(transDate);
        dest.writeString(transTime);
        dest.writeString(transType);
        dest.writeString(merchantName);
    }

    public static final Creator<CardTransLog> CREATOR = new Creator<CardTransLog>() {
        @Override
        public CardTransLog createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, so the five reads map to amt, transDate,
            // transTime, transType and merchantName; adding a field means changing writeToParcel
            // and this line together.
            return new CardTransLog(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public CardTransLog[] newArray(int size) {
            return new CardTransLog[size];
        }
    };
}
