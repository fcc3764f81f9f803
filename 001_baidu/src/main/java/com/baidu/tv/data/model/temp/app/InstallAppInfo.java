/*
 * Parcelable description of an installed app: name, package, version, size, install time, level,
 * icon, platform ApplicationInfo and a favorite position. fromPackageInfo fills it from a
 * PackageInfo. install2Favorite and favorite2install copy the name, package and position to and
 * from an Appfavorite row, leaving all other fields at their defaults. writeToParcel and
 * readFromParcel share one fixed order of nine values. The drawable is never parcelled, so a
 * parcelled copy always comes back with a null icon.
 */
package com.baidu.tv.data.model.temp.app;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.tv.data.db.generator.Appfavorite;

public class InstallAppInfo implements Parcelable {
    private String appName;
    private String packageName;
    private int appSize;
    private String appVersionName;
    private int appVersionCode;
    private long installTime;
    /**
     * Not written to the parcel. It is only available on the instance where setDrawable was
     * called.
     */
    private Drawable drawable;
    /**
     * 0 until set. It is parcelled as an int.
     */
    private int appLevel = 0;
    private ApplicationInfo applicationInfo;
    /**
     * -1 is the default for every constructor except the int one. favorite2install overwrites it
     * from the favorite's current position.
     */
    private int favIndex = -1;

    public InstallAppInfo() {
    }

    public InstallAppInfo(int favIndex) {
        this.favIndex = favIndex;
    }

    /**
     * Copies package name, version code, ApplicationInfo and a non-null version name. Size and
     * level stay 0, and the drawable stays null.
     */
    public static InstallAppInfo fromPackageInfo(PackageInfo packageInfo, PackageManager pm) {
        InstallAppInfo info = new InstallAppInfo();
        info.setPackageName(packageInfo.packageName);
        // A null versionName becomes an empty string, so this field is never null after this
        // factory.
        info.setAppVersionName(null != packageInfo.versionName ? packageInfo.versionName : "");
        info.setAppVersionCode(packageInfo.versionCode);
        // Stores the current clock time at the moment of the call, not a time taken from the
        // PackageInfo.
        info.setInstallTime(System.currentTimeMillis());
        // The display name is set to the package name here. Nothing in this method reads a label.
        info.setAppName(info.getPackageName());

        info.setApplicationInfo(packageInfo.applicationInfo);
        return info;
    }

    public InstallAppInfo(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Read order is appName, packageName, versionCode, versionName, size, installTime, appLevel,
     * applicationInfo, favIndex. writeToParcel must use the identical sequence.
     */
    private void readFromParcel(Parcel parcel) {
        appName = parcel.readString();
        packageName = parcel.readString();
        appVersionCode = parcel.readInt();
        appVersionName = parcel.readString();
        appSize = parcel.readInt();
        installTime = parcel.readLong();
        appLevel = parcel.readInt();
        // ApplicationInfo's class loader is passed so readParcelable can resolve the class name
        // written by writeParcelable. A null written value reads back as null.
        applicationInfo = (ApplicationInfo) parcel.readParcelable(ApplicationInfo.class.getClassLoader());
        favIndex = parcel.readInt();
    }

    /**
     * A null info still returns a new, empty Appfavorite rather than null. Only position, package
     * name and app name are copied.
     */
    public static Appfavorite install2Favorite(InstallAppInfo info) {
        Appfavorite favorite = new Appfavorite();
        if (null != info) {
            favorite.setCurpos(info.getFavIndex());
            favorite.setPkgname(info.getPackageName());
            favorite.setAppname(info.getAppName());
        }
        return favorite;
    }

    /**
     * Reverse of install2Favorite. A null favorite yields a default InstallAppInfo whose favIndex
     * is -1, and only three fields are ever filled.
     */
    public static InstallAppInfo favorite2install(Appfavorite favorite) {
        InstallAppInfo info = new InstallAppInfo();
        if (null != favorite) {
            info.setFavIndex(favorite.getCurpos());
            info.setAppName(favorite.getAppname());
            info.setPackageName(favorite.getPkgname());
        }
        return info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getAppLevel() {
        return appLevel;
    }

    public String getAppName() {
        return appName;
    }

    public int getAppSize() {
        return appSize;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public ApplicationInfo getApplicationInfo() {
        return applicationInfo;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public int getFavIndex() {
        return favIndex;
    }

    public long getInstallTime() {
        return installTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setAppLevel(int appLevel) {
        this.appLevel = appLevel;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppSize(int appSize) {
        this.appSize = appSize;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setApplicationInfo(ApplicationInfo applicationInfo) {
        this.applicationInfo = applicationInfo;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setFavIndex(int favIndex) {
        this.favIndex = favIndex;
    }

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(appName);
        parcel.writeString(packageName);
        parcel.writeInt(appVersionCode);
        parcel.writeString(appVersionName);
        parcel.writeInt(appSize);
        parcel.writeLong(installTime);
        parcel.writeInt(appLevel);

        // Writes the class name and contents, or a null marker when applicationInfo is unset.
        parcel.writeParcelable(applicationInfo, i);
        parcel.writeInt(favIndex);
    }

    public static final Parcelable.Creator<InstallAppInfo> CREATOR = new InstallAppInfoCreator();
}
