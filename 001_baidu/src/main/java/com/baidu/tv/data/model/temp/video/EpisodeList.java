/*
 * Holds a list of Episode objects plus a sort string. It is parcelled as the list followed by
 * sort, and can also be serialized. toString prints both for debugging.
 */
package com.baidu.tv.data.model.temp.video;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class EpisodeList implements Parcelable ,java.io.Serializable{

    private ArrayList<Episode> list;
    private String sort;

    public EpisodeList() {

    }

    public ArrayList<Episode> getList() {
        return list;
    }

    public String getSort() {
        return sort;
    }

    public void setList(ArrayList<Episode> list) {
        this.list = list;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores each Episode as a generic Parcel value tagged with its class. A null
        // list is written as a negative length.
        dest.writeList(list);
        dest.writeString(sort);
    }

    public static final Parcelable.Creator<EpisodeList> CREATOR = new EpisodeListCreator();

    public EpisodeList(Parcel in) {
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {
        // The Episode class loader lets the tagged elements be re-created. A list written as null
        // comes back null rather than empty.
        list = in.readArrayList(Episode.class.getClassLoader());
        sort = in.readString();
    }

    @Override
    public String toString() {
        return "EpisodeList [list=" + list + ", sort=" + sort + "]";
    }
}
