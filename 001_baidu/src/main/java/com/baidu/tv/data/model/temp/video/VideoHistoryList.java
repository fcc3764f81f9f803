/*
 * Holds one page of history results: a list of VideoHistoryItem, a list of QueryType and an int
 * total. It exposes them both through its own getters and through the VideoHistoryResult methods
 * ending in 4Hub, which return the same fields. It is parcelled as items, query, total, and the
 * inline CREATOR rebuilds it through the Parcel constructor in the same order.
 */
package com.baidu.tv.data.model.temp.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.tv.data.model.temp.QueryType;
import com.baidu.tv.data.model.temp.VideoHistoryResult;

import java.util.ArrayList;

public class VideoHistoryList implements Parcelable ,VideoHistoryResult{

    private ArrayList<VideoHistoryItem> items;
    private ArrayList<QueryType> query;
    private int total;

    public VideoHistoryList() {

    }

    public ArrayList<VideoHistoryItem> getItems() {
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
        // Returns the same query list as getQuery.
        return query;
    }

    public int getTotal() {
        return total;
    }
    
    @Override
    public int getTotal4Hub() {
        return total;
    }

    public void setItems(ArrayList<VideoHistoryItem> items) {
        this.items = items;
    }

    public void setQuery(ArrayList<QueryType> query) {
        this.query = query;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both lists are written with element class tags. A null list is stored as a negative
        // length and comes back null.
        dest.writeList(items);
        dest.writeList(query);
        dest.writeInt(total);
    }

    public VideoHistoryList(Parcel in) {
        readFromParcel(in);
    }

    public static final Parcelable.Creator<VideoHistoryList> CREATOR = new Parcelable.Creator<VideoHistoryList>() {
        @Override
        public VideoHistoryList createFromParcel(Parcel in) {
            return new VideoHistoryList(in);
        }

        @Override
        public VideoHistoryList[] newArray(int size) {
            return new VideoHistoryList[size];
        }
    };

    private void readFromParcel(Parcel in) {
        // Each list is read with the class loader of its element type. total comes last, matching
        // the write order.
        items = in.readArrayList(VideoHistoryItem.class.getClassLoader());
        query = in.readArrayList(QueryType.class.getClassLoader());
        total = in.readInt();
    }

}
