/*
 * Rebuilds SearchKeywordInfo objects from a Parcel through their Parcel constructor, and allocates
 * arrays of the requested length.
 */
package com.baidu.tv.data.model.temp.search;

import android.os.Parcel;
import android.os.Parcelable;

final class SearchKeywordInfoCreator implements Parcelable.Creator<SearchKeywordInfo> {

    @Override
    public SearchKeywordInfo createFromParcel(Parcel in) {
        return new SearchKeywordInfo(in);
    }

    @Override
    public SearchKeywordInfo[] newArray(int size) {
        return new SearchKeywordInfo[size];
    }
}
