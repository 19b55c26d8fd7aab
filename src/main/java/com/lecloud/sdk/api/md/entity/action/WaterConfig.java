/*
 * Immutable triple of strings, picture, link and position, built from JSON by ActionLiveConfig and
 * passed through Parcels. The Parcel constructor reads pic, url and pos in the order writeToParcel
 * writes them; changing one side alone would put values in the wrong fields.
 */
package com.lecloud.sdk.api.md.entity.action;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture shown over the video (logo, loading picture, watermark): picture, link and position.
 */
public class WaterConfig implements Parcelable {
    private String pic;
    private String url;
    private String pos;

    public WaterConfig(String pic, String url, String pos) {
        this.pic = pic;
        this.url = url;
        this.pos = pos;
    }

    protected WaterConfig(Parcel in) {
        pic = in.readString();
        url = in.readString();
        pos = in.readString();
    }

    public static final Creator<WaterConfig> CREATOR = new Creator<WaterConfig>() {
        @Override
        public WaterConfig createFromParcel(Parcel in) {
            return new WaterConfig(in);
        }

        @Override
        public WaterConfig[] newArray(int size) {
            return new WaterConfig[size];
        }
    };

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }

    public String getPos() {
        return pos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pic);
        dest.writeString(url);
        dest.writeString(pos);
    }
}
