/*
 * Holds one update description (url, detail, version, md5 and an int force_update) and carries it
 * across Android Parcels. writeToParcel and readFromParcel walk the fields in the same order: url,
 * detail, version, force_update, md5. The CREATOR, built by CloudTVUpdateInfoCreator, rebuilds an
 * instance through the Parcel constructor. A new field must be written and read at the same
 * position in both methods, or every later value lands in the wrong field.
 */
package com.baidu.tv.data.model.temp.update;

import android.os.Parcel;
import android.os.Parcelable;

public class CloudTVUpdateInfo implements Parcelable {

    public String url;
    public String detail;
    public String version;
    public int force_update;
    public String md5;

    public CloudTVUpdateInfo() {

    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    public String getDetail() {
        return detail;
    }

    public int getForce_update() {
        return force_update;
    }

    public String getMd5() {
        return md5;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setForce_update(int force_update) {
        this.force_update = force_update;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(detail);
        dest.writeString(version);
        dest.writeInt(force_update);
        dest.writeString(md5);

    }

    /**
     * Android finds this static field by name to unparcel the class, so it must stay public,
     * static, final and named CREATOR.
     */
    public static final Parcelable.Creator<CloudTVUpdateInfo> CREATOR = new CloudTVUpdateInfoCreator();

    public CloudTVUpdateInfo(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Mirrors writeToParcel step for step; because Parcel values carry no names, changing one
     * side's order alone mis-assigns the values.
     */
    private void readFromParcel(Parcel in) {
        url = in.readString();
        detail = in.readString();
        version = in.readString();
        force_update = in.readInt();
        md5 = in.readString();
    }
}
