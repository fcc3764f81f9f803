/*
 * Parcelable triple of an integer sid, a name and a qs string, each with a plain getter and
 * setter. HomePageItem carries one, and VideoHistoryResult returns lists of them. The Parcel
 * constructor reads sid, name and qs in the same order writeToParcel writes them.
 */
package com.baidu.tv.data.model.temp;

import android.os.Parcel;
import android.os.Parcelable;

public class QueryType implements Parcelable {
    private int sid;
    private String name;
    private String qs;

    public QueryType() {
    }

    public QueryType(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Order must stay sid, name, qs to match writeToParcel. Both strings may come back null.
     */
    private void readFromParcel(Parcel parcel) {
        sid = parcel.readInt();
        name = parcel.readString();
        qs = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public String getQs() {
        return qs;
    }

    public int getSid() {
        return sid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQs(String qs) {
        this.qs = qs;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(sid);
        // writeString accepts null, and readString then returns null, so unset strings round-trip
        // unchanged.
        parcel.writeString(name);
        parcel.writeString(qs);
    }

    public static final Parcelable.Creator<QueryType> CREATOR = new QueryTypeCreator();
}
