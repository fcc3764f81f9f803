/*
 * Holds the two strings srct and logo and parcels them in that order. The Parcel constructor reads
 * them back through readFromParcel in the same order, and SiteCreator supplies the CREATOR.
 */
package com.baidu.tv.data.model.temp.video;

import android.os.Parcel;
import android.os.Parcelable;

public class Site implements Parcelable {

    private String srct;
    private String logo;

    public Site() {

    }

    public String getLogo() {
        return logo;
    }

    public String getSrct() {
        return srct;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setSrct(String srct) {
        this.srct = srct;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(srct);
        dest.writeString(logo);
    }

    public static final Parcelable.Creator<Site> CREATOR = new SiteCreator();

    public Site(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Must read srct before logo, matching writeToParcel.
     */
    private void readFromParcel(Parcel in) {
        srct = in.readString();
        logo = in.readString();
    }
}
