/*
 * Lists the signed-in account's viewing history on the shared list screen and fetches pages by
 * token and TV id. It also listens on the default event bus. A View event records which item view
 * has focus, and a play event writes the new stamp and episode index into that view's history
 * item.
 */
package com.baidu.tv.app.activity.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import de.greenrobot.event.EventBus;

import com.baidu.tv.account.AccountManager;
import com.baidu.tv.app.event.VideoPlayEvent;
import com.baidu.tv.app.ui.list.ItemViewFactory;
import com.baidu.tv.data.model.temp.VideoHistoryResult;
import com.baidu.tv.data.model.temp.video.VideoHistoryItem;
import com.baidu.tv.util.Logger;

public class VideoHistoryActivity extends MetroListActivity {
    private View focusedView;

    @Override
    protected VideoHistoryResult getResultFromBundle(Bundle bundle) {
        return bundle.getParcelable("com.baidu.tv.result.video.history.list");
    }

    @Override
    protected void callList() {
        // Fetches when no total is known yet, when fewer items are loaded than exist, or on the
        // first page. Example: total 30 with 30 items loaded at offset 20 skips the call.
        if (total == 0 || items.size() < total || offset == 0) {
            String token = AccountManager.getInstance(this.getApplicationContext()).getCurrentToken();
            String tvid = AccountManager.getInstance(this.getApplicationContext()).getCurrentTVID();
            String qs = queryType == null ? "" : queryType.getQs();
            // Either credential being non-empty is enough to send the request.
            if (!TextUtils.isEmpty(token) || !TextUtils.isEmpty(tvid)){
                api.getVideoHistoryList(token, tvid, this, qs, offset, limit);
            }
        }
    }

    @Override
    public View getMetroItem(int index) {
        return ItemViewFactory.getHistoryItem(this, (VideoHistoryItem) items.get(index));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration pairs with the unregister in onDestroy, so the bus refers to this
        // activity only while it is alive.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEvent(View view) {
        Logger.d(tag, "onEvent(View)");
        focusedView = view;
    }

    public void onEvent(VideoPlayEvent event) {
        Logger.d(tag, "onEvent(VideoPlayEvent.EventRefreshDetailInfo)");
        if (event != null && focusedView != null) {
            Object obj = focusedView.getTag();
            if (obj != null && obj instanceof VideoHistoryItem) {
                ((VideoHistoryItem) obj).setStamp(event.stamp);
                ((VideoHistoryItem) obj).setHepisode(event.episodeIndex);
            }
        }
    }
}
