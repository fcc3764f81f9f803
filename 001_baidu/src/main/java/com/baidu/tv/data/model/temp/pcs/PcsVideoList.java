/*
 * Holds a list of PCSFile videos, a list of QueryType entries and a total count. It serves them
 * through its own getters and through the VideoHistoryResult accessors, and each hub accessor
 * returns the same field object as its plain getter. Parceling writes items, then query, then
 * total, and readFromParcel reads them in that order using the PCSFile and QueryType creators.
 */
package com.baidu.tv.data.model.temp.pcs;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.tv.data.model.temp.QueryType;
import com.baidu.tv.data.model.temp.VideoHistoryResult;

import java.util.ArrayList;

public class PcsVideoList implements Parcelable, VideoHistoryResult {
    private ArrayList<PCSFile>      items;
    private ArrayList<QueryType>    query;
    private int                     total;

    public PcsVideoList() {
        super();
    }

    public ArrayList<PCSFile> getItems() {
        return items;
    }

    @Override
    public ArrayList getList4Hub() {
        return items;
    }

    public ArrayList<QueryType> getQuery() {
        return query;
    }

    @Override
    public ArrayList<QueryType> getQuery4Hub() {
        return query;
    }

    public int getTotal() {
        return total;
    }

    @Override
    public int getTotal4Hub() {
        return total;
    }

    public void setItems(ArrayList<PCSFile> items) {
        this.items = items;
    }

    public void setQuery(ArrayList<QueryType> query) {
        this.query = query;
    }

    public void setTotal(int total) {
        this.total = total;
    }


    /*****************************************************
     * 【以上为常规方法】 ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟
     * ☟ ☟ ☟ ☟
     ******************************************************/
    public PcsVideoList(Parcel in) {
        readFromParcel(in);
    }

    public static final Parcelable.Creator<PcsVideoList> CREATOR = new Parcelable.Creator<PcsVideoList>() {
        @Override
        public PcsVideoList createFromParcel(Parcel in) {
            return new PcsVideoList(in);
        }

        @Override
        public PcsVideoList[] newArray(int size) {
            return new PcsVideoList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(items);
        dest.writeTypedList(query);
        dest.writeInt(total);
    }

    private void readFromParcel(Parcel in) {
        // Both lists are created before reading, so neither field is null after unparceling. Items
        // must be filled before query, matching the write order.
        items = new ArrayList<>();
        query = new ArrayList<>();
        in.readTypedList(items, PCSFile.CREATOR);
        in.readTypedList(query, QueryType.CREATOR);
        total = in.readInt();
    }
}
