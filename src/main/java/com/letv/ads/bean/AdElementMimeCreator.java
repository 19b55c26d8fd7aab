/*
 * Rebuilds AdElementMime objects from a Parcel by passing the parcel to their constructor, and
 * creates typed arrays of them.
 */
package com.letv.ads.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class AdElementMimeCreator implements Parcelable.Creator
{
    @Override
    public Object[] newArray(int size) {
        // The creator is raw, so the declared return type is Object[], but the array built is an
        // AdElementMime[].
        return createAdElementMimeArray(size);
    }

    @Override
    public AdElementMime createFromParcel(Parcel parcel) {
        return new AdElementMime(parcel);
    }

    public AdElementMime[] createAdElementMimeArray(int size)
    {
        return new AdElementMime[size];
    }
    
}
