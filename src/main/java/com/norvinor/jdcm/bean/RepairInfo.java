/*
 * A repair item that can pass between Android components as a Parcelable: writeToParcel writes the
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order. isTopMenu and isOther classify an item by comparing parent_code and
 * repair_item_code with the two constants.
 */
package com.norvinor.jdcm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RepairInfo implements Parcelable {

    public static final String ITEM_CODE_OTHER = "601";
    public static final String TOP_MENU_PARENT_CODE = "000";
    public int appearance;
    public String ins_worker;
    public String repair_item_name;
    public String repair_item_code;
    public String reasonCode;
    public String partCode;
    public String ins_date;
    public String parent_code;
    public int position;
    public boolean selected;

    public String otherContent;

    public RepairInfo() {
    }

    /**
     * Reads must mirror writeToParcel exactly in order and type; a new field must go at the same
     * position in both methods, or every later field is misread.
     */
    protected RepairInfo(Parcel in) {
        appearance = in.readInt();
        ins_worker = in.readString();
        repair_item_name = in.readString();
        repair_item_code = in.readString();
        reasonCode = in.readString();
        partCode = in.readString();
        ins_date = in.readString();
        parent_code = in.readString();
        position = in.readInt();
        // The boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        selected = in.readByte() != 0;
        otherContent = in.readString();
    }

    public static final Creator<RepairInfo> CREATOR = new Creator<RepairInfo>() {
        @Override
        public RepairInfo createFromParcel(Parcel in) {
            return new RepairInfo(in);
        }

        @Override
        public RepairInfo[] newArray(int size) {
            return new RepairInfo[size];
        }
    };

    public boolean isTopMenu() {
        // Calling equals on the constant returns false instead of throwing when parent_code is
        // null.
        return TOP_MENU_PARENT_CODE.equals(parent_code);
    }

    public boolean isOther(){
        return ITEM_CODE_OTHER.equals(repair_item_code);
    }


    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(appearance);
        dest.writeString(ins_worker);
        dest.writeString(repair_item_name);
        dest.writeString(repair_item_code);
        dest.writeString(reasonCode);
        dest.writeString(partCode);
        dest.writeString(ins_date);
        dest.writeString(parent_code);
        dest.writeInt(position);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(otherContent);
    }
}
