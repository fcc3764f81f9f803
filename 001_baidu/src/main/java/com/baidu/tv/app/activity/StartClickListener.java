/*
 * Click handler that begins the video test by calling startTest on VideoTesterActivity.
 */
package com.baidu.tv.app.activity;

import android.view.View;

class StartClickListener implements View.OnClickListener
{
    final VideoTesterActivity activity;

    StartClickListener(VideoTesterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.startTest();
    }
}
