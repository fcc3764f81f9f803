/*
 * Wraps a list of MusicSpecialOrList entries so the whole list can travel in a Parcel.
 * writeToParcel writes it as a typed list, and the Parcel constructor reads it back through
 * MusicSpecialOrList.CREATOR.
 */
package com.baidu.tv.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MusicMulList implements Parcelable {
    /**
     * Starts non-null because readTypedList fills an existing list instead of creating one, and
     * this initializer runs before the Parcel constructor body.
     */
    private ArrayList<MusicSpecialOrList> multilist = new ArrayList<MusicSpecialOrList>();

    public static final Parcelable.Creator<MusicMulList> CREATOR = new MusicMulListCreator();

    public MusicMulList() {}

    public MusicMulList(Parcel source) {
        readFromParcel(source);
    }

    private void readFromParcel(Parcel source) {
        source.readTypedList(multilist, MusicSpecialOrList.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * @return the multilist
     */
    public ArrayList<MusicSpecialOrList> getMultilist() {
        return multilist;
    }

    /**
     * @param multilist the multilist to set
     */
    public void setMultilist(ArrayList<MusicSpecialOrList> multilist) {
        this.multilist = multilist;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(multilist);
    }
}
