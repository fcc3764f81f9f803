package com.baidu.tv.cloud;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds the address of a cloud-disk picture's thumbnail; no request is sent.
 */
public final class ThumbUrlBuilder {

    private ThumbUrlBuilder() {
    }

    /**
     * For example token "t", path "/a b.jpg", quality 100, 120x90 give
     * "https://pcs.baidu.com/rest/2.0/pcs/thumbnail?method=generate&access_token=t&path=%2Fa+b.jpg&quality=100&width=120&height=90".
     */
    public static String getThumbURL(String token, String path, int quality, int width, int height) {
        try {
            return "https://pcs.baidu.com/rest/2.0/pcs/thumbnail?method=generate&access_token="
                    + URLEncoder.encode(token, "UTF-8") + "&path=" + URLEncoder.encode(path, "UTF-8")
                    + "&quality=" + quality + "&width=" + width + "&height=" + height;
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
