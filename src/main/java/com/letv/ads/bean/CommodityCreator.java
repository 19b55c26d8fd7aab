/*
 * Rebuilds Commodity objects from a Parcel through their parcel constructor, and creates typed
 * Commodity arrays.
 */
package com.letv.ads.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class CommodityCreator implements Parcelable.Creator
{
    @Override
    public Object[] newArray(int size) {
        // The raw Creator type forces an Object[] return, though the array actually made is a
        // Commodity[].
        return createCommodityArray(size);
    }

    @Override
    public Commodity createFromParcel(Parcel parcel) {
        return new Commodity(parcel);
    }

    public Commodity[] createCommodityArray(int size)
    {
        return new Commodity[size];
    }
    
}
