/*
 * Receives the outcome of the subtitle-file search started by
 * ShooterFilesDialogFragment.searchSubtitles. Default EventBus subscribers get true when the
 * request starts and false when it ends, on every outcome; failures and empty results switch the
 * dialog to its empty view, while a non-empty list is shown and cached under the searched file id.
 */
package com.baidu.tv.app.dialog;

import android.os.Bundle;

import com.baidu.tv.data.model.SubtitleInfo;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.requestmanager.RequestListener;

import de.greenrobot.event.EventBus;

import java.util.List;

class ShooterFilesRequestCallback implements RequestListener {
	final ShooterFilesDialogFragment fragment;
	final String searchFileId;

	ShooterFilesRequestCallback(ShooterFilesDialogFragment fragment, String fileid) {
		this.fragment = fragment;
		searchFileId = fileid;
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
		// false is posted before this check, so it is still sent when the dialog is being removed.
		if (this.fragment.isRemoving())
			return;
		if (bundle != null) {
			List<SubtitleInfo> infos = bundle.getParcelableArrayList("com.baidu.tv.extra.subtitleinfo");
			if (infos != null && infos.size() > 0) {
				this.fragment.showSubtitles(infos);
				// Cached only after a non-empty result, so the next open for this id skips the
				// search.
				this.fragment.listener.getSubtitleController().setSubtitleList(searchFileId, infos);
			}else{
				this.fragment.showLoading(true);
			}
		}else{
			this.fragment.showLoading(true);
		}
	}

	@Override
	public void onRequestStarted() {
		EventBus.getDefault().post(true);
	}
}
