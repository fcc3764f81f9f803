/*
 * Click handler that ends the video test by calling stopTest on VideoTesterActivity.
 */
package com.baidu.tv.app.activity;

import android.view.View;

class StopClickListener implements View.OnClickListener
{
    final VideoTesterActivity activity;

    StopClickListener(VideoTesterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.stopTest();
    }
}
