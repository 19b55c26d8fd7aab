/*
 * Wraps the single string from the "userid" key and makes it parcelable. fromJson is
 * package-private, so only classes in this package can build it from JSON.
 */
package com.lecloud.sdk.api.md.entity.vod.saas;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Userinfo implements Parcelable {

    private String userid;

    public Userinfo() {
    }

    protected Userinfo(Parcel in) {
        userid = in.readString();
    }

    public static final Creator<Userinfo> CREATOR = new Creator<Userinfo>() {
        @Override
        public Userinfo createFromParcel(Parcel in) {
            return new Userinfo(in);
        }

        @Override
        public Userinfo[] newArray(int size) {
            return new Userinfo[size];
        }
    };

    static Userinfo fromJson(JSONObject jsonObject) {
        Userinfo bean = new Userinfo();
        // A missing "userid" key gives an empty string, not null.
        bean.userid = jsonObject.optString("userid");
        return bean;
    }

    public String getUserId() {
        return userid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(userid);
    }
}
