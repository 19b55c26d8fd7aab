/*
 * Parses the "data" object of a SaaS play-info answer into its three child objects and carries
 * them as a Parcelable. fromJson gives each child object that is present to that class's own
 * fromJson. The parcel constructor reads the children back in the order writeToParcel writes them.
 */
package com.lecloud.sdk.api.md.entity.vod.saas;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The "data" object of a SaaS play-info answer: "playerinfo", "videoinfo" and "userinfo"; an absent
 * object stays null.
 */
public class Data implements Parcelable {
    private Playerinfo playerinfo;
    private Videoinfo videoinfo;
    private Userinfo userinfo;

    public Data() {
    }

    protected Data(Parcel in) {
        // Each child is read with its own class's loader so readParcelable can find its CREATOR. A
        // child written as null reads back as null.
        playerinfo = in.readParcelable(Playerinfo.class.getClassLoader());
        videoinfo = in.readParcelable(Videoinfo.class.getClassLoader());
        userinfo = in.readParcelable(Userinfo.class.getClassLoader());
    }

    public static final Creator<Data> CREATOR = new Creator<Data>() {
        @Override
        public Data createFromParcel(Parcel in) {
            return new Data(in);
        }

        @Override
        public Data[] newArray(int size) {
            return new Data[size];
        }
    };

    public static Data fromJson(JSONObject jsonObject) {
        Data data = new Data();
        JSONObject object = jsonObject.optJSONObject("playerinfo");
        // optJSONObject also returns null when the key holds a non-object value, so a malformed
        // child leaves the field null, just as a missing one does.
        data.playerinfo = object == null ? null : Playerinfo.fromJson(object);
        object = jsonObject.optJSONObject("videoinfo");
        data.videoinfo = object == null ? null : Videoinfo.fromJson(object);
        object = jsonObject.optJSONObject("userinfo");
        data.userinfo = object == null ? null : Userinfo.fromJson(object);
        return data;
    }

    public Playerinfo getPlayerInfo() {
        return playerinfo;
    }

    public Videoinfo getVideoInfo() {
        return videoinfo;
    }

    public Userinfo getUserInfo() {
        return userinfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the parcel constructor: playerinfo, videoinfo, userinfo.
        dest.writeParcelable(playerinfo, flags);
        dest.writeParcelable(videoinfo, flags);
        dest.writeParcelable(userinfo, flags);
    }
}
