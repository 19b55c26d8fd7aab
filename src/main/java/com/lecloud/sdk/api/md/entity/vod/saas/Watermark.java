/*
 * Parses the player info's watermark array into Watermark objects, each carried as a Parcelable.
 * fromJsonArry reads "url" and "position" from every object entry. The parcel constructor reads
 * the two strings back in the order writeToParcel writes them.
 */
package com.lecloud.sdk.api.md.entity.vod.saas;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One watermark of the player info: picture "url" and "position".
 */
public class Watermark implements Parcelable {
    private String url;
    private String position;

    public Watermark() {
    }

    /**
     * The read order must match writeToParcel: url first, then position.
     */
    protected Watermark(Parcel in) {
        url = in.readString();
        position = in.readString();
    }

    public static final Creator<Watermark> CREATOR = new Creator<Watermark>() {
        @Override
        public Watermark createFromParcel(Parcel in) {
            return new Watermark(in);
        }

        @Override
        public Watermark[] newArray(int size) {
            return new Watermark[size];
        }
    };

    public static List<Watermark> fromJsonArry(JSONArray jsonArray) {
        List<Watermark> watermarks = new ArrayList<Watermark>();
        // A null array gives an empty list rather than null.
        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.optJSONObject(i);
            // Non-object entries are skipped, so the list can be shorter than the array. An object
            // missing either key still yields a Watermark, with an empty string for that field.
            if (object != null) {
                Watermark watermark = new Watermark();
                watermark.url = object.optString("url");
                watermark.position = object.optString("position");
                watermarks.add(watermark);
            }
        }
        return watermarks;
    }

    public String getUrl() {
        return url;
    }

    public String getPosition() {
        return position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(position);
    }
}
