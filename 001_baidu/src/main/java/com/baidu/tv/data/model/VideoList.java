/*
 * Groups a named list of Video objects with a type number and a display mode string, and moves
 * them through a Parcel; VideoMulList reads and writes collections of it.
 */
package com.baidu.tv.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public class VideoList implements Parcelable {
    private String name;
    private int type;
    private String displaymode;
    private ArrayList<Video> videos;

    public static final Parcelable.Creator<VideoList> CREATOR = new VideoListCreator();

    public VideoList() {}

    public VideoList(Parcel source) {
        readFromParcel(source);
    }

    /**
     * Reads name, displaymode, type, then the videos, in the order writeToParcel writes them.
     */
    private void readFromParcel(Parcel source) {
        name = source.readString();
        displaymode = source.readString();
        type = source.readInt();
        // createTypedArrayList makes a new list each time, and gives null when a null list was
        // written.
        videos = source.createTypedArrayList(Video.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * @return the displaymode
     */
    public String getDisplaymode() {
        return displaymode;
    }

    /**
     * @return the name
     */
    public String getName() {
        // Turns a null or empty name into "", so callers never get null here, while the other
        // getters may still return null.
        return TextUtils.isEmpty(name) ? "" : name;
    }

    /**
     * @return the type
     */
    public int getType() {
        return type;
    }

    /**
     * @return the videos
     */
    public ArrayList<Video> getVideos() {
        return videos;
    }

    /**
     * @param displaymode the displaymode to set
     */
    public void setDisplaymode(String displaymode) {
        this.displaymode = displaymode;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param type the type to set
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * @param videos the videos to set
     */
    public void setVideos(ArrayList<Video> videos) {
        this.videos = videos;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(displaymode);
        dest.writeInt(type);
        dest.writeTypedList(videos);
    }
}
