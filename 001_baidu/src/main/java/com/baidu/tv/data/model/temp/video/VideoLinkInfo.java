/*
 * Mutable holder for a video link's name, url and flag strings. The three-argument constructor
 * fills all of them at once, the setters fill them one by one, and the no-argument constructor
 * leaves all three null.
 */
package com.baidu.tv.data.model.temp.video;

public class VideoLinkInfo {

    private String name;
    private String url;
    private String flag;

    public VideoLinkInfo() {
    }

    public VideoLinkInfo(String name, String url, String flag) {
        this.name = name;
        this.url = url;
        this.flag = flag;
    }

    public String getFlag() {
        return flag;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
