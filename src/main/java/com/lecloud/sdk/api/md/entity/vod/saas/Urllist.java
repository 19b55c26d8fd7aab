/*
 * Holds one entry of three strings, parsed from a JSON object and parcelable. fromJsonArry turns a
 * JSON array into the list that Medialist stores and parcels.
 */
package com.lecloud.sdk.api.md.entity.vod.saas;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Urllist implements Parcelable {

    private String cdntype;
    private String url;
    private String videotype;

    public Urllist() {
    }

    /**
     * The read order cdntype, url, videotype must match writeToParcel.
     */
    protected Urllist(Parcel in) {
        cdntype = in.readString();
        url = in.readString();
        videotype = in.readString();
    }

    public static final Creator<Urllist> CREATOR = new Creator<Urllist>() {
        @Override
        public Urllist createFromParcel(Parcel in) {
            return new Urllist(in);
        }

        @Override
        public Urllist[] newArray(int size) {
            return new Urllist[size];
        }
    };

    public static Urllist fromJson(JSONObject jsonObject) {
        Urllist bean = new Urllist();
        // Missing keys become empty strings through optString.
        bean.cdntype = jsonObject.optString("cdntype");
        bean.url = jsonObject.optString("url");
        bean.videotype = jsonObject.optString("videotype");
        return bean;
    }

    public static List<Urllist> fromJsonArry(JSONArray jsonArray) {
        List<Urllist> urllists = new ArrayList<Urllist>();
        // Elements that are not JSON objects are logged and dropped, so indexes in the result may
        // not line up with the input array.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                urllists.add(Urllist.fromJson(jsonArray.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return urllists;
    }

    public String getCdntype() {
        return cdntype;
    }

    public String getUrl() {
        return url;
    }

    public String getVideotype() {
        return videotype;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(cdntype);
        parcel.writeString(url);
        parcel.writeString(videotype);
    }
}
