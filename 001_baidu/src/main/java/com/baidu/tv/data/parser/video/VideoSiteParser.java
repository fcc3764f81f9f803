/*
 * Binds the JSON text to a Site and returns it in a Bundle under the video-site key. On any
 * exception it returns null instead of a Bundle.
 */
package com.baidu.tv.data.parser.video;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.baidu.tv.data.model.temp.video.Site;

public class VideoSiteParser {
    public static Bundle parseResult(String result) {
        Bundle b = null;
        try
        {
            Site sottleObj = JSON.parseObject(result,Site.class);
            b = new Bundle();
            b.putParcelable("com.baidu.tv.result.video.site", sottleObj);
        } catch (Exception e) {

        }

        return b;
    }
}
