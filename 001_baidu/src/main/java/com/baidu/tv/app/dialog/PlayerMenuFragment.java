package com.baidu.tv.app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.tv.app.R;
import com.baidu.tv.app.widgets.MenuPcsVideoPlaySettingItemView;
import com.baidu.tv.data.model.SubtitleInfo;

import java.util.List;

/**
 * The cloud-disk player's menu: subtitle display on or off, the subtitle choice list and the
 * online subtitle search. The host activity is a MenuPcsOperationListener.
 */
public class PlayerMenuFragment extends BaseVideoMenuFragment {
	boolean subtitleSelectShown;
	boolean gzipShown;
	private MenuPcsVideoPlaySettingItemView showItem;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, R.style.DialogStyleVideoplayMenuPcs);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_menu_videoplay_pcs, container);

		showItem = (MenuPcsVideoPlaySettingItemView) view.findViewById(R.id.subtitle_show_item);
		setName(showItem, R.string.subtitle_show);
		showItem.setOnClickLeftListener(new HideSettingClickListener(this));
		showItem.setOnClickRightListener(new ShowSettingClickListener(this));
		showItem.setOnFocusChangeListener(new NoOpFocusChangeListener(this));
		showItem.setValueTitle(getSubtitleController().isEnabled() ? R.string.subtitle_on : R.string.subtitle_off);

		MenuPcsVideoPlaySettingItemView selectItem = (MenuPcsVideoPlaySettingItemView) view.findViewById(R.id.subtitle_select_item);
		setName(selectItem, R.string.subtitle_select);
		selectItem.setOnClickLeftListener(new ShooterFilesMenuClickListener(this));
		selectItem.setOnClickRightListener(new ShooterGzipMenuClickListener(this));
		selectItem.setOnClickListener(new ShooterSearchMenuClickListener(this));
		SubtitleInfo current = getSubtitleController().getCurSubtitleInfo();
		if (current != null) {
			selectItem.setValueTitle(current.getTitle());
		}

		MenuPcsVideoPlaySettingItemView searchItem = (MenuPcsVideoPlaySettingItemView) view.findViewById(R.id.subtitle_search_item);
		setName(searchItem, R.string.subtitle_search);
		searchItem.setArrowVisible(false);
		searchItem.setOnClickListener(new ShooterSearchMenuShowListener(this));
		return view;
	}

	private void setName(View item, int resId) {
		((TextView) item.findViewById(R.id.setting_name)).setText(resId);
	}

	private com.baidu.tv.player.subtitle.SubtitleController getSubtitleController() {
		return ((MenuPcsOperationListener) listener).getSubtitleController();
	}

	/**
	 * The choice list opens only when the video has subtitles of its own.
	 */
	boolean canShowSubtitleSelect() {
		List<SubtitleInfo> list = getSubtitleController().getPcsSubtitleList();
		return list != null && !list.isEmpty();
	}

	/**
	 * Shows or hides the subtitles over the video.
	 */
	void setPlaySettingVisible(boolean visible) {
		getSubtitleController().setEnabled(visible);
		showItem.setValueTitle(visible ? R.string.subtitle_on : R.string.subtitle_off);
	}
}
