/*
 * Keeps each entry of a JSON array as its text, one Show per index, and parcels that text as a
 * single string.
 */
package com.lecloud.sdk.api.md.entity.vod.saas;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * One entry of the video info's "show" list, kept as its JSON text (no caller reads its fields).
 */
public class Show implements Parcelable {
    private String json;

    public Show() {
    }

    protected Show(Parcel in) {
        json = in.readString();
    }

    public static final Creator<Show> CREATOR = new Creator<Show>() {
        @Override
        public Show createFromParcel(Parcel in) {
            return new Show(in);
        }

        @Override
        public Show[] newArray(int size) {
            return new Show[size];
        }
    };

    public static List<Show> fromJsonArry(JSONArray jsonArray) {
        List<Show> shows = new ArrayList<Show>();
        // A null array gives an empty list rather than null.
        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
            Show show = new Show();
            // String.valueOf turns an object or array into its JSON text and a JSON null into
            // "null", so every index yields exactly one Show and nothing is skipped.
            show.json = String.valueOf(jsonArray.opt(i));
            shows.add(show);
        }
        return shows;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(json);
    }
}
