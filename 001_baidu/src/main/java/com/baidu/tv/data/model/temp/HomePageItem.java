/*
 * Parcelable record that bundles a list of CommonFile entries with a QueryType, a HomePageEnum
 * tab, four integer position and span values, a cover string, a category id and a disabled flag.
 * The Parcel constructor delegates to readFromParcel, and HomePageItemCreator uses that
 * constructor. writeToParcel emits the fields in exactly the sequence readFromParcel consumes
 * them, so the two methods must change together. Apart from that pairing, the class is plain
 * getters and setters with no validation. Any field left unset parcels as its default: null, 0 or
 * false.
 */
package com.baidu.tv.data.model.temp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class HomePageItem implements Parcelable {
    private ArrayList<CommonFile> items;

    private QueryType query;
    private HomePageEnum tab;
    private int row;
    private int col;
    private int rowspan;
    private int colspan;
    private String cover;
    private int categoryId;
    private boolean disabled;

    public HomePageItem() {
    }

    public HomePageItem(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * The read order must match writeToParcel field for field. Swapping two ints such as row and
     * col would silently exchange their values rather than fail.
     */
    private void readFromParcel(Parcel parcel) {
        // readTypedList fills a list it is given, so a fresh empty list is supplied here on every
        // read.
        items = new ArrayList<CommonFile>();
        parcel.readTypedList(items, CommonFile.CREATOR);
        query = parcel.readParcelable(QueryType.class.getClassLoader());
        tab = parcel.readParcelable(HomePageEnum.class.getClassLoader());
        row = parcel.readInt();
        col = parcel.readInt();
        rowspan = parcel.readInt();
        colspan = parcel.readInt();
        cover = parcel.readString();
        // Only a stored byte of 1 gives true. Any other byte reads as false.
        disabled = parcel.readByte() == 1;
        categoryId = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Getter and setter for categoryId use the underscored name category_id.
     */
    public int getCategory_id() {
        return categoryId;
    }

    public int getCol() {
        return col;
    }

    public int getColspan() {
        return colspan;
    }

    public String getCover() {
        return cover;
    }

    public ArrayList<CommonFile> getItems() {
        return items;
    }

    public QueryType getQuery() {
        return query;
    }

    public int getRow() {
        return row;
    }

    public int getRowspan() {
        return rowspan;
    }

    public HomePageEnum getTab() {
        return tab;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setCategory_id(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCol(int col) {
        this.col = col;
    }

    public void setColspan(int colspan) {
        this.colspan = colspan;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public void setItems(ArrayList<CommonFile> items) {
        this.items = items;
    }

    public void setQuery(QueryType query) {
        this.query = query;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setRowspan(int rowspan) {
        this.rowspan = rowspan;
    }

    public void setTab(HomePageEnum tab) {
        this.tab = tab;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Elements are written without their class names. On reading, every element is rebuilt
        // through CommonFile.CREATOR, whatever its runtime type was when written.
        parcel.writeTypedList(items);
        // writeParcelable records the class name before the contents, and a null query or tab is
        // written as a null marker that readParcelable returns as null.
        parcel.writeParcelable(query, i);
        parcel.writeParcelable(tab, i);

        parcel.writeInt(row);
        parcel.writeInt(col);

        parcel.writeInt(rowspan);
        parcel.writeInt(colspan);

        parcel.writeString(cover);

        // same order as readFromParcel
        parcel.writeByte(disabled ? (byte)1 : (byte)0);
        parcel.writeInt(categoryId);
    }

    public static final Parcelable.Creator<HomePageItem> CREATOR = new HomePageItemCreator();
}
