/*
 * Slide browser variant that sets browseType to 1 and, in loadMore, issues the folder list request
 * before moving the page offset.
 */
package com.baidu.tv.app.activity.picture;

import android.os.Bundle;

import com.baidu.tv.util.Logger;

public class ImageSlideFromFlowActivity extends ImageSlideActivity {

    @Override
    protected void loadMore() {
       // The request uses the current offset; the offset only advances afterwards in
       // super.loadMore.
       loadList();
       super.loadMore();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        browseType = 1;
        Logger.d("CloudActivity", "ImageSlideFromFlowActivity");

    }

}
