/*
 * Holds one page of a file listing, the PCSFileItem entries plus start, limit, a type string and a
 * cursor string, and moves the whole page through Android Parcels. writeToParcel writes the items
 * as a typed list, followed by the four scalars. The Parcel constructor reads them back in that
 * order, rebuilding each item with PCSFileItem.CREATOR.
 */
package com.baidu.tv.data.model.temp.pcs;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PCSFileList implements Parcelable {
    private List<PCSFileItem> items;
    private int               start;
    private int               limit;
    private String            type;
    private String            cursor;


    public PCSFileList() {
        super();
    }

    public String getCursor() {
        return cursor;
    }

    public List<PCSFileItem> getItems() {
        return items;
    }

    public int getLimit() {
        return limit;
    }

    public int getStart() {
        return start;
    }

    public String getType() {
        return type;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public void setItems(List<PCSFileItem> items) {
        this.items = items;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setType(String type) {
        this.type = type;
    }


    /*****************************************************
     * 【以上为常规方法】 ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟
     * ☟ ☟ ☟ ☟
     ******************************************************/
    public PCSFileList(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A typed list carries each item's fields but not its class name, so the reader must
        // supply PCSFileItem.CREATOR itself.
        dest.writeTypedList(items);
        dest.writeInt(start);
        dest.writeInt(limit);
        dest.writeString(type);
        dest.writeString(cursor);

    }

    private void readFromParcel(Parcel in) {
        // A fresh list is created before filling, so after unparceling items is never null, even
        // when the written page held no entries.
        items = new ArrayList<>();
        in.readTypedList(items, PCSFileItem.CREATOR);
        start = in.readInt();
        limit = in.readInt();
        type = in.readString();
        cursor = in.readString();

    }

    public static final Parcelable.Creator<PCSFileList> CREATOR = new PCSFileListCreator();
}
