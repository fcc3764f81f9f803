package com.baidu.tv.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Video entry extending Common; Common's fields come before these in the parcel.
 */
public class Video extends Common {
    private String info;
    private int type;
    private String director;
    private String path;

    public static final Parcelable.Creator<Video> CREATOR = new VideoCreator();

    public Video() {}

    public Video(Parcel source) {
        super(source);
        readFromParcel(source);
    }

    /**
     * Called after super(source); reads info, type, director and path in writeToParcel's order.
     */
    private void readFromParcel(Parcel source) {
        info = source.readString();
        type = source.readInt();
        director = source.readString();
        path = source.readString();
    }

    /**
     * @return the director
     */
    public String getDirector() {
        return director;
    }

    /**
     * @return the info
     */
    public String getInfo() {
        return info;
    }

    /**
     * @return the path
     */
    public String getPath() {
        return path;
    }

    /**
     * @return the type
     */
    public int getType() {
        return type;
    }

    /**
     * @param director the director to set
     */
    public void setDirector(String director) {
        this.director = director;
    }

    /**
     * @param info the info to set
     */
    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * @param path the path to set
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * @param type the type to set
     */
    public void setType(int type) {
        this.type = type;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Stays first so the parent fields sit where the Parcel constructor expects them.
        super.writeToParcel(dest, flags);
        dest.writeString(info);
        dest.writeInt(type);
        dest.writeString(director);
        dest.writeString(path);
    }
}
