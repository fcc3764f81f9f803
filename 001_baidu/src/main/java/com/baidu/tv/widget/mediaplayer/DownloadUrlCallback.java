/*
 * Receives the download URL for the native library. On status 0 it stores the URL on the
 * container, posts message 130 to its handler and starts SoDownloader on a new thread. Any other
 * status does nothing.
 */
package com.baidu.tv.widget.mediaplayer;

import com.baidu.cyberplayer.utils.VersionManager;

class DownloadUrlCallback implements VersionManager.RequestDownloadUrlForCurrentVersionCallback {
	final CustomMedisPlayerContainer container;

	DownloadUrlCallback(final CustomMedisPlayerContainer container) {
		super();
		this.container = container;
	}

	@Override
	public void onComplete(String s, int i) {
		if (i == 0) {
			container.downloadUrl = s;

			if (null != container.downloadHandler) {
				container.downloadHandler
						.sendEmptyMessage(130);
			}

			// 下载当前版本的SO文件
			Thread thread = new Thread(container.downloadRunnable);
			thread.start();
		}

	}
}
