/*
 * Holds three string values read from a JSON object and makes them parcelable. fromJson builds an
 * instance from a response, and the CREATOR with the Parcel constructor rebuilds it on the
 * receiving side.
 */
package com.lecloud.sdk.api.md.entity.vod.saas;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Logo implements Parcelable {

    private String pic;
    private String pos;
    private String url;

    public Logo() {
    }

    /**
     * Reads pic, pos and url in exactly the order writeToParcel writes them; reordering either
     * side swaps values between fields.
     */
    protected Logo(Parcel in) {
        pic = in.readString();
        pos = in.readString();
        url = in.readString();
    }

    public static final Creator<Logo> CREATOR = new Creator<Logo>() {
        @Override
        public Logo createFromParcel(Parcel in) {
            return new Logo(in);
        }

        @Override
        public Logo[] newArray(int size) {
            return new Logo[size];
        }
    };

    public static Logo fromJson(JSONObject jsonObject) {
        Logo bean = new Logo();
        // A null object yields a Logo with all fields null, whereas a present object lacking a key
        // yields an empty string from optString.
        if (jsonObject == null) {
            return bean;
        }
        bean.pic = jsonObject.optString("pic");
        bean.pos = jsonObject.optString("pos");
        bean.url = jsonObject.optString("url");
        return bean;
    }

    public String getPic() {
        return pic;
    }

    public String getPos() {
        return pos;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(pic);
        parcel.writeString(pos);
        parcel.writeString(url);
    }
}
