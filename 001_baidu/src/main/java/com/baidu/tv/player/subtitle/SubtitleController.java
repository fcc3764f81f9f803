/*
 * Gives the player one object for subtitle work. Offset stepping, enabling, loading, refreshing
 * and quitting pass straight to a SubtitleEngine made in the constructor. The controller itself
 * keeps the results of subtitle searches and the search key. Each name-keyed map holds only the
 * most recent name, because its setter clears the map before storing.
 */
package com.baidu.tv.player.subtitle;

import android.content.Context;
import android.os.Looper;

import com.baidu.tv.data.model.SearchShooterGzip;
import com.baidu.tv.data.model.SubtitleInfo;

import java.util.HashMap;
import java.util.List;

public class SubtitleController {

	private final String tag = getClass().getSimpleName();

	private SubtitleEngine engine;

	/**
	 * Null until setGzipList is first called; getGzipList checks for that.
	 */
	private HashMap<String, List<SearchShooterGzip>> gzipLists;

	private HashMap<String, List<SubtitleInfo>> subtitleLists;

	private List<SubtitleInfo> pcsSubtitleList;

	private String searchKey = "";

	/**
	 * The engine starts its own thread here, and quit stops it.
	 */
	public SubtitleController(Context context, Looper updateLooper) {
		engine = new SubtitleEngine(context, updateLooper);
	}

	/**
	 * 快进或后退
	 * 
	 * @param increase
	 *            true代表快进，false代表后退
	 */
	public void fast(boolean increase) {
		engine.fast(increase);
	}

	/**
	 * 获取字幕快进或后退的时间
	 * 
	 * @return 已经快进或后退的秒数
	 */
	public int getAsyncSecond() {
		return engine.getAsyncSecond();
	}

	public SubtitleInfo getCurSubtitleInfo() {
		return engine.getCurSubtitleInfo();
	}

	public List<SearchShooterGzip> getGzipList(String name) {
		// Returns null before any list is stored, and also when name differs from the last name
		// stored.
		return gzipLists == null ? null : gzipLists.get(name);
	}

	public List<SubtitleInfo> getPcsSubtitleList() {
		return pcsSubtitleList;
	}

	/**
	 * 获取用来搜索字幕用的源文件名字
	 */
	public String getSearchKey() {
		return searchKey;
	}

	/**
	 * 获取已选择的字幕信息列表
	 */
	public List<SubtitleInfo> getSubtitleList(String name) {
		return subtitleLists == null ? null : subtitleLists.get(name);
	}

	public boolean isEnabled() {
		return engine.isEnabled();
	}

	public void quit() {
		engine.quit();
	}

	/**
	 * 解析已经选择好的字幕文件
	 */
	public boolean resync(int timemillis) {
		// False when no subtitle parser is loaded; otherwise the parser's answer.
		return engine.resync(timemillis);
	}

	/**
	 * 设置当前的字幕信息，并更新到播放器页面中
	 */
	public boolean setCurSubtitleInfo(SubtitleInfo subtitle) {
		// Returns false at once while an earlier load is still running, and also for an
		// unsupported format or an empty URL. A null argument clears the subtitle and returns
		// true.
		return engine.setCurSubtitleInfo(subtitle);
	}

	public void setEnabled(boolean enabled) {
		engine.setEnabled(enabled);
	}

	/**
	 * 设置在选择收集到字幕信息列表
	 */
	public void setGzipList(String name, List<SearchShooterGzip> results) {
		if (gzipLists == null) {
			gzipLists = new HashMap<String, List<SearchShooterGzip>>();
		} else {
			// Clearing first means a new name replaces the previous entry instead of adding to it.
			gzipLists.clear();
		}
		gzipLists.put(name, results);
	}

	public void setOnSubtitleInteractions(SubtitleListener listener) {
		engine.setOnSubtitleInteractions(listener);
	}

	/**
	 * 设置字幕信息列表
	 */
	public void setPcsSubtitleList(List<SubtitleInfo> pcsSubtitleList) {
		this.pcsSubtitleList = pcsSubtitleList;
	}

	/**
	 * 设置用来搜索字幕用的源文件名字
	 */
	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}

	/**
	 * 列表中存放了所有已选择的字幕对象
	 */
	public void setSubtitleList(String name, List<SubtitleInfo> subtitles) {
		if (subtitleLists == null) {
			subtitleLists = new HashMap<String, List<SubtitleInfo>>();
		} else {
			subtitleLists.clear();
		}
		subtitleLists.put(name, subtitles);
	}

	/**
	 * 更新播放器中当前字幕
	 */
	public void updateCurrentSubtitle() {
		engine.updateCurrentSubtitle();
	}

}
