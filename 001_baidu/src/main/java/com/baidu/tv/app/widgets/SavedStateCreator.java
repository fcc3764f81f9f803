/*
 * Creator callbacks that rebuild MViewPager.SavedState from a Parcel with the given class loader
 * and allocate arrays of it, for use through the support library's ParcelableCompat.
 */
package com.baidu.tv.app.widgets;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks<MViewPager.SavedState>
{
    @Override
    public MViewPager.SavedState createFromParcel(Parcel parcel, ClassLoader loader)
    {
        return new MViewPager.SavedState(parcel, loader);
    }

    @Override
    public MViewPager.SavedState[] newArray(int size)
    {
        return new MViewPager.SavedState[size];
    }
}
