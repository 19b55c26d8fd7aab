/*
 * Parcelable creator that rebuilds SaasVideo objects through SaasVideo's Parcel constructor, so a
 * SaasVideo can travel inside a Bundle, as the result listener's data entry does.
 */
package com.letv.autoapk.player;

import android.os.Parcel;
import android.os.Parcelable;

final class SaasVideoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.createSaasVideo(parcel);
    }

    public SaasVideo createSaasVideo(Parcel parcel) {
        return new SaasVideo(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.createSaasVideoArray(size);
    }

    public SaasVideo[] createSaasVideoArray(int size) {
        return new SaasVideo[size];
    }
}
