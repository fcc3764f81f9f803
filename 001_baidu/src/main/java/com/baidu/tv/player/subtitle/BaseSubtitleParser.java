/*
 * Base class for subtitle parsers. addSubtitleSource downloads a URL to subtitle.srt in the app's
 * private "pcs_subtitles" directory, then saveSubtitles runs the subclass's parseFile on that file
 * and passes the results to SubtitleStore.insertInTx. Later lookups (current subtitle, next
 * subtitle, and resync by offset) go straight to SubtitleStore. detectCharset lets subclasses
 * decode the file in its own encoding.
 */
package com.baidu.tv.player.subtitle;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

import org.mozilla.universalchardet.UniversalDetector;
import com.baidu.tv.data.db.generator.Subtitle;
import com.baidu.tv.data.db.green.SubtitleStore;
import com.baidu.tv.http.HttpClientProvider;
import com.baidu.tv.util.Logger;

/**
 * 一次只能加载一个字幕源。
 * 
 */
public abstract class BaseSubtitleParser {

	/**
	 * The tag is the runtime subclass's simple name, for example "AssSubtitleParser", so log lines
	 * show which parser ran.
	 */
	protected final String tag = getClass().getSimpleName();

	/**
	 * 添加字幕文件
	 * 
	 * @param url
	 *            字幕文件的下载地址
	 */
	protected boolean addSubtitleSource(Context context, final String url) {
		long updateTimeLong = System.currentTimeMillis();
		// The downloaded file goes to saving only when the download completed; a failed download
		// yields null and nothing is saved.
		File source = downloadSubtitle(context, url);
		boolean b = source != null && saveSubtitles(context, source);
		Logger.debug(
				tag,
				"6:total addSubtitleSource() time consuming  = "
						+ (System.currentTimeMillis() - updateTimeLong));
		return b;
	}

	/**
	 * 下载字幕文件到本地
	 */
	private File downloadSubtitle(Context context, final String url) {
		long updateTimeLong = System.currentTimeMillis();
		File targetFile = null;
		Logger.debug(tag, "downloadSubtitle(" + url + ") start");
		HttpClient client = HttpClientProvider.getHttpClient();
		try {
			// Mode 0 is Context.MODE_PRIVATE. The name is subtitle.srt whatever the format,
			// because the subclass, not the extension, decides how the file is parsed; each new
			// FileOutputStream on it replaces the previous download.
			targetFile = new File(context.getDir("pcs_subtitles", 0),
					"subtitle.srt");
			targetFile.deleteOnExit();
			HttpUriRequest get = new HttpGet(url);
			HttpResponse rsp = client.execute(get);
			InputStream in = rsp.getEntity().getContent();
			OutputStream out = new FileOutputStream(targetFile);
			// The body is copied in 2048-byte chunks until read returns -1 at the end of the
			// stream.
			byte[] bytes = new byte[2048];
			int len;
			while ((len = in.read(bytes)) != -1) {
				out.write(bytes, 0, len);
			}
			in.close();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			Logger.error(tag, "downloadSubtitle(" + url + ") IOException:"
					+ e.getMessage());
			targetFile = null;
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(tag, "downloadSubtitle(" + url + ") Exception:"
					+ e.getMessage());
			targetFile = null;
		}
		Logger.debug(tag, "downloadSubtitle(" + url + ") end");
		Logger.debug(
				tag,
				"1:downloadSubtitle() time consuming  = "
						+ (System.currentTimeMillis() - updateTimeLong));
		// Null if creating the file or the download failed; otherwise the fully downloaded file.
		return targetFile;
	}

	/**
	 * 只保存字幕，不完成匹配。
	 * 
	 * @return return true if parse success
	 */
	protected boolean saveSubtitles(Context context, File source) {
		// True only when parsing yields at least one subtitle and the insert returns without
		// throwing; a null or empty list, or any exception, gives false.
		boolean result = false;
		List<Subtitle> subtitles;
		try {
			subtitles = parseFile(context, source);
			if (subtitles != null && !subtitles.isEmpty()) {
				long updateTimeLong = System.currentTimeMillis();

				SubtitleStore.insertInTx(context, subtitles);
				Logger.debug(
						tag,
						"5:save() time consuming  = "
								+ (System.currentTimeMillis() - updateTimeLong));
				result = true;

			}
		} catch (IOException e) {
			e.printStackTrace();
			Logger.error(tag,
					"addSubtitleSource() IOException:" + e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(tag, "addSubtitleSource() Exception:" + e.getMessage());
		}
		return result;
	}

	/**
	 * 利用已经保存的字幕，重新协调跟播放内容的时间关系
	 */
	protected boolean resyncSubtitles(Context context, int subOffset) {
		long updateTimeLong = System.currentTimeMillis();
		// The offset goes straight to SubtitleStore.resync, and its result is returned unchanged.
		boolean reseult = SubtitleStore.resync(context, subOffset);
		Logger.debug(tag,
				"resync() time consuming  = "
						+ (System.currentTimeMillis() - updateTimeLong));
		return reseult;
	}

	protected abstract List<Subtitle> parseFile(Context context, File srcFile)
			throws IOException;

	/**
	 * Both lookups pass the play time straight to SubtitleStore, which answers from the records
	 * saved by saveSubtitles.
	 */
	protected Subtitle getCurSubtitle(Context context, int currentTime) {
		return SubtitleStore.queryCurSubtitle(context, currentTime);
	}

	protected Subtitle getNextSubtitle(Context context, int currentTime) {
		return SubtitleStore.queryNextSubtitle(context, currentTime);
	}

	/**
	 * 检测字符集，检测不到时返回 utf-8
	 */
	protected String detectCharset(String path) {
		// The file is fed to UniversalDetector in 4 KB chunks until the detector is done or the
		// file ends; a 10 KB file gives at most three chunks before dataEnd.
		String charset = null;
		/** 每次读取的字节数 */
		final int SIZE = 1024 * 4;
		byte[] buf = new byte[SIZE];
		FileInputStream fin;
		InputStream in;
		try {
			fin = new FileInputStream(path);

			in = fin;
			UniversalDetector det = new UniversalDetector(null);
			int len;
			// read runs before isDone is checked, so once the detector is done one further chunk
			// may be read and left unused.
			while ((len = in.read(buf)) > 0 && !det.isDone())
				// 开始检查编码
				det.handleData(buf, 0, len);
			det.dataEnd();
			charset = det.getDetectedCharset();
			det.reset();
			in.close();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (charset != null) {
			return charset;
		} else {
			return "utf-8";
		}

	}

}
