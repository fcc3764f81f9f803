/*
 * Holds up to four URL strings named sd, hd, shd and fhd and picks one of them, either by a fixed
 * preference in getFitUrl or by name in query. All four are parcelled in the order sd, hd, shd,
 * fhd, and readFromParcel uses the same order.
 */
package com.baidu.tv.data.model.temp.video;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class SnifferResult implements Parcelable {

    private String sd;
    private String hd;
    private String shd;
    private String fhd;

    public SnifferResult() {

    }

    public String getFhd() {
        return fhd;
    }

    /**
     * Prefers shd, then hd, then sd. TextUtils.isEmpty treats null and "" alike, so either one
     * skips a level. fhd is never considered here. For example, with shd "" and hd set, hd is
     * returned. If shd and hd are both empty, sd is returned as is, which may itself be null or
     * "".
     */
    public String getFitUrl(){
        if(!TextUtils.isEmpty(shd)){
            return shd;
        }else if(!TextUtils.isEmpty(hd)){
            return hd;
        }else{
            return sd;
        }
    }

    public String getHd() {
        return hd;
    }

    public String getSd() {
        return sd;
    }

    public String getShd() {
        return shd;
    }
    /**
     * For "sd", "fhd" or "shd" it returns that field only when it is non-null; an empty string
     * still counts as present. Every other case falls back to hd, including the name "hd", a null
     * name, any unknown name and a null named field. Example: query("fhd") with fhd null returns
     * hd.
     */
    public String query(String name){
        if(sd!=null && "sd".equals(name)){
            return getSd();
        }
        if(fhd!=null && "fhd".equals(name)){
            return getFhd();
        }
        if(shd!=null && "shd".equals(name)){
            return getShd();
        }
        return getHd();
    }

    public void setFhd(String fhd) {
        this.fhd = fhd;
    }

    public void setHd(String hd) {
        this.hd = hd;
    }

    public void setSd(String sd) {
        this.sd = sd;
    }

    public void setShd(String shd) {
        this.shd = shd;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sd);
        dest.writeString(hd);
        dest.writeString(shd);
        dest.writeString(fhd);
    }

    public static final Parcelable.Creator<SnifferResult> CREATOR = new SnifferResultCreator();

    public SnifferResult(Parcel in) {
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {
        sd = in.readString();
        hd = in.readString();
        shd = in.readString();
        fhd = in.readString();
    }
}
