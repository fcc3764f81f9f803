/*
 * Holds a list of RabitVideoItem objects and an int status. They are parcelled as items then
 * status, and readFromParcel reads them in the same order. The CREATOR is an anonymous class
 * declared inline instead of a separate creator class.
 */
package com.baidu.tv.data.model.temp.video;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RabitVideoList implements Parcelable {

    private ArrayList<RabitVideoItem> items;
    private int status;

    public RabitVideoList() {

    }

    public ArrayList<RabitVideoItem> getItems() {
        return items;
    }

    public int getStatus() {
        return status;
    }

    public void setItems(ArrayList<RabitVideoItem> items) {
        this.items = items;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each item is written as a generic Parcel value tagged with its class, and a null list is
        // marked with a negative length.
        dest.writeList(items);
        dest.writeInt(status);
    }

    public RabitVideoList(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Static field initialization does not depend on where the constructor appears, so placing
     * CREATOR after the constructor is fine; Android finds it by its name alone.
     */
    public static final Parcelable.Creator<RabitVideoList> CREATOR = new Parcelable.Creator<RabitVideoList>() {
        @Override
        public RabitVideoList createFromParcel(Parcel in) {
            return new RabitVideoList(in);
        }

        @Override
        public RabitVideoList[] newArray(int size) {
            return new RabitVideoList[size];
        }
    };

    private void readFromParcel(Parcel in) {
        // RabitVideoItem's class loader lets the tagged elements be re-created. status has to be
        // read after the list because it was written after it.
        items = in.readArrayList(RabitVideoItem.class.getClassLoader());
        status = in.readInt();
    }
}
