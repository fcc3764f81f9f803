/*
 * Parses the list array of a JSON object into File entries with fastjson. It keeps only
 * directories and files whose path ends in one of the image extensions, then returns them in a
 * Bundle.
 */
package com.baidu.tv.data.parser2;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.tv.data.model.temp.pcs.File;

import java.util.ArrayList;

public class PcsFileParser {
    static final String[] imageExtensions = new String[]{
            "jpe", "cur", "svg", "svgz", "tif", "tiff", "ico", "jpg",
            "jpeg", "gif", "bmp", "png"
    };

    /**
     * Lowercases the path and tests it against each extension in turn, stopping at the first
     * match; for example IMG.JPG matches jpg. Only the end of the path is checked and no dot is
     * required, so a name like photojpeg also counts.
     */
    private static boolean isImageFile(String path) {
        boolean isImage = false;
        final int size = imageExtensions.length;
        for (int i = 0; i < size; ++i) {
            String ext = imageExtensions[i];
            if (path.toLowerCase().endsWith(ext)) {
                isImage = true;
                break;
            }
        }
        return isImage;
    }

    public static Bundle parseResult(String text) {
        JSONObject object = JSON.parseObject(text);
        ArrayList<File> fileList = (ArrayList<File>) JSON.parseArray(object.getString("list"),
                File.class);

        // keep directories and image files only
        ArrayList<File> newList = new ArrayList<File>();
        for (int i = 0; i < fileList.size(); ++i) {
            File item = fileList.get(i);
            if (item.isIsdir()) {
                newList.add(item);
            } else {
                if (isImageFile(item.getPath())) {
                    newList.add(item);
                }
            }
        }

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("com.baidu.tv.result.list", newList);
        return bundle;
    }
}
