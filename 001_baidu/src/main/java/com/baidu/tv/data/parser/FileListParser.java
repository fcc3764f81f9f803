/*
 * Turns the "list" array of a JSON object into MediaItem objects with org.json, copying path,
 * category, size, ctime and mtime from each element in array order. An empty array yields an empty
 * list. Any JSONException is logged and rethrown as DataParseException, so callers get either the
 * whole list or none of it.
 */
package com.baidu.tv.data.parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.tv.exception.DataParseException;
import com.baidu.tv.data.model.MediaItem;
import com.baidu.tv.util.Logger;

public final class FileListParser {

    private static final String tag = FileListParser.class.getSimpleName();

    /**
     * The private constructor leaves only the static entry point.
     */
    private FileListParser() {
    }

    public static ArrayList<MediaItem> parseResult(String json) throws DataParseException {
        ArrayList<MediaItem> mediaList = new ArrayList<MediaItem>();
        try {
            JSONObject jsonObj = new JSONObject(json);
            JSONArray jsonArray = jsonObj.getJSONArray("list");
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                MediaItem mItem = new MediaItem();
                // These getters throw when a key is absent or has the wrong type, so every element
                // must carry all five fields.
                mItem.path = jsonObject.getString("path");
                mItem.category = jsonObject.getInt("category");
                mItem.size = jsonObject.getLong("size");
                mItem.ctime = jsonObject.getLong("ctime");
                mItem.mtime = jsonObject.getLong("mtime");
                mediaList.add(mItem);
            }
        } catch (JSONException e) {
            Logger.error(tag, "JSONException", e);
            throw new DataParseException(e);
        }

        return mediaList;
    }
}
