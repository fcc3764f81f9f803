/*
 * Rebuilds File objects from a Parcel through File's Parcel constructor, and allocates File arrays
 * of a requested length.
 */
package com.baidu.tv.data.model.temp.pcs;

import android.os.Parcel;
import android.os.Parcelable;

final class FileCreator implements Parcelable.Creator<File> {

    @Override
    public File createFromParcel(Parcel in) {
        return new File(in);
    }

    @Override
    public File[] newArray(int size) {
        return new File[size];
    }
}
