/*
 * Rebuilds SearchShooterGzip objects from a Parcel through its Parcel constructor, and makes
 * arrays of that type of a given size.
 */
package com.baidu.tv.data.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SearchShooterGzipCreator implements Parcelable.Creator<SearchShooterGzip> {
    public SearchShooterGzip createFromParcel(Parcel source) {
        return new SearchShooterGzip(source);
    }

    public SearchShooterGzip[] newArray(int size) {
        return new SearchShooterGzip[size];
    }
}
