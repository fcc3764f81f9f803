package com.baidu.tv.cloud;

/**
 * File kinds of the cloud disk, sent as the "type" of a list request.
 */
public enum MediaType {
    image;

    public String getName() {
        return name();
    }
}
