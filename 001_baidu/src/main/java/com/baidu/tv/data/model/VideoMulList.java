/*
 * Wraps a list of VideoList entries for passing through a Parcel, writing it as a typed list and
 * reading it back with VideoList.CREATOR.
 */
package com.baidu.tv.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class VideoMulList implements Parcelable {
    /**
     * Starts as an empty list because readTypedList adds into an existing list rather than making
     * one.
     */
    private ArrayList<VideoList> multilist = new ArrayList<VideoList>();

    public static final Parcelable.Creator<VideoMulList> CREATOR = new VideoMulListCreator();

    public VideoMulList() {}

    public VideoMulList(Parcel source) {
        readFromParcel(source);
    }

    private void readFromParcel(Parcel source) {
        source.readTypedList(multilist, VideoList.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * @return the multilist
     */
    public ArrayList<VideoList> getMultilist() {
        return multilist;
    }

    /**
     * @param multilist the multilist to set
     */
    public void setMultilist(ArrayList<VideoList> multilist) {
        this.multilist = multilist;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(multilist);
    }

}
