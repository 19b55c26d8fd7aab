/*
 * One camera of an action live, read from JSON and passed through Parcels. fromJson uses
 * optString, so a missing key gives an empty string rather than null; writeToParcel and the Parcel
 * constructor must keep the same order, liveId then previewStreamPlayUrl.
 */
package com.lecloud.sdk.api.md.entity.action;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One camera of an action live: its "liveId" and "previewStreamPlayUrl".
 */
public class LiveInfo implements Parcelable {
    private String liveId;
    private String previewStreamPlayUrl;

    public LiveInfo() {
    }

    protected LiveInfo(Parcel in) {
        liveId = in.readString();
        previewStreamPlayUrl = in.readString();
    }

    public static final Creator<LiveInfo> CREATOR = new Creator<LiveInfo>() {
        @Override
        public LiveInfo createFromParcel(Parcel in) {
            return new LiveInfo(in);
        }

        @Override
        public LiveInfo[] newArray(int size) {
            return new LiveInfo[size];
        }
    };

    /**
     * Expects a non-null object; ActionInfo.fromJson skips non-object entries before calling it,
     * and other keys are ignored.
     */
    public static LiveInfo fromJson(JSONObject jsonObject) {
        LiveInfo info = new LiveInfo();
        info.liveId = jsonObject.optString("liveId");
        info.previewStreamPlayUrl = jsonObject.optString("previewStreamPlayUrl");
        return info;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getPreviewStreamPlayUrl() {
        return previewStreamPlayUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(liveId);
        dest.writeString(previewStreamPlayUrl);
    }
}
