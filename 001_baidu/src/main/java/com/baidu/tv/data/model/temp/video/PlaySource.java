/*
 * Describes one play source: name, sort, the ints sv, sf and plt, and a list of EpisodeInfo pages.
 * The Parcel layout is name, sort, sv, sf, plt, pages, and readFromParcel reads it back in that
 * exact order. The CREATOR comes from PlaySourceCreator, which calls the Parcel constructor.
 */
package com.baidu.tv.data.model.temp.video;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PlaySource implements Parcelable {

    private String name;
    private String sort;
    private int sv;
    private int sf;
    private int plt;
    private ArrayList<EpisodeInfo> pages;

    public PlaySource() {

    }

    public String getName() {
        return name;
    }

    public ArrayList<EpisodeInfo> getPages() {
        return pages;
    }

    public int getPlt() {
        return plt;
    }

    public int getSf() {
        return sf;
    }

    public String getSort() {
        return sort;
    }

    public int getSv() {
        return sv;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPages(ArrayList<EpisodeInfo> pages) {
        this.pages = pages;
    }

    public void setPlt(int plt) {
        this.plt = plt;
    }

    public void setSf(int sf) {
        this.sf = sf;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setSv(int sv) {
        this.sv = sv;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(sort);
        dest.writeInt(sv);
        dest.writeInt(sf);
        dest.writeInt(plt);
        // pages goes last and each EpisodeInfo is written as a generic Parcel value tagged with
        // its class. A null list is stored as a negative length.
        dest.writeList(pages);
    }

    public static final Parcelable.Creator<PlaySource> CREATOR = new PlaySourceCreator();

    public PlaySource(Parcel in) {
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {
        name = in.readString();
        sort = in.readString();
        sv = in.readInt();
        sf = in.readInt();
        plt = in.readInt();
        // EpisodeInfo's class loader resolves the tagged elements. A null pages list written
        // earlier is read back as null.
        pages = in.readArrayList(EpisodeInfo.class.getClassLoader());
    }
}
