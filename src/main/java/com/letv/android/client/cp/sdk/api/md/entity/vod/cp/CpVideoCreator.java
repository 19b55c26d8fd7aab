/*
 * Rebuilds CPVideo objects and arrays for Android's Parcelable mechanism. The untyped Creator
 * methods forward to typed helpers that call CPVideo's Parcel constructor.
 */
package com.letv.android.client.cp.sdk.api.md.entity.vod.cp;

import android.os.Parcel;
import android.os.Parcelable;

class CpVideoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return createVideo(parcel);
    }

    public CPVideo createVideo(Parcel parcel) {
        return new CPVideo(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newVideoArray(size);
    }

    public CPVideo[] newVideoArray(int size) {
        return new CPVideo[size];
    }
}
