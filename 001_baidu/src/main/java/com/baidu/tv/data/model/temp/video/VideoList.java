/*
 * Holds one page of video list results: a list of VideoListItem, a list of QueryType and an int
 * total. Like VideoHistoryList it implements VideoHistoryResult, and its 4Hub methods return the
 * same fields as the plain getters. It is parcelled as items, query, total, read back in that
 * order, with an inline CREATOR.
 */
package com.baidu.tv.data.model.temp.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.tv.data.model.temp.QueryType;
import com.baidu.tv.data.model.temp.VideoHistoryResult;

import java.util.ArrayList;

public class VideoList implements Parcelable ,VideoHistoryResult{

    private ArrayList<VideoListItem> items;
    private ArrayList<QueryType> query;
    private int total;

    public VideoList() {

    }

    public ArrayList<VideoListItem> getItems() {
        return items;
    }
    
    @Override
    public ArrayList getList4Hub() {
        // Returns the items list itself, not a copy, as a raw ArrayList.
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

    public void setItems(ArrayList<VideoListItem> items) {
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
        // Each element is tagged with its own class, so a VideoHistoryItem stored in items is
        // written with its subclass fields and restored as that subclass.
        dest.writeList(items);
        dest.writeList(query);
        dest.writeInt(total);
    }

    public static final Parcelable.Creator<VideoList> CREATOR = new Parcelable.Creator<VideoList>() {
        @Override
        public VideoList createFromParcel(Parcel in) {
            return new VideoList(in);
        }

        @Override
        public VideoList[] newArray(int size) {
            return new VideoList[size];
        }
    };

    public VideoList(Parcel in) {
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {
        // VideoListItem's class loader also serves for its subclass VideoHistoryItem. A null list
        // comes back null.
        items = in.readArrayList(VideoListItem.class.getClassLoader());
        query = in.readArrayList(QueryType.class.getClassLoader());
        total = in.readInt();
    }
}
