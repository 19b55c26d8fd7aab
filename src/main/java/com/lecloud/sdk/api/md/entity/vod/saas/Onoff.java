/*
 * Holds thirteen string switches read from one JSON object, each kept exactly as sent with no
 * conversion to booleans or numbers. fromJson fills every field from the key of the same name.
 * writeToParcel and the Parcel constructor move the same thirteen values in one shared order.
 */
package com.lecloud.sdk.api.md.entity.vod.saas;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Onoff implements Parcelable{

    /**
     * Every field keeps the raw string from its matching JSON key; no value is interpreted inside
     * this class.
     */
    private String autohide;
    private String autoute;
    private String definition;
    private String extend;
    private String feedback;
    private String infotip;
    private String listbtn;
    private String nextbtn;
    private String rotation;
    private String setbtn;
    private String share;
    private String skipad;
    private String testspeed;

    public Onoff() {
    }

    /**
     * Field order here must match writeToParcel line for line. A new field has to be inserted at
     * the same position in both methods, otherwise every later value shifts into the wrong field.
     */
    protected Onoff(Parcel in) {
        autohide = in.readString();
        autoute = in.readString();
        definition = in.readString();
        extend = in.readString();
        feedback = in.readString();
        infotip = in.readString();
        listbtn = in.readString();
        nextbtn = in.readString();
        rotation = in.readString();
        setbtn = in.readString();
        share = in.readString();
        skipad = in.readString();
        testspeed = in.readString();
    }

    public static final Creator<Onoff> CREATOR = new Creator<Onoff>() {
        @Override
        public Onoff createFromParcel(Parcel in) {
            return new Onoff(in);
        }

        @Override
        public Onoff[] newArray(int size) {
            return new Onoff[size];
        }
    };

    public static Onoff fromJson(JSONObject jsonObject) {
        Onoff bean = new Onoff();
        // A null object returns an instance with all thirteen fields null. A present object
        // lacking a key gives an empty string instead, so a getter can return either null or ""
        // when there is no value.
        if (jsonObject == null) {
            return bean;
        }
        bean.autohide = jsonObject.optString("autohide");
        // Each JSON key is read exactly as spelled, so a field and its key must be renamed
        // together.
        bean.autoute = jsonObject.optString("autoute");
        bean.definition = jsonObject.optString("definition");
        bean.extend = jsonObject.optString("extend");
        bean.feedback = jsonObject.optString("feedback");
        bean.infotip = jsonObject.optString("infotip");
        bean.listbtn = jsonObject.optString("listbtn");
        bean.nextbtn = jsonObject.optString("nextbtn");
        bean.rotation = jsonObject.optString("rotation");
        bean.setbtn = jsonObject.optString("setbtn");
        bean.share = jsonObject.optString("share");
        bean.skipad = jsonObject.optString("skipad");
        bean.testspeed = jsonObject.optString("testspeed");
        return bean;
    }

    public String getAutohide() {
        return autohide;
    }

    public String getAutoute() {
        return autoute;
    }

    public String getDefinition() {
        return definition;
    }

    public String getExtend() {
        return extend;
    }

    public String getFeedback() {
        return feedback;
    }

    public String getInfotip() {
        return infotip;
    }

    public String getListbtn() {
        return listbtn;
    }

    public String getNextbtn() {
        return nextbtn;
    }

    public String getRotation() {
        return rotation;
    }

    public String getSetbtn() {
        return setbtn;
    }

    public String getShare() {
        return share;
    }

    public String getSkipad() {
        return skipad;
    }

    public String getTestspeed() {
        return testspeed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes the thirteen strings in the order the Parcel constructor reads them. A null field
        // is written as a null string and read back as null.
        parcel.writeString(autohide);
        parcel.writeString(autoute);
        parcel.writeString(definition);
        parcel.writeString(extend);
        parcel.writeString(feedback);
        parcel.writeString(infotip);
        parcel.writeString(listbtn);
        parcel.writeString(nextbtn);
        parcel.writeString(rotation);
        parcel.writeString(setbtn);
        parcel.writeString(share);
        parcel.writeString(skipad);
        parcel.writeString(testspeed);
    }
}
