/*
 * Carries the logo, loading picture and watermarks across a Parcel; writeToParcel's order (logo,
 * loading, list) matches what the Parcel constructor reads, and both must change together.
 */
package com.lecloud.sdk.api.md.entity.action;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures over the video: logo, loading picture and watermarks.
 */
public class CoverConfig implements Parcelable {
    private WaterConfig logoConfig;
    private WaterConfig loadingConfig;
    private List<WaterConfig> waterMarks;

    public CoverConfig() {
    }

    protected CoverConfig(Parcel in) {
        // readParcelable gives null back where writeParcelable wrote null, so a missing logo or
        // loading picture survives the round trip.
        logoConfig = in.readParcelable(WaterConfig.class.getClassLoader());
        loadingConfig = in.readParcelable(WaterConfig.class.getClassLoader());
        waterMarks = in.createTypedArrayList(WaterConfig.CREATOR);
    }

    public static final Creator<CoverConfig> CREATOR = new Creator<CoverConfig>() {
        @Override
        public CoverConfig createFromParcel(Parcel in) {
            return new CoverConfig(in);
        }

        @Override
        public CoverConfig[] newArray(int size) {
            return new CoverConfig[size];
        }
    };

    public void setLogoConfig(WaterConfig logoConfig) {
        this.logoConfig = logoConfig;
    }

    public void setLoadingConfig(WaterConfig loadingConfig) {
        this.loadingConfig = loadingConfig;
    }

    public void setWaterMarks(List<WaterConfig> waterMarks) {
        this.waterMarks = waterMarks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(logoConfig, flags);
        dest.writeParcelable(loadingConfig, flags);
        // A null list is written as an empty one, so after a round trip waterMarks is an empty
        // list rather than null.
        dest.writeTypedList(waterMarks == null ? new ArrayList<WaterConfig>() : waterMarks);
    }
}
