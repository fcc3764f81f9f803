/*
 * Forwards the list adapter's request for more data to MusicListActivity.loadNextPage. The
 * direction argument is ignored.
 */
package com.baidu.tv.app.activity.music;

import com.baidu.tv.app.adapter.base.PendingDataListener;

class MusicGridCallback implements PendingDataListener {

	final MusicListActivity activity;
		MusicGridCallback(MusicListActivity activity) {
			this.activity = activity;
		}

        @Override
        public void doPendingData(int direction) {
        	activity.loadNextPage();
        }
    }
