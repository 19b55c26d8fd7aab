/*
 * Rebuilds AdGoods objects from a Parcel through their parcel constructor, and creates typed
 * AdGoods arrays.
 */
package com.letv.ads.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class AdGoodsCreator implements Parcelable.Creator
{
    @Override
    public Object[] newArray(int size) {
        // The raw Creator type forces an Object[] return, though the array actually made is an
        // AdGoods[].
        return createAdGoodsArray(size);
    }

    @Override
    public AdGoods createFromParcel(Parcel parcel) {
        return new AdGoods(parcel);
    }

    public AdGoods[] createAdGoodsArray(int size)
    {
        return new AdGoods[size];
    }
    
}
