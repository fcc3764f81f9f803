/*
 * Binds a top-level JSON array to PlaySource objects with fastjson. It returns them as a
 * Parcelable array list in a Bundle under the video-episode key.
 */
package com.baidu.tv.data.parser.video;

import android.os.Bundle;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.baidu.tv.data.model.temp.video.PlaySource;

import java.util.ArrayList;
import java.util.List;

public class VideoEpisodeParser {
    public static Bundle parseResult(String result) {
        List<PlaySource> playSourceList= JSON.parseArray(result, PlaySource.class);
        Bundle b = new Bundle();
        b.putParcelableArrayList("com.baidu.tv.result.video.episode", (ArrayList<? extends Parcelable>) playSourceList);

        return b;

    }
}
