/*
 * Downloads the native library package from the container's downloadUrl on a worker thread and
 * stores the file on the container. It writes the package to so.zip in a newly emptied SOLib
 * folder under the app's data directory. The result goes to the container's handler: 100 when the
 * byte count reached the reported length, and 101 otherwise, including after an exception.
 */
package com.baidu.tv.widget.mediaplayer;

import android.os.Environment;

import com.baidu.tv.util.FileUtil;
import com.baidu.tv.util.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

class SoDownloader implements Runnable {
	final CustomMedisPlayerContainer container;

	boolean downloadSucceeded;

	SoDownloader(final CustomMedisPlayerContainer container) {
		super();
		this.container = container;
		this.downloadSucceeded = false;
	}

	@Override
	public void run() {
		try {
			Logger.debug("JakePlayer", "start to download so.");

			// Builds the path from the data directory plus /data/, the package name and /SOLib,
			// which is the app's private folder.
			String str = Environment.getDataDirectory() + "/data/" + container.context.getPackageName() + "/SOLib";

			URL url = new URL(container.downloadUrl);
			URLConnection conn = url.openConnection();
			conn.setRequestProperty("connection", "close");
			conn.connect();

			BufferedInputStream bip = null;
			FileOutputStream fos = null;
			// getContentLength returns -1 when the length is unknown, and then any completed copy
			// counts as success.
			int nContentSize = conn.getContentLength();

			// 定义缓冲区大小
			int bufferSize = 1024;
			byte[] buffer = new byte[bufferSize];

			File soDir = new File(str);

			// An existing folder is removed and then recreated before the package is written.
			if (soDir.exists()) {
				FileUtil.deleteFile(soDir);
			}

			soDir.mkdirs();
			container.soFile = new File(str + "/so.zip");

			bip = new BufferedInputStream(conn.getInputStream());
			fos = new FileOutputStream(container.soFile);

			int numRead = 0;
			long totalNum = 0;

			while ((numRead = bip.read(buffer)) != -1) {
				totalNum += numRead;
				fos.write(buffer, 0, numRead);
			}

			fos.flush();
			fos.close();
			bip.close();

			// For example, 3000 bytes reported and 3000 read sets the flag, while a stream that
			// ends early at 2048 bytes leaves it false and message 101 is sent.
			if (totalNum >= nContentSize) {
				this.downloadSucceeded = true;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// 发送消息通知UI线程下载结果
			if (this.downloadSucceeded && null != container.downloadHandler) {
				container.downloadHandler
						.sendEmptyMessage(100);
			} else {
				container.downloadHandler
						.sendEmptyMessage(101);
			}
		}
	}
}
