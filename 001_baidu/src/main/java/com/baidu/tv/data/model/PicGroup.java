/*
 * Carries a list of Pic objects through a Parcel, writing them as a typed list and reading them
 * back with Pic.CREATOR.
 */
package com.baidu.tv.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PicGroup implements Parcelable {
    ArrayList<Pic> picGroup;

    public static final Parcelable.Creator<PicGroup> CREATOR = new PicGroupCreator();

    public PicGroup() {}

    public PicGroup(Parcel source) {
        readFromParcel(source);
    }

    private void readFromParcel(Parcel source) {
        // The field has no initializer, so a fresh list is made here for readTypedList to fill in
        // place.
        picGroup = new ArrayList<Pic>();
        source.readTypedList(picGroup, Pic.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * @return the picGroup
     */
    public ArrayList<Pic> getPicGroup() {
        return picGroup;
    }

    /**
     * @param picGroup the picGroup to set
     */
    public void setPicGroup(ArrayList<Pic> picGroup) {
        this.picGroup = picGroup;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(picGroup);
    }

}
