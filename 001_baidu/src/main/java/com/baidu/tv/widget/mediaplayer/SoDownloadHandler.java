/*
 * Handles codes about downloading a native library bundle and about starting a cyber player in the
 * container, on the thread whose Looper it was created with. Code 130 warns that a download has
 * begun. Code 101 stores failure in shared preferences and tells the user. Code 100 stores
 * success, wipes and recreates the app's files directory, unzips the container's soFile into it,
 * then deletes the SOLib directory. Code 120 builds the player and starts it.
 */
package com.baidu.tv.widget.mediaplayer;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.baidu.tv.util.FileUtil;
import com.baidu.tv.util.Logger;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipException;

class SoDownloadHandler extends Handler {
	final CustomMedisPlayerContainer container;

	SoDownloadHandler(final CustomMedisPlayerContainer container) {
		super();
		this.container = container;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
			case 130:
				// 下载中
				Toast.makeText(
						container.context,
						"播放工具库文件在后台开始下载，请不要关闭当前页面，请稍后...",
						Toast.LENGTH_LONG).show();
				break;
			case 100:
				// 下载成功，解压SO文件到相应目录
				Logger.debug("JakePlayer", "download so OK.");

				FileUtil.setSharedPreferencesKey(
						container.context, "isDownloaded", true);

				String str = Environment.getDataDirectory() + "/data/"
						+ container.context.getPackageName() + "/files";

				File soDir = new File(str);

				// The old files directory is deleted before unpacking. If soFile does not exist,
				// nothing is unpacked, yet success is still shown.
				if (soDir.exists()) {
					FileUtil.deleteFile(soDir);
				}

				soDir.mkdirs();

				try {
					if (container.soFile.exists()) {
						FileUtil.upZipFile(container.soFile, str);
					}
				} catch (ZipException e) {
					e.printStackTrace();
					// an archive that does not unpack counts as a failed download
					sendEmptyMessage(101);
					return;
				} catch (IOException e) {
					e.printStackTrace();
					sendEmptyMessage(101);
					return;
				}

				// 提示下载完毕，需退出当前页面重新播放视频
				Toast.makeText(container.context, "播放工具库文件下载完毕，请退出当前页面重新播放视频。",
						Toast.LENGTH_LONG).show();

				str = Environment.getDataDirectory() + "/data/"
						+ container.context.getPackageName() + "/SOLib";
				soDir = new File(str);

				// 删除下载的SO文件
				FileUtil.deleteFile(soDir);

				break;

			case 101:
				Logger.debug("JakePlayer", "download so ERROR.");
				// 下载失败
				FileUtil.setSharedPreferencesKey(
						container.context, "isDownloaded", false);
				Toast.makeText(container.context,
						"播放工具库文件下载失败，暂时无法播放该视频。",
						Toast.LENGTH_LONG).show();
				break;
			case 120:
				{
					// A seek position above -1 is applied before start and then reset to -1, so
					// each pending seek is used only once.
					container.player = container.createCyberPlayer();
					container.player.setVideoPath(container.videoPath,
							container.videoPath);
					if (container.seekPosition > -1) {
						container.player.seekTo(container.seekPosition);
						container.seekPosition = -1;
					}
					container.player.start();
				}
				break;
		}
	}
}
