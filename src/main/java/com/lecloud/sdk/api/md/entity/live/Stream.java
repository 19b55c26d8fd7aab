/*
 * Holds one bitrate of a live stream. fromJson fills it from a JSON object, and it moves between
 * components as a Parcelable whose constructor reads the four strings back in the order
 * writeToParcel writes them.
 */
package com.lecloud.sdk.api.md.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One rate of a live stream: "rateType" (vtype), "rateName", "streamId" and "streamUrl".
 */
public class Stream implements Parcelable {
    private String rateType;
    private String rateName;
    private String streamId;
    private String streamUrl;

    public Stream() {
    }

    /**
     * Keep this read order identical to writeToParcel, or the receiving side gets swapped values,
     * such as a name where the id should be.
     */
    protected Stream(Parcel in) {
        rateType = in.readString();
        rateName = in.readString();
        streamId = in.readString();
        streamUrl = in.readString();
    }

    public static final Creator<Stream> CREATOR = new Creator<Stream>() {
        @Override
        public Stream createFromParcel(Parcel in) {
            return new Stream(in);
        }

        @Override
        public Stream[] newArray(int size) {
            return new Stream[size];
        }
    };

    public static Stream fromJson(JSONObject jsonObject) {
        Stream stream = new Stream();
        // optString returns an empty string for a missing key, so a parsed Stream never has null
        // fields.
        stream.rateType = jsonObject.optString("rateType");
        stream.rateName = jsonObject.optString("rateName");
        stream.streamId = jsonObject.optString("streamId");
        stream.streamUrl = jsonObject.optString("streamUrl");
        return stream;
    }

    public String getRateType() {
        return rateType;
    }

    public String getRateName() {
        return rateName;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    /**
     * Zero because none of the fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is rateType, rateName, streamId, streamUrl; the parcel constructor depends on
     * it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rateType);
        dest.writeString(rateName);
        dest.writeString(streamId);
        dest.writeString(streamUrl);
    }
}
