/*
 * Episode-picking menu for the playback screen. onCreateView fills the episode layout with an
 * EpisodeSelectView built over the activity's episodes, and refreshes that grid with the current
 * episode each time the menu is shown. Picking an item selects that episode in the activity, posts
 * a VideoPlayEvent and closes the menu.
 */
package com.baidu.tv.app.ui.menu;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.baidu.tv.app.R;
import com.baidu.tv.app.activity.video.refactor.VideoPlayActivity;
import com.baidu.tv.app.event.VideoPlayEvent;
import com.baidu.tv.util.Logger;

import de.greenrobot.event.EventBus;

public final class EpisodeMenu extends VideoMenu implements
		OnOperationClickListener {

	private String episodeType;
	private EpisodeSelectView episodeGrid;

	public EpisodeMenu(VideoPlayActivity activity) {
		super(activity);
		// The launching intent must carry an "extra" bundle: getBundleExtra returns null without
		// one, and the getString call would then throw.
		episodeType = activity.getIntent().getBundleExtra("extra")
				.getString("type");
	}

	private void populateEpisodes(RelativeLayout container) {
		// A "show" type passes 5 as the last EpisodeSelectView argument; any other type, null
		// included, passes 10.
		if ("show".equals(episodeType)) {
			episodeGrid = new EpisodeSelectView(
					activity, activity.getEpisodes(), 5);
		} else {

			episodeGrid = new EpisodeSelectView(
					activity, activity.getEpisodes(), 10);
		}
		container.removeAllViews();
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		container.addView(episodeGrid, params);

		if (null != episodeGrid) {
			setCurrentEpisode();
			episodeGrid.setOnOperationClickListener(this);
		}
	}

	@Override
	protected void onMenuShown() {
		super.onMenuShown();
		setCurrentEpisode();
	}

	@Override
	public View onCreateView() {
		View menuView = (View)activity.findViewById(R.id.video_menu_episode);
		populateEpisodes((RelativeLayout)activity
				.findViewById(R.id.episode_layout));
		return menuView;
	}

	@Override
	public void onOperationClick(int position) {
		Logger.debug(tag, "currentEpisode = " + position);

		setCurrentEpisode();
		activity.selectEpisode(position);
		EventBus.getDefault().post(new VideoPlayEvent(position, 0));
		// The menu is visible whenever one of its items is clicked, so onKeyMenu hides it here.
		onKeyMenu();
	}

	public void setCurrentEpisode() {
		episodeGrid.setCurrentEpisode(activity.getEpisodesSize(),
				activity.getCurrentEp());
	}

}
