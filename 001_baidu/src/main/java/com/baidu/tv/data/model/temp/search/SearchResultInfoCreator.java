/*
 * Rebuilds SearchResultInfo pages from a Parcel through their Parcel constructor, and allocates
 * SearchResultInfo arrays of the requested length.
 */
package com.baidu.tv.data.model.temp.search;

import android.os.Parcel;
import android.os.Parcelable;

final class SearchResultInfoCreator implements Parcelable.Creator<SearchResultInfo> {

    @Override
    public SearchResultInfo createFromParcel(Parcel in) {
        return new SearchResultInfo(in);
    }

    @Override
    public SearchResultInfo[] newArray(int size) {
        return new SearchResultInfo[size];
    }
}
