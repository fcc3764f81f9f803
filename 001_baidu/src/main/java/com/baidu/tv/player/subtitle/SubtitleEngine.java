/*
 * Loads one subtitle file at a time and turns the player's position into the caption text to show.
 * Loading and lookups run on a private HandlerThread through EngineHandler. Results and text
 * return on the caller's looper through UiHandler and end in SubtitleListener callbacks. A busy
 * flag guarded by busyLock allows one load at a time. Each refresh replaces pending lookups and
 * may schedule one follow-up when the next caption boundary is less than a second away.
 */
package com.baidu.tv.player.subtitle;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import com.baidu.tv.data.db.generator.Subtitle;
import com.baidu.tv.data.model.SubtitleInfo;
import com.baidu.tv.util.Logger;

import java.io.File;
import java.util.Locale;

public class SubtitleEngine {
	private final String tag = getClass().getSimpleName();

	/**
	 * Message codes share one numbering from 1000. The add, update and additional codes go to the
	 * engine thread; updateText and loadResult go to the UI looper.
	 */
	private final int addSourceMsg = 1000;

	private final int addUrlMsg = addSourceMsg + 1;

	private final int updateMsg = addUrlMsg + 1;

	private final int additionalMsg = updateMsg + 1;

	private final int updateTextMsg = additionalMsg + 1;

	private final int loadResultMsg = updateTextMsg + 1;

	private final String filePathKey = "key_message_data_file_path";
	private final String contentKey = "message_data_key_subtitle_content";
	private final String additionalTimeKey = "message_data_key_additional_timemillis";

	private final String loadSuccessKey = "message_data_key_loading_success";
	private final String loadDescKey = "message_data_key_loading_desc";

	private Context context;

	private BaseSubtitleParser source;

	private EngineHandler engineHandler;
	private UiHandler uiHandler;
	private HandlerThread thread;

	private SubtitleListener listener;

	private String currentContent;

	private boolean busy;

	private final Object busyLock = new Object();

	private boolean enabled;

	/**
	 * Static, so it is shared by all engines. loadSubtitleSource sends no add message for a URL
	 * equal to it, ignoring case.
	 */
	private static String lastLoadedPath;

	/**
	 * Offset in whole seconds, added to the position before each lookup; for example, position 75
	 * s with offset -2 looks up 73000 ms.
	 */
	private int asyncSecond = 0;

	/** 当前字幕 **/
	private SubtitleInfo currentSubtitleInfo;

	public SubtitleEngine(Context context, Looper updateLooper) {
		this.context = context;

		thread = new HandlerThread("EngineThread", Process.THREAD_PRIORITY_URGENT_AUDIO);
		thread.start();
		engineHandler = new EngineHandler(this, thread.getLooper());
		uiHandler = new UiHandler(this, updateLooper);
		enabled = true;
		busy = false;
	}

	/**
	 * The update message carries no text. While enabled and playing, the listener receives null;
	 * when disabled, it receives an empty string.
	 */
	private synchronized void clearSource() {
		source = null;
		uiHandler.sendEmptyMessage(updateTextMsg);
	}

