/*
 * Rebuilds MusicSpecialOrList objects from a Parcel by calling its Parcel constructor, and makes
 * arrays of that type of a given size.
 */
package com.baidu.tv.data.model;

import android.os.Parcel;
import android.os.Parcelable;

final class MusicSpecialOrListCreator implements Parcelable.Creator<MusicSpecialOrList> {
    public MusicSpecialOrList createFromParcel(Parcel source) {
        return new MusicSpecialOrList(source);
    }

    public MusicSpecialOrList[] newArray(int size) {
        return new MusicSpecialOrList[size];
    }
}
