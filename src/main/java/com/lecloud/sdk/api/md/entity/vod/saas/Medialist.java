/*
 * Describes one media entry parsed from JSON: several string attributes plus a list of Urllist
 * entries. fromJsonArry maps a JSON array to a list by passing each element to fromJson, which
 * hands the nested "urllist" array to Urllist.fromJsonArry. Parcelling writes the strings and the
 * nested list in one fixed order that the Parcel constructor replays.
 */
package com.lecloud.sdk.api.md.entity.vod.saas;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Medialist implements Parcelable {

    private String definition;
    private String gbr;
    private String vheight;
    private String vtype;
    private String vwidth;
    private List<Urllist> urllist;

    public Medialist() {
    }

    /**
     * The read order must mirror writeToParcel, including the list sitting between gbr and
     * vheight.
     */
    protected Medialist(Parcel in) {
        definition = in.readString();
        gbr = in.readString();
        // readList appends into an existing list, so an empty one is created first; the Urllist
        // class loader lets the parcel find Urllist's CREATOR.
        urllist = new ArrayList<Urllist>();
        in.readList(urllist, Urllist.class.getClassLoader());
        vheight = in.readString();
        vtype = in.readString();
        vwidth = in.readString();
    }

    public static final Creator<Medialist> CREATOR = new Creator<Medialist>() {
        @Override
        public Medialist createFromParcel(Parcel in) {
            return new Medialist(in);
        }

        @Override
        public Medialist[] newArray(int size) {
            return new Medialist[size];
        }
    };

    public static Medialist fromJson(JSONObject jsonObject) {
        Medialist bean = new Medialist();
        // optString returns an empty string for a missing key, so the string fields are never null
        // after parsing.
        bean.definition = jsonObject.optString("definition");
        bean.gbr = jsonObject.optString("gbr");
        bean.urllist = Urllist.fromJsonArry(jsonObject.optJSONArray("urllist"));
        bean.vheight = jsonObject.optString("vheight");
        bean.vtype = jsonObject.optString("vtype");
        bean.vwidth = jsonObject.optString("vwidth");
        return bean;
    }

    public static List<Medialist> fromJsonArry(JSONArray jsonArray) {
        List<Medialist> medialists = new ArrayList<Medialist>();
        // An element that is not a JSON object is logged and skipped, so the result can be shorter
        // than the input: an array of three items with one number in it yields two entries.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                medialists.add(Medialist.fromJson(jsonArray.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return medialists;
    }

    public String getDefinition() {
        return definition;
    }

    public String getGbr() {
        return gbr;
    }

    public List<Urllist> getUrllist() {
        return urllist;
    }

    public String getVheight() {
        return vheight;
    }

    public String getVtype() {
        return vtype;
    }

    public String getVwidth() {
        return vwidth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(definition);
        parcel.writeString(gbr);
        parcel.writeList(urllist);
        parcel.writeString(vheight);
        parcel.writeString(vtype);
        parcel.writeString(vwidth);
    }
}
