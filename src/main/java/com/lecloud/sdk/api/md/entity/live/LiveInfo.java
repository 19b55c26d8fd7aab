/*
 * Play info of one live, parsed from JSON and carried as a Parcelable. The streams list drives the
 * rate lookups: getVtypes lists rate types in stream order, getDefaultVtype takes the first, and
 * the id and URL lookups share findStream, which gives null when no stream has the asked rate
 * type. writeToParcel writes the five fields in the order the Parcel constructor reads them, so
 * the two must change together.
 */
package com.lecloud.sdk.api.md.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Play info of one live: "liveId", "customerId", "activityState" (1 = on air), "needTimeShift"
 * (1 = the last two hours can be replayed) and its "streams" (the first is the default rate).
 */
public class LiveInfo implements Parcelable {
    private String liveId;
    private String customerId;
    private int activityState;
    private int needTimeShift;
    private List<Stream> streams = new ArrayList<Stream>();

    public LiveInfo() {
    }

    protected LiveInfo(Parcel in) {
        liveId = in.readString();
        customerId = in.readString();
        activityState = in.readInt();
        needTimeShift = in.readInt();
        streams = in.createTypedArrayList(Stream.CREATOR);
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

    public static LiveInfo fromJson(JSONObject jsonObject) {
        LiveInfo info = new LiveInfo();
        info.liveId = jsonObject.optString("liveId");
        info.customerId = jsonObject.optString("customerId");
        // optInt gives 0 for a missing or unparseable value, so activityState is then 0 and
        // enableTimeShift false.
        info.activityState = jsonObject.optInt("activityState");
        info.needTimeShift = jsonObject.optInt("needTimeShift");
        JSONArray array = jsonObject.optJSONArray("streams");
        // A missing streams array leaves the list empty; non-object entries are skipped.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject stream = array.optJSONObject(i);
            if (stream != null) {
                info.streams.add(Stream.fromJson(stream));
            }
        }
        return info;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public int getActivityState() {
        return activityState;
    }

    public boolean enableTimeShift() {
        // Only exactly 1 enables it; 0, 2 or a missing key give false.
        return needTimeShift == 1;
    }

    public List<Stream> getStreams() {
        return streams;
    }

    /** Rate type to rate name, in stream order. */
    public LinkedHashMap<String, String> getVtypes() {
        LinkedHashMap<String, String> vtypes = new LinkedHashMap<String, String>();
        for (Stream stream : streams) {
            // A repeated rate type keeps its first position but takes the last name: streams (1,
            // A), (2, B), (1, C) give {1=C, 2=B}.
            vtypes.put(stream.getRateType(), stream.getRateName());
        }
        return vtypes;
    }

    public String getDefaultVtype() {
        // Null when the list is empty, as after parsing JSON with no streams.
        return streams.isEmpty() ? null : streams.get(0).getRateType();
    }

    public String getStreamIdByVtype(String vtype) {
        Stream stream = findStream(vtype);
        return stream == null ? null : stream.getStreamId();
    }

    public String getStreamUrlByVtype(String vtype) {
        Stream stream = findStream(vtype);
        return stream == null ? null : stream.getStreamUrl();
    }

    private Stream findStream(String vtype) {
        for (Stream stream : streams) {
            // Returns the first match, so with a repeated rate type the id and URL come from the
            // earliest stream, though getVtypes shows the latest name.
            if (stream.getRateType().equals(vtype)) {
                return stream;
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(liveId);
        dest.writeString(customerId);
        dest.writeInt(activityState);
        dest.writeInt(needTimeShift);
        dest.writeTypedList(streams);
    }
}
