/*
 * Carries a page's title, an integer origin code and a URL between activities as a Parcelable
 * intent extra. writeToParcel writes title, from and url in that order, and the Parcel constructor
 * reads them back in the same order. Changing one side without the other would put values into the
 * wrong fields. CREATOR is what getParcelableExtra uses to rebuild the object.
 */
package com.norvinor.jdcm.wxapi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 网页额外信息
 *
 */
public class WebExtraInfo implements Parcelable {

    public String title;
    public int from;
    public String url;

    public WebExtraInfo(String title, int from, String url) {
        this.title = title;
        this.from = from;
        this.url = url;
    }

    public static WebExtraInfo create(String title, int from, String url) {
        return new WebExtraInfo(title, from, url);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeInt(this.from);
        dest.writeString(this.url);
    }

    public WebExtraInfo() {
    }

    protected WebExtraInfo(Parcel in) {
        this.title = in.readString();
        this.from = in.readInt();
        this.url = in.readString();
    }

    /**
     * Android looks up this public static field by the exact name CREATOR when it unparcels the
     * object.
     */
    public static final Parcelable.Creator<WebExtraInfo> CREATOR = new Parcelable.Creator<WebExtraInfo>() {
        @Override
        public WebExtraInfo createFromParcel(Parcel source) {
            return new WebExtraInfo(source);
        }

        @Override
        public WebExtraInfo[] newArray(int size) {
            return new WebExtraInfo[size];
        }
    };
}
