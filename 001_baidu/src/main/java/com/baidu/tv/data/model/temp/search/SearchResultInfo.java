/*
 * Holds one page of search results, made of total, start and limit counters plus a list of
 * SearchResultItemInfo entries, and carries them through Android Parcels. writeToParcel writes the
 * three ints before the typed list. readFromParcel reads them back in exactly that order,
 * rebuilding each entry with SearchResultItemInfo.CREATOR.
 */
package com.baidu.tv.data.model.temp.search;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SearchResultInfo implements Parcelable {
    private int                         total;
    private int                         start;
    private int                         limit;
    private List<SearchResultItemInfo>  items;

    public SearchResultInfo() {
        super();
    }

    public List<SearchResultItemInfo> getItems() {
        return items;
    }

    public int getLimit() {
        return limit;
    }

    public int getStart() {
        return start;
    }

    public int getTotal() {
        return total;
    }

    public void setItems(List<SearchResultItemInfo> items) {
        this.items = items;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /*****************************************************
     * 【以上为常规方法】 ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟
     * ☟ ☟ ☟ ☟
     ******************************************************/

    public SearchResultInfo(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three ints must stay ahead of the list and in this order, since the reader takes
        // them by position with no field names.
        dest.writeInt(total);
        dest.writeInt(start);
        dest.writeInt(limit);
        dest.writeTypedList(items);
    }

    private void readFromParcel(Parcel in) {
        total = in.readInt();
        start = in.readInt();
        limit = in.readInt();
        // Filling a new ArrayList means items is never null after unparceling, even for an empty
        // page.
        items = new ArrayList<>();
        in.readTypedList(items, SearchResultItemInfo.CREATOR);
    }

    public static final Parcelable.Creator<SearchResultInfo> CREATOR = new SearchResultInfoCreator();
}
