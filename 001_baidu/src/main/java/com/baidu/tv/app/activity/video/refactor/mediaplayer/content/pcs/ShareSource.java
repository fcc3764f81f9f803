package com.baidu.tv.app.activity.video.refactor.mediaplayer.content.pcs;

import com.baidu.tv.account.AccountManager;
import com.baidu.tv.app.activity.video.refactor.mediaplayer.content.ContentCallback;
import com.baidu.tv.app.activity.video.refactor.mediaplayer.content.ContentController;
import com.baidu.tv.app.activity.video.refactor.mediaplayer.content.source.AccessTokenSource;

/**
 * Plays the cloud-storage address that a third-party launch names in its "third_tv" bundle
 * ("src"), with the token of the account logged in on this TV.
 */
public class ShareSource extends AccessTokenSource {

    public ShareSource(ContentController controller, ContentCallback callback) {
        super(controller, callback, AccountManager.getInstance(controller.getContext()).getCurrentToken(), null);
    }
}
