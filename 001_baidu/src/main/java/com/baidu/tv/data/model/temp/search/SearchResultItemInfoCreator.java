/*
 * Rebuilds SearchResultItemInfo entries from a Parcel through their Parcel constructor, and
 * allocates SearchResultItemInfo arrays of a requested length.
 */
package com.baidu.tv.data.model.temp.search;

import android.os.Parcel;
import android.os.Parcelable;

final class SearchResultItemInfoCreator implements Parcelable.Creator<SearchResultItemInfo> {

    @Override
    public SearchResultItemInfo createFromParcel(Parcel in) {
        return new SearchResultItemInfo(in);
    }

    @Override
    public SearchResultItemInfo[] newArray(int size) {
        return new SearchResultItemInfo[size];
    }
}
