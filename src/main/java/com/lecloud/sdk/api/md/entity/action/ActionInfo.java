/*
 * Parses an action live from JSON and carries it between components as a Parcelable. fromJson
 * reads the two ids and builds one LiveInfo per object in the liveInfos array; writeToParcel
 * writes the three fields in the order the Parcel constructor reads them, so the two must change
 * together.
 */
package com.lecloud.sdk.api.md.entity.action;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An action live (several cameras): "activityId", "customerId" and one "liveInfos" entry per camera.
 */
public class ActionInfo implements Parcelable {
    private String activityId;
    private String customerId;
    private List<LiveInfo> liveInfos = new ArrayList<LiveInfo>();

    public ActionInfo() {
    }

    protected ActionInfo(Parcel in) {
        activityId = in.readString();
        customerId = in.readString();
        liveInfos = in.createTypedArrayList(LiveInfo.CREATOR);
    }

    public static final Creator<ActionInfo> CREATOR = new Creator<ActionInfo>() {
        @Override
        public ActionInfo createFromParcel(Parcel in) {
            return new ActionInfo(in);
        }

        @Override
        public ActionInfo[] newArray(int size) {
            return new ActionInfo[size];
        }
    };

    public static ActionInfo fromJson(JSONObject jsonObject) {
        ActionInfo info = new ActionInfo();
        // optString yields an empty string, not null, for a missing key; the action media data
        // then treats the result as a failure.
        info.activityId = jsonObject.optString("activityId");
        info.customerId = jsonObject.optString("customerId");
        JSONArray array = jsonObject.optJSONArray("liveInfos");
        // A missing liveInfos array leaves the list empty, and non-object entries are skipped, so
        // [obj, 5, obj] gives two cameras at indexes 0 and 1.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject live = array.optJSONObject(i);
            if (live != null) {
                info.liveInfos.add(LiveInfo.fromJson(live));
            }
        }
        return info;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public List<LiveInfo> getLiveInfos() {
        return liveInfos;
    }

    /**
     * Throws IndexOutOfBoundsException outside 0 to size minus 1.
     */
    public LiveInfo getLiveInfo(int index) {
        return liveInfos.get(index);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(activityId);
        dest.writeString(customerId);
        dest.writeTypedList(liveInfos);
    }
}