	/**
	 * Runs on the engine thread and is synchronized with the other methods that touch source.
	 * Every message is ignored while no parser is set.
	 */
	public synchronized void engineHandleMessage(Message message) {
		if (source == null) {
			return;
		}
		switch (message.what) {
		case addUrlMsg:
			String curFilePath = message.getData().getString(filePathKey);
			// Only this path reports a result to the listener, and only a success records the path
			// in lastLoadedPath.
			if (source
					.addSubtitleSource(this.context, curFilePath)) {
				lastLoadedPath = curFilePath;
				postLoadingResult(true, "加载字幕成功");
			} else {
				postLoadingResult(false, "加载字幕失败");
				Logger.error(tag,
						"MESSAGE_WHAT_ADD_SUBTITLE_SOURCE_URL:failed!");
			}
			setBusy(false);
			break;
		case addSourceMsg:
			String newPath = message.getData().getString(filePathKey);

			File curFile = new File(newPath);
			if (curFile.exists()) {
				if (source.saveSubtitles(this.context, curFile)) {
					lastLoadedPath = newPath;
				}
			} else {
				Logger.error(tag,
						"MESSAGE_WHAT_ADD_SOURCE:the path is not a file!");
			}
			setBusy(false);
			break;

		case updateMsg:
			// getCurrentPosition is in seconds, so lookups have whole-second resolution before the
			// offset is added.
			int time = listener.getCurrentPosition() * 1000;
			int totalTime = time + asyncSecond * 1000;

			String content = "";

			Subtitle subtitle = source.getCurSubtitle(
					this.context, totalTime);
			if (subtitle != null) {
				if (subtitle.getContent() == null) {
					content = "";
				} else {
					content = subtitle.getContent();
				}
			}
			// Only changed text is posted, so repeated refreshes within one caption cause no UI
			// work. A missing caption posts an empty string.
			if (!content.equals(currentContent)) {
				currentContent = content;
				Message uiMessage = uiHandler.obtainMessage();
				uiMessage.getData().putString(contentKey, content);
				uiMessage.what = updateTextMsg;
				uiHandler.sendMessage(uiMessage);
			}

			// 下一条字幕开始或当前字幕结束在一秒内时，届时补发一次刷新
			Subtitle nextSubtitle = source.getNextSubtitle(
					this.context, totalTime);
			if (nextSubtitle != null) {
				int timeDiff = 0;
				// If the next caption has not started, wake 100 ms before its start, or at the
				// start when it is under 100 ms away. If it is already showing, wake 100 ms after
				// its end. For example, totalTime 5000 and start 5600 give a follow-up for 5500.
				if (nextSubtitle.getStart() > totalTime) {
					timeDiff = nextSubtitle.getStart() - totalTime;
					if (timeDiff > 100) {
						timeDiff -= 100;
					}
				} else if (nextSubtitle.getEnd() > totalTime) {
					timeDiff = nextSubtitle.getEnd() - totalTime + 100;
				}

				// Only waits under one second are scheduled; longer gaps are left to the next
				// refresh.
				if (timeDiff > 0 && timeDiff < 1000) {
					Message additional = engineHandler.obtainMessage();
					int additionalTime = totalTime + timeDiff;
					additional.getData().putInt(additionalTimeKey,
							additionalTime);
					additional.what = additionalMsg;
					engineHandler.sendMessageDelayed(additional, timeDiff);
				}
			}

			break;

		case additionalMsg:
			int subtitleTime = message.getData().getInt(additionalTimeKey,
					-1);
			int curTime = listener.getCurrentPosition() * 1000;

			int asyncTime = asyncSecond * 1000;
			curTime += asyncTime;

			// The follow-up acts only while its target lies within one second after position plus
			// offset. For example, target 5500 passes at curTime 5000 but is dropped after a seek
			// to 7000.
			if (subtitleTime >= curTime && subtitleTime <= (curTime + 999)) {
				subtitle = source.getCurSubtitle(this.context,
						subtitleTime);
				content = "";
				if (subtitle != null) {
					if (subtitle.getContent() == null) {
						content = "";
					} else {
						content = subtitle.getContent();
					}

				}
				if (!content.equals(currentContent)) {
					currentContent = content;
					Message uiMessage = uiHandler.obtainMessage();
					uiMessage.getData().putString(contentKey, content);
					uiMessage.what = updateTextMsg;
					uiHandler.sendMessage(uiMessage);
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 快进或后退
	 * 
	 * @param increase
	 *            true代表快进，false代表后退
	 */
	public void fast(boolean increase) {
		// No range limit is applied and nothing is refreshed here; the new offset takes effect on
		// the next lookup.
		if (increase) {
			asyncSecond++;
		} else {
			asyncSecond--;
		}
	}

	/**
	 * 获取字幕快进或后退的时间
	 * 
	 * @return 已经快进或后退的秒数
	 */
	public int getAsyncSecond() {
		return asyncSecond;
	}

	public SubtitleInfo getCurSubtitleInfo() {
		return currentSubtitleInfo;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void quit() {
		thread.quit();
	}

	public synchronized boolean resync(int timemillis) {
		if (source == null) {
			return false;
		} else {
			return source
					.resyncSubtitles(this.context, timemillis);
		}
	}

	/**
	 * Removes queued lookups and follow-ups first, so an old follow-up cannot overwrite the text
	 * for a new position.
	 */
	private void requestCurrentSubtitle() {
		engineHandler.removeMessages(updateMsg);
		engineHandler.removeMessages(additionalMsg);
		Message loadMessage = engineHandler.obtainMessage();
		loadMessage.what = updateMsg;
		engineHandler.sendMessage(loadMessage);
	}

	/**
	 * 设置正在加载
	 */
	private void setBusy(boolean busy) {
		synchronized (busyLock) {
			this.busy = busy;
		}
	}

	/**
	 * 设置当前字幕信息并开始加载
	 */
	public boolean setCurSubtitleInfo(SubtitleInfo newSubtitleInfo) {
		// While a load is running this returns false with no other effect. Past this point busy is
		// held, and each path below releases it or leaves that to the add handler.
		if (tryLockLoading()) {
			return false;
		}
		this.clearSource();
		this.currentSubtitleInfo = newSubtitleInfo;

		// A null subtitle reports failure to the listener but still returns true.
		if (this.currentSubtitleInfo == null) {
			postLoadingResult(false, "加载字幕失败,获取字幕信息失败");
			setBusy(false);
			return true;
		}

		String subtitlePath = this.currentSubtitleInfo.getUrl();
		if (!TextUtils.isEmpty(subtitlePath)) {
			return loadSubtitleSource(subtitlePath);
		}
		postLoadingResult(false, "加载字幕失败,获取字幕信息失败");
		setBusy(false);
		return false;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		// Disabling posts an update at once so the text is cleared; enabling shows nothing until
		// the next updateCurrentSubtitle.
		if (!this.enabled) {
			uiHandler.sendEmptyMessage(updateTextMsg);
		}
	}

	public void setOnSubtitleInteractions(SubtitleListener listener) {
		this.listener = listener;
	}

	private void postLoadingResult(boolean success, String desc) {
		Message loadResultMsg = uiHandler.obtainMessage();
		loadResultMsg.getData().putBoolean(loadSuccessKey, success);
		loadResultMsg.getData().putString(loadDescKey, desc);
		loadResultMsg.what = this.loadResultMsg;
		uiHandler.sendMessage(loadResultMsg);
	}

	/**
	 * 加载字幕文件
	 * 
	 * @param subtitleUrl
	 *            SubtitleInfo对象中包含的字幕地址
	 * @return 是否为支持的字幕格式
	 */
	private synchronized boolean loadSubtitleSource(String subtitleUrl) {
		// The parser is chosen from the URL, case-insensitively: an .srt, .ssa or .ass ending, or
		// that extension followed by a ?sign= query. For example, a.ASS?sign=x picks the ASS
		// parser and a.txt picks none.
		if (subtitleUrl.toUpperCase(Locale.getDefault()).endsWith(".SRT")
				|| subtitleUrl.toUpperCase(Locale.getDefault()).contains(
						".SRT?SIGN=")) {
			source = new SrtSubtitleParser();
		} else if (subtitleUrl.toUpperCase(Locale.getDefault()).endsWith(".SSA")
				|| subtitleUrl.toUpperCase(Locale.getDefault()).endsWith(".ASS")
				|| subtitleUrl.toUpperCase(Locale.getDefault()).contains(
						".SSA?SIGN=")
				|| subtitleUrl.toUpperCase(Locale.getDefault()).contains(
						".ASS?SIGN=")) {
			source = new AssSubtitleParser();
		} else {
			source = null;
		}
		if (source != null) {

			if (!subtitleUrl.equalsIgnoreCase(lastLoadedPath)) {
				engineHandler.removeMessages(addUrlMsg);
				Message addMessage = engineHandler.obtainMessage();
				addMessage.getData().putString(filePathKey, subtitleUrl);
				addMessage.what = addUrlMsg;
				engineHandler.sendMessage(addMessage);
			} else {
				setBusy(false);
			}
		} else {
			setBusy(false);
			postLoadingResult(false, "加载字幕失败,目前只支持SRT/SSA/ASS格式字幕！");
		}
		// True means a parser was created, not that loading succeeded; the outcome arrives later
		// through loadingFinish.
		return source == null ? false : true;
	}

	/**
	 * The check and the set happen under one hold of busyLock, so two callers cannot both claim
	 * the load. Returns true when the load is already claimed.
	 */
	private boolean tryLockLoading() {
		synchronized (busyLock) {
			if (busy) {
				return true;
			}
			setBusy(true);
			return false;
		}
	}

	public void updateCurrentSubtitle() {
		if (isEnabled()) {
			requestCurrentSubtitle();
		}
	}

	public void uiHandleMessage(Message message) {
		switch (message.what) {

		case loadResultMsg:
			boolean success = message.getData().getBoolean(loadSuccessKey);
			String desc = message.getData().getString(loadDescKey);
			listener.loadingFinish(currentSubtitleInfo, success, desc);
			break;

		case updateTextMsg:
			if (isEnabled()) {
				if (listener.isPlaying()) {
					String content = message.getData().getString(contentKey);
					listener.onUpdateText(content);
				}
			} else {
				listener.onUpdateText("");
			}
			break;

		default:
			break;
		}
	}

}
