/*
 * Holds one account's tokens and profile strings for AccountManager, which saves and restores each
 * field by name. Most getters turn null into an empty string. getUID and getBdstoken return the
 * stored value as is, and bdsToken starts out as an empty string.
 */
package com.baidu.tv.account;

public class UserInfo {
    private String accessToken;
    private String bduss;
    private String refreshToken;
    private String nickname;
    private String expireIn;

    private String bdsToken = "";
    private String uid;
    private String portrait;

    /**
     * Two accounts are equal when their nicknames match, and AccountManager's contains and indexOf
     * calls rely on this. Otherwise reference identity decides.
     */
    @Override
    public boolean equals(final Object o) {
        if (nickname.equals(((UserInfo) o).getNickname())) {
            return true;
        }
        return super.equals(o);
    }

    public String getAccesstoken() {
        return accessToken != null ? accessToken : "";
    }

    public String getBdstoken() {
        return bdsToken;
    }

    public String getBduss() {
        return bduss != null ? bduss : "";
    }

    public String getExpirein() {
        return expireIn != null ? expireIn : "";
    }

    public String getNickname() {
        return nickname != null ? nickname : "";
    }

    public String getPortrait() {
        return portrait != null ? portrait : "";
    }

    public String getRefreshtoken() {
        return refreshToken != null ? refreshToken : "";
    }

    public String getUID() {
        return uid;
    }

    public void setAccesstoken(final String token) {
        this.accessToken = token;
    }

    public void setBdsToken(final String bdsToken) {
        this.bdsToken = bdsToken;
    }

    public void setBduss(final String bduss) {
        this.bduss = bduss;
    }

    public void setExpirein(final String expirein) {
        this.expireIn = expirein;
    }

    public void setNickname(final String name) {
        this.nickname = name;
    }

    public void setPortrait(final String portrait) {
        this.portrait = portrait;
    }

    public void setRefreshtoken(final String token) {
        this.refreshToken = token;
    }

    public void setUID(final String uid) {
        this.uid = uid;
    }

}
