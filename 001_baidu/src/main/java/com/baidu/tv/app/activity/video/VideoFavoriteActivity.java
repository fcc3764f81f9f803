/*
 * Lists the user's favorite videos, reusing MetroListActivity's paging but requesting through the
 * favorites API with the current token and TV id. While alive, it is registered with
 * FavoriteListManager, so a refresh callback reloads the list from the start.
 */
package com.baidu.tv.app.activity.video;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.tv.account.AccountManager;
import com.baidu.tv.app.ui.menu.FavoriteListManager;
import com.baidu.tv.app.ui.menu.FavoriteRefreshCallback;

/**
 * 视频收藏
 */
public class VideoFavoriteActivity extends MetroListActivity implements FavoriteRefreshCallback {
    @Override
    public void callList() {
        // Same completion check as the base class.
        if (total != 0 && items.size() >= total && this.offset != 0) {
            return;
        }
        String token = AccountManager.getInstance(getApplicationContext()).getCurrentToken();
        String tvId = AccountManager.getInstance(getApplicationContext()).getCurrentTVID();
        String qs = queryType == null ? "" : queryType.getQs();
        // The selected query type's value also becomes the type used for item views.
        type = qs;
        // The request is skipped only when both the token and the TV id are empty.
        if (TextUtils.isEmpty(token) && TextUtils.isEmpty(tvId)) {
            return;
        }
        api.getVideoFavoriteList(token, tvId, this, qs, offset, limit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is undone in onDestroy by passing null.
        FavoriteListManager.setRefreshFavoriteListListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FavoriteListManager.setRefreshFavoriteListListener(null);
    }

    /**
     * An empty follow-up batch neither shrinks the pager nor shows a tip.
     */
    @Override
    protected void showLoadMoreTip() {
    }

    @Override
    public void refreshFavoriteList() {
        // Resets offset to 0, so the response replaces the current list.
        refreshList();
    }
}
