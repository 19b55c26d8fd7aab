/*
 * Holds five strings read from JSON keys named "pic" plus a size suffix and makes them parcelable.
 * fromJson maps each key to the field of the same name. The Parcel constructor and writeToParcel
 * move the five values in one shared order.
 */
package com.lecloud.sdk.api.md.entity.vod.saas;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Pic implements Parcelable {

    private String pic316x506;
    private String pic112x63;
    private String pic224x126;
    private String pic224x398;
    private String pic485x303;

    public Pic() {
    }

    /**
     * The read order pic316x506, pic112x63, pic224x126, pic224x398, pic485x303 must equal the
     * write order in writeToParcel.
     */
    protected Pic(Parcel in) {
        pic316x506 = in.readString();
        pic112x63 = in.readString();
        pic224x126 = in.readString();
        pic224x398 = in.readString();
        pic485x303 = in.readString();
    }

    public static final Creator<Pic> CREATOR = new Creator<Pic>() {
        @Override
        public Pic createFromParcel(Parcel in) {
            return new Pic(in);
        }

        @Override
        public Pic[] newArray(int size) {
            return new Pic[size];
        }
    };

    public static Pic fromJson(JSONObject jsonObject) {

        Pic bean = new Pic();
        // Null input gives all-null fields; a present object with a missing key gives an empty
        // string from optString instead.
        if (jsonObject == null) {
            return bean;
        }
        bean.pic316x506 = jsonObject.optString("pic316x506");
        bean.pic112x63 = jsonObject.optString("pic112x63");
        bean.pic224x126 = jsonObject.optString("pic224x126");
        bean.pic224x398 = jsonObject.optString("pic224x398");
        bean.pic485x303 = jsonObject.optString("pic485x303");
        return bean;
    }

    public String getPic316x506() {
        return pic316x506;
    }

    public String getPic112x63() {
        return pic112x63;
    }

    public String getPic224x126() {
        return pic224x126;
    }

    public String getPic224x398() {
        return pic224x398;
    }

    public String getPic485x303() {
        return pic485x303;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(pic316x506);
        parcel.writeString(pic112x63);
        parcel.writeString(pic224x126);
        parcel.writeString(pic224x398);
        parcel.writeString(pic485x303);
    }
}
