/*
 * Immutable load-log record built from either the smartpos AIDL record or the emulator record,
 * each copied field by field into the same four strings. It travels between components as a
 * Parcelable: writeToParcel writes the four strings, and CREATOR reads them back in the same order
 * through the private constructor.
 */
package com.dralero.cpay.midsdk.dev.define.pboc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 卡片圈存日志
 */
public class CardLoadLog implements Parcelable {

    private final String beforeAmt;
    private final String afterAmt;
    private final String loadDate;
    private final String loadTime;

    public CardLoadLog(com.dralero.smartpos.aidl.pboc.CardLoadLog log) {
        this(log.getBeforeAmt(), log.getAfterAmt(), log.getLoadDate(), log.getLoadTime());
    }

    public CardLoadLog(com.dralero.device.emulator.pboc.CardLoadLog log) {
        this(log.getBeforeAmt(), log.getAfterAmt(), log.getLoadDate(), log.getLoadTime());
    }

    /**
     * Shared by both public constructors and by CREATOR, so the argument order here must match
     * writeToParcel.
     */
    private CardLoadLog(String beforeAmt, String afterAmt, String loadDate, String loadTime) {
        this.beforeAmt = beforeAmt;
        this.afterAmt = afterAmt;
        this.loadDate = loadDate;
        this.loadTime = loadTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(beforeAmt);
        dest.writeString(afterAmt);
        dest.writeString(loadDate);
        dest.writeString(loadTime);
    }

    public static final Creator<CardLoadLog> CREATOR = new Creator<CardLoadLog>() {
        @Override
        public CardLoadLog createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the four reads land in beforeAmt,
            // afterAmt, loadDate, loadTime order.
            return new CardLoadLog(in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public CardLoadLog[] newArray(int size) {
            return new CardLoadLog[size];
        }
    };
}
