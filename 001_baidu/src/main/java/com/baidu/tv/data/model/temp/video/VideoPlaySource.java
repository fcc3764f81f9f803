/*
 * Pairs a video source URL with a resolution string res and parcels them as URL then res.
 * VideoPlaySourceCreator supplies the CREATOR that calls the Parcel constructor.
 */
package com.baidu.tv.data.model.temp.video;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoPlaySource implements Parcelable {

    private String video_source_url;
    /**
     * "hd" only applies to objects built with the no-argument constructor. The Parcel constructor
     * overwrites it with whatever was written, including null.
     */
    private String res = "hd";

    public VideoPlaySource() {

    }

    public String getRes() {
        return res;
    }

    public String getVideo_source_url() {
        return video_source_url;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public void setVideo_source_url(String video_source_url) {
        this.video_source_url = video_source_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(video_source_url);
        dest.writeString(res);
    }

    public static final Parcelable.Creator<VideoPlaySource> CREATOR = new VideoPlaySourceCreator();
    
    public VideoPlaySource(Parcel in) {
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {
        video_source_url = in.readString();
        // Read second, matching writeToParcel, so the parcelled value replaces the "hd" default.
        res = in.readString();
    }
}
