/*
 * Rebuilds PicGroup objects from a Parcel through its Parcel constructor, and makes PicGroup
 * arrays of a given size.
 */
package com.baidu.tv.data.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PicGroupCreator implements Parcelable.Creator<PicGroup> {
    public PicGroup createFromParcel(Parcel source) {
        return new PicGroup(source);
    }

    public PicGroup[] newArray(int size) {
        return new PicGroup[size];
    }
}
