/*
 * A Parcelable material element of the plugin's AdInfo. Its Parcel constructor must read exactly
 * the fields that writeToParcel writes, in the same order.
 */
package com.letv.ads.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One ad material element of the ad plugin's AdInfo.
 */
public class AdElementMime extends AdElement implements Parcelable, Serializable {
    public static final Parcelable.Creator CREATOR = new AdElementMimeCreator();

    public String mediaFileUrl;
    public int duration;

    public AdElementMime() {
    }

    public AdElementMime(Parcel in) {
        // Fields are read in the order writeToParcel writes them. A new field has to be added to
        // both methods at the same position.
        clickThrough = in.readString();
        adTag = in.readInt();
        vastTag = in.readInt();
        cuePointType = in.readInt();
        mediaFileUrl = in.readString();
        duration = in.readInt();
    }

    /**
     * The last path segment of the media URL: the key of the material.
     */
    public String getShortPath() {
        // This key keeps the readable file name, unlike the MD5 key of the other AdElementMime: a
        // media path ending in /v/b.mp4 gives b.mp4.
        return mediaFileUrl == null ? null : Uri.parse(mediaFileUrl).getLastPathSegment();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clickThrough);
        dest.writeInt(adTag);
        dest.writeInt(vastTag);
        dest.writeInt(cuePointType);
        dest.writeString(mediaFileUrl);
        dest.writeInt(duration);
    }
}
