package com.baidu.tv.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.tv.data.model.temp.HomePageItem;

import java.util.ArrayList;

public class Homepage implements Parcelable {
    private boolean allowplay;
    private boolean copyright;
    ArrayList<HomePageItem> pageItems;

    public static final Parcelable.Creator<Homepage> CREATOR = new HomepageCreator();

    public Homepage() {}

    public Homepage(Parcel source) {
        readFromParcel(source);
    }

    private void readFromParcel(Parcel source) {
        // createTypedArrayList builds a new list from the parcel, so pageItems is replaced rather
        // than filled, and it is null when a null list was written.
        pageItems = source.createTypedArrayList(HomePageItem.CREATOR);
        copyright = source.readByte() == 1;
        allowplay = source.readByte() == 1;
    }

    public int describeContents() {
        return 0;
    }

    public boolean getAllowplay() {
        return allowplay;
    }

    public boolean getCopyright() {
        return copyright;
    }

    public ArrayList<HomePageItem> getPage_items() {
        return pageItems;
    }

    public void setAllowplay(boolean allowplay) {
        this.allowplay = allowplay;
    }

    public void setCopyright(boolean copyright) {
        this.copyright = copyright;
    }

    public void setPage_items(ArrayList<HomePageItem> pageItems) {
        this.pageItems = pageItems;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(pageItems);
        dest.writeInt(copyright ? 1 : 0);
        dest.writeInt(allowplay ? 1 : 0);
    }

}
