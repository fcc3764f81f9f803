/*
 * Carries a file's path, date string, category, dlink and url on top of CommonFile, and moves them
 * through Android Parcels. writeToParcel lets the base class write first and then appends path,
 * date, dlink, url and the category. The Parcel constructor reads the base part through super(in),
 * then readFromParcel reads the same five values in the same order. CREATOR delegates to
 * PCSFileCreator.
 */
package com.baidu.tv.data.model.temp.pcs;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.tv.data.model.temp.CommonFile;

import java.io.Serializable;

/**
 * 播放器文件实体对象。
 */
public class PCSFile extends CommonFile implements Serializable {
    private String            date;
    private String            path; //文件地址
    private PCSEnum           type;
    private String            dlink;
    private String            url;


    public PCSFile() {
        super();
    }

    public String getDate() {
        return date;
    }

    public String getDlink() {
        return dlink;
    }

    public String getPath() {
        return path;
    }

    public PCSEnum getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDlink(String dlink) {
        this.dlink = dlink;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setType(PCSEnum type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }



    /*************************************************************************************************/
    /***************************【以上为常规方法】********************************************************/
    /*************************************************************************************************/
    public PCSFile(Parcel in) {
        super(in);
        readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(path);
        dest.writeString(date);
        dest.writeString(dlink);
        dest.writeString(url);
        // The category goes last and is written as a nested Parcelable, so its class name is
        // recorded ahead of the ordinal that PCSEnum writes.
        dest.writeParcelable(type, flags);
    }

    private void readFromParcel(Parcel in) {
        path = in.readString();
        date = in.readString();
        dlink = in.readString();
        url = in.readString();
        // PCSEnum's class loader lets readParcelable resolve the class name stored by the writer
        // and reach PCSEnum's CREATOR.
        type = in.readParcelable(PCSEnum.class.getClassLoader());
    }

    public static final Parcelable.Creator<PCSFile> CREATOR = new PCSFileCreator();
}
