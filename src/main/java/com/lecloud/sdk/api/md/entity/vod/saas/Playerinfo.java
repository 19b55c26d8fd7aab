/*
 * Gathers string values together with a nested Logo, a nested Onoff and a list of Watermark
 * entries, all parsed from one JSON object. fromJson hands each nested object or array to that
 * type's own parser. Parcelling writes strings, nested parcelables and the list in one order that
 * the Parcel constructor reads back.
 */
package com.lecloud.sdk.api.md.entity.vod.saas;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Playerinfo implements Parcelable {

    private String bufferpic;
    private String loadingpic;
    private Logo logo;
    private String nskin;
    private Onoff onoff;
    private String pet;
    private String picstartscale;
    private String picstarturl;
    private String pu;
    private String skinnable;
    private List<Watermark> watermark;

    public Playerinfo() {
    }

    /**
     * Reads in the same order writeToParcel writes. Logo and Onoff come back through
     * readParcelable with their own class loaders so their CREATORs can be found.
     */
    protected Playerinfo(Parcel in) {
        bufferpic = in.readString();
        loadingpic = in.readString();
        logo = in.readParcelable(Logo.class.getClassLoader());
        nskin = in.readString();
        onoff = in.readParcelable(Onoff.class.getClassLoader());
        pet = in.readString();
        picstartscale = in.readString();
        picstarturl = in.readString();
        pu = in.readString();
        skinnable = in.readString();
        // readList fills an existing list, so an empty one is made first; the Watermark loader
        // resolves the element type.
        watermark = new ArrayList<Watermark>();
        in.readList(watermark, Watermark.class.getClassLoader());
    }

    public static final Creator<Playerinfo> CREATOR = new Creator<Playerinfo>() {
        @Override
        public Playerinfo createFromParcel(Parcel in) {
            return new Playerinfo(in);
        }

        @Override
        public Playerinfo[] newArray(int size) {
            return new Playerinfo[size];
        }
    };

    public static Playerinfo fromJson(JSONObject jsonObject) {
        Playerinfo bean = new Playerinfo();
        bean.bufferpic = jsonObject.optString("bufferpic");
        bean.loadingpic = jsonObject.optString("loadingpic");
        // optJSONObject returns null when "logo" is absent or not an object, and Logo.fromJson
        // then returns an empty Logo. As a result, logo is non-null after parsing, and the same
        // holds for onoff.
        bean.logo = Logo.fromJson(jsonObject.optJSONObject("logo"));
        bean.nskin = jsonObject.optString("nskin");
        bean.onoff = Onoff.fromJson(jsonObject.optJSONObject("onoff"));
        bean.pet = jsonObject.optString("pet");
        bean.picstartscale = jsonObject.optString("picstartscale");
        bean.picstarturl = jsonObject.optString("picstarturl");
        bean.pu = jsonObject.optString("pu");
        bean.skinnable = jsonObject.optString("skinnable");
        // The list is whatever Watermark.fromJsonArry returns for the optJSONArray result, which
        // is null when the key is absent.
        bean.watermark = Watermark.fromJsonArry(jsonObject.optJSONArray("watermark"));
        return bean;
    }

    public String getBufferpic() {
        return bufferpic;
    }

    public String getLoadingpic() {
        return loadingpic;
    }

    public Logo getLogo() {
        return logo;
    }

    public String getNskin() {
        return nskin;
    }

    public Onoff getOnoff() {
        return onoff;
    }

    public String getPet() {
        return pet;
    }

    public String getPicstartscale() {
        return picstartscale;
    }

    public String getPicstarturl() {
        return picstarturl;
    }

    public String getPu() {
        return pu;
    }

    public String getSkinnable() {
        return skinnable;
    }

    public List<Watermark> getWatermark() {
        return watermark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(bufferpic);
        parcel.writeString(loadingpic);
        // writeParcelable records the class name before the Logo's own fields, and readParcelable
        // on the other side uses that name.
        parcel.writeParcelable(logo, i);
        parcel.writeString(nskin);
        parcel.writeParcelable(onoff, i);
        parcel.writeString(pet);
        parcel.writeString(picstartscale);
        parcel.writeString(picstarturl);
        parcel.writeString(pu);
        parcel.writeString(skinnable);
        parcel.writeList(watermark);
    }
}
