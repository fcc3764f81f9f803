/*
 * Wraps a single search keyword title and parcels it as one string, which the Parcel constructor
 * reads back. SearchKeywordInfo carries lists of these objects.
 */
package com.baidu.tv.data.model.temp.search;

import android.os.Parcel;
import android.os.Parcelable;

public class KeywordInfo implements Parcelable {
    private String title; // 搜索关键字

    public KeywordInfo() {
        super();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /*****************************************************
     * 【以上为常规方法】 ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟
     * ☟ ☟ ☟ ☟
     ******************************************************/

    public KeywordInfo(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The title is the only field, so the parcel holds just this one string.
        dest.writeString(title);
    }

    private void readFromParcel(Parcel in) {
        title = in.readString();
    }

    public static final Parcelable.Creator<KeywordInfo> CREATOR = new KeywordInfoCreator();
}
