/*
 * Holds one favorite-app row: a nullable Long id, an app name, a package name and a position;
 * AppFavoriteStore reads and writes these rows through AppfavoriteDao and converts them to
 * InstallAppInfo for display.
 */
package com.baidu.tv.data.db.generator;

public class Appfavorite {

    private Long id;
    private String appname;
    private String pkgname;
    /**
     * Position slot; AppFavoriteStore sorts by it ascending and uses it as the key when rewriting
     * a row's name and package.
     */
    private Integer curpos;

    public Appfavorite() {
    }

    public Appfavorite(Long id) {
        this.id = id;
    }

    public Appfavorite(Long id, String appname, String pkgname, Integer curpos) {
        this.id = id;
        this.appname = appname;
        this.pkgname = pkgname;
        this.curpos = curpos;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getPkgname() {
        return pkgname;
    }

    public void setPkgname(String pkgname) {
        this.pkgname = pkgname;
    }

    public Integer getCurpos() {
        return curpos;
    }

    public void setCurpos(Integer curpos) {
        this.curpos = curpos;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
