/*
 * Binds the JSON text to an EpisodeList and returns it in a Bundle under the episode-list key. Any
 * exception during binding or packing is caught, and null is returned instead.
 */
package com.baidu.tv.data.parser.video;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.baidu.tv.data.model.temp.video.EpisodeList;

public class VideoEpisodeListParser {

    public static Bundle parseResult(String result) {
        Bundle b = null;
        try
        {
            EpisodeList episodeList = (EpisodeList) JSON.parseObject(result, EpisodeList.class);

            b = new Bundle();
            b.putParcelable("com.baidu.tv.result.episode.list",episodeList);
        }
        catch (Exception e)
        {

        }
        return b;
    }
}
