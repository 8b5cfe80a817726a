/*
 * Wraps one CarModelBean in the public columns field and makes the wrapper Parcelable through the
 * CREATOR below and the Parcel constructor it calls.
 */
package com.norvinor.jdcm.zl.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CarModelBeanWrap implements Parcelable{

    public CarModelBean columns;

    protected CarModelBeanWrap(Parcel in) {
    }

    /**
     * Android finds this field by the name CREATOR and needs it to be public static final when
     * unparceling, so neither the name nor the modifiers can change.
     */
    public static final Creator<CarModelBeanWrap> CREATOR = new Creator<CarModelBeanWrap>() {
        @Override
        public CarModelBeanWrap createFromParcel(Parcel in) {
            return new CarModelBeanWrap(in);
        }

        @Override
        public CarModelBeanWrap[] newArray(int size) {
            return new CarModelBeanWrap[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
