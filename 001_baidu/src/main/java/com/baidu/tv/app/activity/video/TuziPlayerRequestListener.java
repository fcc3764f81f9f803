/*
 * Handles the reply to DetailDialog's request for the player component's download URL. It stores
 * the URL as the dialog's downloadId, so cancelling or dismissing the dialog cancels that
 * download, and then starts the download through showDownloadDialog.
 */
package com.baidu.tv.app.activity.video;

import android.os.Bundle;

import com.baidu.tv.data.model.temp.update.CloudTVUpdateInfo;
import com.baidu.tv.requestmanager.DefaultRequestListener;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.util.Logger;

class TuziPlayerRequestListener extends DefaultRequestListener {
    final DetailDialog fragment;

    TuziPlayerRequestListener(DetailDialog fragment) {
        this.fragment = fragment;
    }

    public void onRequestFinished(Request request, Bundle bundle) {
        Logger.d("tuziplayer", "req onRequestFinished()");
        // A missing bundle, context or update info leaves the dialog unchanged and starts no
        // download.
        if ((bundle != null) && (this.fragment.activity != null)) {
            CloudTVUpdateInfo updateInfo = (CloudTVUpdateInfo) bundle.getParcelable("com.baidu.tv.result.cloudtv.update");
            if (updateInfo == null) {
                return;
            }
            this.fragment.downloadId = updateInfo.url;
            this.fragment.showDownloadDialog(this.fragment.activity, "tuziPlayer", 1, updateInfo.url, "tuziplayer", updateInfo.version, updateInfo.md5);
        }
    }
}
