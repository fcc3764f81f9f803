/*
 * Handles playback errors for the player held by a CustomMedisPlayerContainer, trying to recover
 * from system-player failures before passing anything on. When the system player dies, it is
 * rebuilt and restarted at the saved position. On two other error codes it switches to the cyber
 * player, or first requests a CPU check through the container's cpuCallback when the shared
 * preferences say the native library still has to be fetched. Errors it does not handle go to the
 * container's errorListener, or return false when none is set.
 */
package com.baidu.tv.widget.mediaplayer;

import android.media.MediaPlayer;

import com.baidu.cyberplayer.core.BVideoView;
import com.baidu.cyberplayer.utils.VersionManager;
import com.baidu.tv.util.FileUtil;
import com.baidu.tv.util.Logger;

class ContainerErrorListener implements BVideoView.OnErrorListener {
	final CustomMedisPlayerContainer container;

	ContainerErrorListener(final CustomMedisPlayerContainer container) {
		super();
		this.container = container;
	}

	@Override
	public boolean onError(int paramInt1, int paramInt2) {
		Logger.info("JakePlayer", " onError: " + paramInt1 + "   " + paramInt2);

		// Recovery applies only while the active child reports SystemPlayer, so cyber-player
		// errors go straight to the client listener.
		if (PlayerType.SystemPlayer == container.player.player()) {
			if (MediaPlayer.MEDIA_ERROR_SERVER_DIED == paramInt1) {
				// Media player died.
				Logger.info("JakePlayer",
						"Sys media player died, restart......");
				// createSystemPlayer releases the old child first, and the new player gets the
				// container's listeners again, including a new instance of this class.
				container.player = container.createSystemPlayer();
				container.player.setVideoPath(container.videoPath,
						container.videoPath);
				if (container.seekPosition > -1) {
					container.player.seekTo(container.seekPosition);
				}
				container.player.start();
				return true;
			} else if (-1010 == paramInt2 || -1007 == paramInt2) {
				Logger.info("JakePlayer",
						"can not start with system player, go with cyber player..."
								+ paramInt1 + "  " + paramInt2);

				// The defaults are not downloaded and download needed, so with no stored flags the
				// CPU check path is taken.
				boolean bIsDownloaded = FileUtil.getSharedPreferencesKey(
						container.context, "isDownloaded", false);
				boolean bIsNeedDownloadSO = FileUtil
						.getSharedPreferencesKey(container.context,
								"isNeedDownloadSO", true);
				if (bIsNeedDownloadSO && !bIsDownloaded) {
					VersionManager
							.getInstance()
							.getCurrentSystemCpuTypeAndFeature(
									5000,
									"YOUR_API_KEY",
									"YOUR_SECRET_KEY",
									container.cpuCallback);
					// No player is started here, and the error is reported as handled while the
					// CPU check runs.
					return true;
				} else {
					container.player = container.createCyberPlayer();
					container.player.setVideoPath(container.videoPath,
							container.videoPath);
					if (container.seekPosition > -1) {
						container.player.seekTo(container.seekPosition);
						// The position is cleared on this path so it is applied to the cyber
						// player only once.
						container.seekPosition = -1;
					}
					container.player.start();
					return true;
				}
			}
		}

		return null != container.errorListener ? container.errorListener
				.onError(paramInt1, paramInt2) : false;
	}

}
