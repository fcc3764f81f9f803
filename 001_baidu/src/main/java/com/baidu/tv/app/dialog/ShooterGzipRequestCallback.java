/*
 * Receives the outcome of a ShooterGzipDialogFragment search. Default EventBus subscribers get
 * true at the start and false at the end of every outcome; errors, a null bundle or an empty list
 * switch the dialog to its empty view, while a non-empty list is shown and cached under the search
 * key.
 */
package com.baidu.tv.app.dialog;

import android.os.Bundle;

import com.baidu.tv.data.model.SearchShooterGzip;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.requestmanager.RequestListener;

import de.greenrobot.event.EventBus;

import java.util.List;

class ShooterGzipRequestCallback implements RequestListener {
	final ShooterGzipDialogFragment fragment;
	final String searchKey;

	ShooterGzipRequestCallback(ShooterGzipDialogFragment fragment, String key) {
		this.fragment = fragment;
		this.searchKey = key;
	}

	@Override
	public void onRequestConnectionError(Request request, int errno) {
		EventBus.getDefault().post(false);
		fragment.showLoading(true);
	}

	@Override
	public void onRequestCustomError(Request paramRequest, Bundle paramBundle) {
		EventBus.getDefault().post(false);
		fragment.showLoading(true);
	}

	@Override
	public void onRequestDataError(Request request) {
		EventBus.getDefault().post(false);
		fragment.showLoading(true);
	}

	@Override
	public void onRequestFinished(Request request, Bundle bundle) {
		EventBus.getDefault().post(false);
		if (this.fragment.isRemoving()) {
			return;
		}
		if (bundle != null) {
			// Read under the same extra key that the subtitle-file callback uses.
			List<SearchShooterGzip> gzipList = bundle.getParcelableArrayList("com.baidu.tv.extra.subtitleinfo");
			if (gzipList != null && gzipList.size() > 0) {
				this.fragment.showGzipList(gzipList);
				this.fragment.listener.getSubtitleController().setGzipList(searchKey, gzipList);
				// Returning here is what skips the empty view below; every other path falls
				// through to it.
				return;
			}
		}
		this.fragment.showLoading(true);
	}

	@Override
	public void onRequestStarted() {
		EventBus.getDefault().post(true);
	}
}
