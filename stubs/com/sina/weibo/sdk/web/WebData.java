package com.sina.weibo.sdk.web;

import android.os.Parcel;
import android.os.Parcelable;

import com.sina.weibo.sdk.auth.AuthInfo;

/**
 * Stand-in for the Weibo SDK's web share request: the app key and the kind of web page.
 */
public class WebData implements Parcelable {
    public final String appKey;
    public final int type;

    public WebData(AuthInfo authInfo, int type, String extra, String token) {
        this(authInfo.appKey, type);
    }

    private WebData(String appKey, int type) {
        this.appKey = appKey;
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appKey);
        dest.writeInt(type);
    }

    public static final Creator<WebData> CREATOR = new Creator<WebData>() {
        @Override
        public WebData createFromParcel(Parcel in) {
            return new WebData(in.readString(), in.readInt());
        }

        @Override
        public WebData[] newArray(int size) {
            return new WebData[size];
        }
    };
}
