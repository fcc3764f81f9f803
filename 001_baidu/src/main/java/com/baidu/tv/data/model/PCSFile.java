package com.baidu.tv.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A file in the user's cloud disk: its name and full path.
 */
public class PCSFile implements Parcelable {
    private String name;
    private String path;

    public static final Parcelable.Creator<PCSFile> CREATOR = new PCSFileCreator();

    public PCSFile() {
    }

    public PCSFile(Parcel source) {
        name = source.readString();
        path = source.readString();
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
    }
}
