package com.baidu.tv.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A song: name, play address, cover, singers, ids and details.
 */
public class Music implements Parcelable {
    private String name;
    private String url;
    private String thumb;
    private String actors;
    private String artist_id;
    private String code;
    private String info;
    private String score;
    private String tags;
    private String time;

    public static final Parcelable.Creator<Music> CREATOR = new Parcelable.Creator<Music>() {
        public Music createFromParcel(Parcel in) {
            return new Music(in);
        }

        public Music[] newArray(int size) {
            return new Music[size];
        }
    };

    public Music() {
    }

    public Music(Parcel in) {
        name = in.readString();
        url = in.readString();
        thumb = in.readString();
        actors = in.readString();
        artist_id = in.readString();
        code = in.readString();
        info = in.readString();
        score = in.readString();
        tags = in.readString();
        time = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getThumb() {
        return thumb;
    }

    public String getActors() {
        return actors;
    }

    public String getArtist_id() {
        return artist_id;
    }

    public String getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public String getScore() {
        return score;
    }

    public String getTags() {
        return tags;
    }

    public String getTime() {
        return time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public void setArtist_id(String artist_id) {
        this.artist_id = artist_id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(thumb);
        dest.writeString(actors);
        dest.writeString(artist_id);
        dest.writeString(code);
        dest.writeString(info);
        dest.writeString(score);
        dest.writeString(tags);
        dest.writeString(time);
    }
}
