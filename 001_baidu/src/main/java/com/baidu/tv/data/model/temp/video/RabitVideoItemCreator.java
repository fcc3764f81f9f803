package com.baidu.tv.data.model.temp.video;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Package-private Parcelable factory for RabitVideoItem. createFromParcel hands the Parcel to
 * RabitVideoItem's Parcel constructor, and newArray allocates an empty typed array.
 */
final class RabitVideoItemCreator implements Parcelable.Creator<RabitVideoItem> {

    @Override
    public RabitVideoItem createFromParcel(Parcel source) {

        return new RabitVideoItem(source);
    }

    @Override
    public RabitVideoItem[] newArray(int size) {
        return new RabitVideoItem[size];
    }
}
