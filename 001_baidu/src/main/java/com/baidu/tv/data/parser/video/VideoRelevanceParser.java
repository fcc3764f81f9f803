/*
 * Binds a top-level JSON array of related videos to VideoListItem objects. It returns them as a
 * Parcelable array list in a Bundle under the video-relevance key.
 */
package com.baidu.tv.data.parser.video;

import android.os.Bundle;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.baidu.tv.data.model.temp.video.VideoListItem;

import java.util.ArrayList;
import java.util.List;

public class VideoRelevanceParser {

    public static Bundle parseResult(String result) {
        List<VideoListItem> videoListItems = JSON.parseArray(result, VideoListItem.class);

        Bundle b = new Bundle();
        b.putParcelableArrayList("com.baidu.tv.result.video.relevance", (ArrayList<? extends Parcelable>) videoListItems);
        return b;
    }
}
