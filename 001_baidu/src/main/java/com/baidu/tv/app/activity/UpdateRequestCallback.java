/*
 * Reacts to a finished update request by reading update info from the result bundle. When the info
 * is present, it asks the launcher to show a download dialog with its URL, version and checksum.
 * Start, connection, data and custom-error callbacks do nothing, so a failed request shows no
 * dialog.
 */
package com.baidu.tv.app.activity;

import android.os.Bundle;

import com.baidu.tv.data.model.temp.update.CloudTVUpdateInfo;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.requestmanager.RequestListener;
import com.baidu.tv.util.Logger;

class UpdateRequestCallback implements RequestListener
{
    final LauncherActivity launcherActivity;

    UpdateRequestCallback(LauncherActivity launcherActivity)
    {
        this.launcherActivity = launcherActivity;
    }

    @Override
    public void onRequestCustomError(Request request, Bundle bundle)
    {

    }

    @Override
    public void onRequestConnectionError(Request request, int statusCode)
    {
    }

    @Override
    public void onRequestDataError(Request request)
    {
    }

    @Override
    public void onRequestFinished(Request request, Bundle bundle)
    {
        Logger.debug("tuziplayer", "req onRequestFinished()");
        // A null bundle, or no entry under the result key, ends the callback without a dialog.
        if (bundle != null)
        {
            CloudTVUpdateInfo info = (CloudTVUpdateInfo) bundle.getParcelable("com.baidu.tv.result.cloudtv.update");
            if (info != null)
            {
                launcherActivity.showDownloadDialog(launcherActivity, "tuziPlayer", 1, info.url, "tuziplayer",
                        info.version, info.md5);
            }
        }
    }

    @Override
    public void onRequestStarted()
    {
    }
}
