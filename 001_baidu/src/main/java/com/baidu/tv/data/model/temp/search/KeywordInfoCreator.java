/*
 * Rebuilds KeywordInfo objects from a Parcel through their Parcel constructor; SearchKeywordInfo
 * reads its items with this creator.
 */
package com.baidu.tv.data.model.temp.search;

import android.os.Parcel;
import android.os.Parcelable;

final class KeywordInfoCreator implements Parcelable.Creator<KeywordInfo> {

    @Override
    public KeywordInfo createFromParcel(Parcel in) {
        return new KeywordInfo(in);
    }

    @Override
    public KeywordInfo[] newArray(int size) {
        return new KeywordInfo[size];
    }
}
