/*
 * Rebuilds Homepage objects from a Parcel through its Parcel constructor, and makes Homepage
 * arrays of a given size.
 */
package com.baidu.tv.data.model;

import android.os.Parcel;
import android.os.Parcelable;

final class HomepageCreator implements Parcelable.Creator<Homepage> {
    public Homepage createFromParcel(Parcel source) {
        return new Homepage(source);
    }

    public Homepage[] newArray(int size) {
        return new Homepage[size];
    }
}
