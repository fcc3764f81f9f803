/*
 * Receives the result of the CPU type request and decides whether the native library must be
 * downloaded. A status of 0 stores the type on the container. For any type other than ARMV7_NEON
 * it requests the download URL, which the container's downloadUrlCallback answers, and records
 * that a download is needed. Otherwise it records that none is needed and posts message 120 to the
 * container's handler.
 */
package com.baidu.tv.widget.mediaplayer;

import com.baidu.cyberplayer.utils.VersionManager;
import com.baidu.tv.util.FileUtil;
import com.baidu.tv.util.Logger;

class CpuTypeCallback implements VersionManager.RequestCpuTypeAndFeatureCallback {
	final CustomMedisPlayerContainer container;

	CpuTypeCallback(final CustomMedisPlayerContainer container) {
		super();
		this.container = container;
	}

	@Override
	public void onComplete(VersionManager.CPU_TYPE cputype, int statusCode) {
		Logger.debug("JakePlayer", "check up finish");

		// 获取回调回来的CPU信息
		if (statusCode == 0) {
			container.cpuType = cputype;

			if (container.cpuType != VersionManager.CPU_TYPE.ARMV7_NEON) {
				Logger.debug("JakePlayer", "need to download so.");

				// 获取当前版本的SO下载地址
				VersionManager.getInstance().getDownloadUrlForCurrentVersion(
						5000, container.cpuType,
						"YOUR_API_KEY", "YOUR_SECRET_KEY",
						container.downloadUrlCallback);

				FileUtil.setSharedPreferencesKey(container.context,
						"isNeedDownloadSO", true);
			} else {
				Logger.debug("JakePlayer", "don't need to download so.");

				FileUtil.setSharedPreferencesKey(container.context,
						"isNeedDownloadSO", false);
				if (null != container.downloadHandler) {
					container.downloadHandler
							.sendEmptyMessage(120);
				}
			}
		}
	}

}
