package com.baidu.tv.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the video and music entries: id, name and thumbnail; subclasses parcel their own fields
 * after these.
 */
public class Common implements Parcelable {
    private String sid;
    private String name;
    private String thumb;

    public Common() {
    }

    public Common(Parcel source) {
        sid = source.readString();
        name = source.readString();
        thumb = source.readString();
    }

    public String getSid() {
        return sid;
    }

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sid);
        dest.writeString(name);
        dest.writeString(thumb);
    }
}
