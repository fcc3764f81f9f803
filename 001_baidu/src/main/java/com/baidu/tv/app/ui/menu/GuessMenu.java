/*
 * Recommendation menu for the playback screen. It fills a horizontal scroll view with a
 * GuessListView built from the activity's guess list. When that list is not ready yet, it waits
 * for one list to be delivered over EventBus.
 */
package com.baidu.tv.app.ui.menu;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import com.baidu.tv.app.R;
import com.baidu.tv.app.activity.video.refactor.VideoPlayActivity;
import com.baidu.tv.data.model.temp.video.VideoListItem;
import com.baidu.tv.util.Logger;

import java.util.List;

import de.greenrobot.event.EventBus;

public final class GuessMenu extends VideoMenu {

	public GuessMenu(VideoPlayActivity activity) {
		super(activity);
	}

	private void populateGuessList(final View menuView,
			List<VideoListItem> results) {
		// Nothing is added when the list is null or empty, so the scroll view stays unchanged.
		if ((results == null) || (results.isEmpty())) {
			return;
		}
		HorizontalScrollView guessScrollView = (HorizontalScrollView)menuView
				.findViewById(R.id.video_guess_scrollview);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		GuessListView guessListView = new GuessListView(activity);
		// A new GuessListView is added on each call, so two non-empty deliveries would stack two
		// lists in the scroll view.
		guessScrollView.addView(guessListView, params);
		guessListView.setItemData(results, new GuessItemClickListener(this));
	}

	@Override
	public View onCreateView() {
		View menuView = (View) activity.findViewById(R.id.video_menu_movie);
		List<VideoListItem> guessList = activity.getVideoGuessList();
		populateGuessList(menuView, guessList);
		// When no list is available yet, registers for a list delivered later. onEventMainThread
		// unregisters after the first delivery, so only one list is taken.
		if (((guessList == null) || guessList.isEmpty())
				&& !EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		return menuView;
	}

	/**
	 * EventBus delivers List<VideoListItem> posts here on the main thread. By then onKeyMenu has
	 * stored the returned view in menuView, which populateGuessList fills.
	 */
	public void onEventMainThread(List<VideoListItem> results) {
		Logger.debug(tag, "onEventMainThread(List<VideoListItem>)");
		populateGuessList(menuView, results);
		EventBus.getDefault().unregister(this);
	}
}
