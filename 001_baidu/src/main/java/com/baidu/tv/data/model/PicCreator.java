/*
 * Rebuilds Pic objects from a Parcel through its Parcel constructor, and makes Pic arrays of a
 * given size.
 */
package com.baidu.tv.data.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PicCreator implements Parcelable.Creator<Pic> {
    public Pic createFromParcel(Parcel source) {
        return new Pic(source);
    }

    public Pic[] newArray(int size) {
        return new Pic[size];
    }
}
