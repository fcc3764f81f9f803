package com.baidu.tv.data.model.temp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the file and video entries: id, title and poster; subclasses parcel their own fields
 * after these.
 */
public class CommonFile implements Parcelable {
    private String sid;
    private String title;
    private String poster;

    public static final Parcelable.Creator<CommonFile> CREATOR = new CommonFileCreator();

    public CommonFile() {
    }

    public CommonFile(Parcel in) {
        sid = in.readString();
        title = in.readString();
        poster = in.readString();
    }

    public String getSid() {
        return sid;
    }

    public String getTitle() {
        return title;
    }

    public String getPoster() {
        return poster;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sid);
        dest.writeString(title);
        dest.writeString(poster);
    }
}
