/*
 * Holds a batch of search keywords together with total and start counters. It moves them through
 * Android Parcels as total, then start, then the KeywordInfo list, and reads them back in the same
 * order. Only the item list has accessors here, so total and start travel only through the parcel.
 */
package com.baidu.tv.data.model.temp.search;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SearchKeywordInfo implements Parcelable {
    private int               total;
    private int               start;
    private List<KeywordInfo> items;

    public SearchKeywordInfo() {
        super();
    }

    public List<KeywordInfo> getItems() {
        return items;
    }

    public void setItems(List<KeywordInfo> items) {
        this.items = items;
    }


    /*****************************************************
     * 【以上为常规方法】 ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟
     * ☟ ☟ ☟ ☟
     ******************************************************/

    public SearchKeywordInfo(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        dest.writeInt(start);
        dest.writeTypedList(items);
    }

    private void readFromParcel(Parcel in) {
        total = in.readInt();
        start = in.readInt();
        // A new list is filled by readTypedList using KeywordInfo's creator, so items is non-null
        // after unparceling.
        items = new ArrayList<>();
        in.readTypedList(items, KeywordInfo.CREATOR);
    }

    public static final Parcelable.Creator<SearchKeywordInfo> CREATOR = new SearchKeywordInfoCreator();
}
