/*
 * Extends CommonFile with a video's descriptive fields: url, sites, intro, rating, year, duration,
 * director, actors, area, tags, source and logo strings, episode, favorite flag, the hstamp and
 * hepisode ints, posters3 and reserved. writeToParcel first lets CommonFile write its part, then
 * appends its own fields in a fixed order. The Parcel constructor calls super(in) before
 * readFromParcel so the read position matches that layout. getRating turns the stored int rating
 * into a one-decimal string.
 */
package com.baidu.tv.data.model.temp.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.tv.data.model.temp.CommonFile;

public class Video extends CommonFile {

    private String url;
    private String sites;
    private String intro;
    /**
     * Kept as an int and parcelled raw; only getRating formats it, treating the last digit as the
     * decimal.
     */
    private int rating;
    private String year;
    private int duration;
    private String director;
    private String actors;
    private String area;
    private String tags;
    private String srcw;
    private String srct;
    private String logo;
    private String episode;
    private int isFav;
    private int hstamp;
    private int hepisode;
    private String posters3;
    private String reserved;

    public Video() {

    }

    public String getActors() {
        return actors;
    }

    public String getArea() {
        return area;
    }

    public String getDirector() {
        return director;
    }

    public int getDuration() {
        return duration;
    }

    public String getEpisode() {
        return episode;
    }

    public int getHepisode() {
        return hepisode;
    }

    public int getHstamp() {
        return hstamp;
    }

    public String getIntro() {
        return intro;
    }

    public int getIsFav() {
        return isFav;
    }

    public String getLogo() {
        return logo;
    }

    public String getPosters3() {
        return posters3;
    }

    /**
     * Splits the int into everything above the last digit and the last digit. For example, 85
     * gives head 8 and tail 5, so "8.5". 100 gives "10.0", and 7 gives "0.7".
     */
    public String getRating() {
        int head = rating / 10;
        int tail = rating % 10;

        return new StringBuilder().append(head).append(".").append(tail).toString();
    }

    public String getReserved() {
        return reserved;
    }

    public String getSites() {
        return sites;
    }

    public String getSrct() {
        return srct;
    }

    public String getSrcw() {
        return srcw;
    }

    public String getTags() {
        return tags;
    }

    public String getUrl() {
        return url;
    }

    public String getYear() {
        return year;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEpisode(String episode) {
        this.episode = episode;
    }

    public void setHepisode(int hepisode) {
        this.hepisode = hepisode;
    }

    public void setHstamp(int hstamp) {
        this.hstamp = hstamp;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIsFav(int isFav) {
        this.isFav = isFav;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPosters3(String posters3) {
        this.posters3 = posters3;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    public void setSites(String sites) {
        this.sites = sites;
    }

    public void setSrct(String srct) {
        this.srct = srct;
    }

    public void setSrcw(String srcw) {
        this.srcw = srcw;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setYear(String year) {
        this.year = year;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent part must come first, because the Parcel constructor reads it first through
        // super(in).
        super.writeToParcel(dest, flags);
        dest.writeString(url);
        dest.writeString(sites);
        dest.writeString(intro);
        dest.writeInt(rating);
        dest.writeString(year);
        dest.writeInt(duration);
        dest.writeString(director);
        dest.writeString(actors);
        dest.writeString(area);
        dest.writeString(tags);
        dest.writeString(srcw);
        dest.writeString(srct);
        dest.writeString(logo);
        dest.writeString(episode);
        dest.writeInt(isFav);
        // hepisode is written before hstamp, the reverse of their declaration order.
        // readFromParcel follows this write order, not the declarations.
        dest.writeInt(hepisode);
        dest.writeInt(hstamp);
        dest.writeString(posters3);
        dest.writeString(reserved);
    }

    /**
     * Declaring CREATOR here hides CommonFile's, so a parcelled Video is rebuilt as a Video.
     */
    public static final Parcelable.Creator<Video> CREATOR = new VideoCreator();

    public Video(Parcel in) {
        // super(in) consumes CommonFile's part of the Parcel, leaving the read position at url for
        // readFromParcel.
        super(in);
        readFromParcel(in);
    }

    /**
     * Must mirror writeToParcel field by field, with url first and reserved last. Any change to
     * one list has to be made to the other.
     */
    private void readFromParcel(Parcel in) {
        url = in.readString();
        sites = in.readString();
        intro = in.readString();
        rating = in.readInt();
        year = in.readString();
        duration = in.readInt();
        director = in.readString();
        actors = in.readString();
        area = in.readString();
        tags = in.readString();
        srcw = in.readString();
        srct = in.readString();
        logo = in.readString();
        episode = in.readString();
        isFav = in.readInt();
        hepisode = in.readInt();
        hstamp = in.readInt();
        posters3 = in.readString();
        reserved = in.readString();
    }
}
