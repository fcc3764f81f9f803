package com.baidu.tv.data.model.temp.video;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One item of a copy-share answer; it carries no fields the app reads.
 */
public class RabitVideoItem implements Parcelable {

    public static final Parcelable.Creator<RabitVideoItem> CREATOR = new RabitVideoItemCreator();

    public RabitVideoItem() {
    }

    public RabitVideoItem(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
