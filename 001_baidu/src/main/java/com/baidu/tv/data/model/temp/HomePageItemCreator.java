/*
 * Parcel factory for HomePageItem that delegates to its Parcel constructor and allocates arrays of
 * the requested size.
 */
package com.baidu.tv.data.model.temp;

import android.os.Parcel;
import android.os.Parcelable;

final class HomePageItemCreator implements Parcelable.Creator<HomePageItem> {
    @Override
    public HomePageItem createFromParcel(Parcel parcel) {
        return new HomePageItem(parcel);
    }

    @Override
    public HomePageItem[] newArray(int i) {
        return new HomePageItem[i];
    }
}
