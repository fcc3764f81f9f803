/*
 * Slide browser variant that sets browseType to 0 and, in loadMore, requests the picture stream at
 * the current offset before advancing it.
 */
package com.baidu.tv.app.activity.picture;

import android.os.Bundle;

import com.baidu.tv.util.Logger;

public class ImageSlideFromShaftActivity extends ImageSlideActivity {

    @Override
    protected void loadMore() {
        loadPicStream();
        super.loadMore();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("CloudActivity","ImageSlideFromShaftActivity");
        // The value is passed as "browsetype" when enter opens AlphaSlideShowActivity from the
        // parent class.
        browseType = 0;
    }
}
