/*
 * Wires the playback screen's views to a PlayerController and manages its lifecycle. initView
 * looks up the views, creates the controller around the CloudPlayer view, attaches the click
 * listeners and registers with the EventBus; the controller is handed the activity itself, and the
 * getters give out views and playback state. onResume takes a screen wake lock and onPause
 * releases it. Related videos are fetched on demand and arrive as a bus event, and onStop, which
 * stopPlayback also calls, destroys the controller and finishes the screen.
 */
package com.baidu.tv.app.activity.video.refactor;

import android.content.Context;
import android.media.AudioManager;
import android.os.PowerManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tv.account.AccountManager;
import com.baidu.tv.app.R;
import com.baidu.tv.app.activity.AbsBaseActivity;
import com.baidu.tv.app.activity.video.refactor.input.PlayerController;
import com.baidu.tv.app.activity.video.refactor.mediaplayer.CloudPlayer;
import com.baidu.tv.app.activity.video.refactor.mediaplayer.ResolutionCallback;
import com.baidu.tv.app.dialog.AlertDialogBuilder;
import com.baidu.tv.app.dialog.MenuPcsOperationListener;
import com.baidu.tv.data.model.temp.video.EpisodeInfo;
import com.baidu.tv.data.model.temp.video.VideoListItem;
import com.baidu.tv.data.model.temp.video.VideoLinkInfo;
import com.baidu.tv.player.subtitle.SubtitleController;
import com.baidu.tv.util.Utils;
import com.baidu.tv.widget.TextProgressBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen playback screen. It holds the views and forwards input, settings queries and bus
 * events to a PlayerController. As a MenuPcsOperationListener, it lets the settings dialog read
 * resolution and subtitles from the current playback.
 */
public class VideoPlayActivity extends AbsBaseActivity implements MenuPcsOperationListener {
	private static final String TAG = "VideoPlayActivity";
	/**
	 * Package-private so the listeners in this package, such as PlayPauseClickListener, can send
	 * keys to it; it stays null until initView runs, and every delegating method assumes it is
	 * set.
	 */
	PlayerController controller;

	/**
	 * Null until the relevance request posts its result; getVideoGuessList starts that request
	 * while the list is still null.
	 */
	private ArrayList<VideoListItem> videoGuessList;
	// The request manager holds its listeners weakly, so the callback is kept here.
	private final RelevanceRequestCallback relevanceCallback = new RelevanceRequestCallback(this);
	private RelativeLayout pausedQrcodeTip;
	private ImageView qrImageView;
	private TextView qrVideoNameTv;
	private TextView videoSource;
	private RelativeLayout videoViewHolder;
	private TextView videoTitle;
	private TextView videoStamp;
	private TextView totalTimeTv;
	private TextView currentTimeTv;
	private RelativeLayout controllerBar;
	private ImageButton playOrPauseButton;

	private RelativeLayout videoLoadBar;
	private ImageView videoLoadBarIv;
	private TextView videoLoadBarTv;
	private LinearLayout initialLoadingLogo;
	private TextProgressBar progressBar;
	private TextView subtitleTv;
	/**
	 * A new lock is created on each onResume and released in onPause, so a lock is held only while
	 * the screen is in the foreground.
	 */
	private PowerManager.WakeLock wakeLock;
	private AudioManager audioManager;

	/**
	 * FULL_WAKE_LOCK keeps the screen lit during playback; ON_AFTER_RELEASE resets the
	 * user-activity timer on release, so the screen does not go dark the moment playback is left.
	 */
	private void acquireWakeLock() {
		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK
				| PowerManager.ON_AFTER_RELEASE, "VideoPlayActivity");
		wakeLock.acquire();
	}

	private void initPlayer() {
		Utils.debug(TAG, IntentDebugHelper.makeThreadInfo());
		// The CloudPlayer view must already be inflated, so this runs after setContentView in
		// initView.
		controller = new PlayerController(this, (CloudPlayer) findViewById(R.id.video_cloud_player));
	}


	/**
	 * Shown only when neither the QR tip nor the controller consumed back; OK goes through
	 * DialogDismissListener, which stops playback, and Cancel has no listener attached.
	 */
	private void showExitDialog() {
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.setTitle(getString(R.string.tip));
		builder.setMessage(getString(R.string.video_play_finish));
		builder.setPositiveButton(android.R.string.ok, new DialogDismissListener(this));
		builder.setNegativeButton(android.R.string.cancel, null);
		builder.show();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.video_new_play_activity);

		initialLoadingLogo = (LinearLayout) findViewById(R.id.video_initial_loading_logo);
		videoLoadBar = (RelativeLayout) findViewById(R.id.video_loadbar);
		videoLoadBarIv = (ImageView) findViewById(R.id.video_loadbar_img);
		videoLoadBarTv = (TextView) findViewById(R.id.video_loadbar_text);
		videoViewHolder = (RelativeLayout) findViewById(R.id.video_player_view_holder);
		videoTitle = (TextView) findViewById(R.id.video_title);
		videoSource = (TextView) findViewById(R.id.video_source);
		videoStamp = (TextView) findViewById(R.id.video_stamp);
		controllerBar = (RelativeLayout) findViewById(R.id.video_play_controlbar);
		totalTimeTv = (TextView) findViewById(R.id.video_play_time_total);
		currentTimeTv = (TextView) findViewById(R.id.video_play_time_current);
		playOrPauseButton = (ImageButton) findViewById(R.id.video_play_and_pause);
		progressBar = (TextProgressBar) findViewById(R.id.video_play_progress_bar);
		pausedQrcodeTip = (RelativeLayout) findViewById(R.id.video_paused_tip);
		qrImageView = (ImageView) findViewById(R.id.video_paused_qrcode);
		qrVideoNameTv = (TextView) findViewById(R.id.video_paused_current_video_title);
		subtitleTv = (TextView) findViewById(R.id.video_subtitle);

		// The controller is created after every view lookup and before the listeners and bus
		// registration, since both reach the player through it.
		initPlayer();

		videoSource.setOnClickListener(new WebLinkClickListener(this));
		playOrPauseButton.setOnClickListener(new PlayPauseClickListener(this));

		// Registered last, so bus events arrive only once the controller exists; onDestroy
		// unregisters.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void initData() {
	}

	/**
	 * Looked up once on first use and cached.
	 */
	public AudioManager getAudioManager() {
		if (audioManager == null) {
			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		}
		return audioManager;
	}

	public RelativeLayout getControllerBar() {
		return controllerBar;
	}

	public int getCurrentEp() {
		return controller.getCurrentEp();
	}

	public TextView getCurrentTimeTv() {
		return currentTimeTv;
	}

	public List<EpisodeInfo> getEpisodes() {
		return controller.getEpisodes();
	}


	public int getEpisodesSize() {
		return controller.getEpisodesSize();
	}


	public LinearLayout getInitialLoadingLogoLlyt() {
		return initialLoadingLogo;
	}

	public RelativeLayout getPausedQrcodeTipRlyt() {
		return pausedQrcodeTip;
	}

	public ImageButton getPlayOrPauseButton() {
		return playOrPauseButton;
	}

	public TextProgressBar getProgressBar() {
		return progressBar;
	}

	public ImageView getQrImageView() {
		return qrImageView;
	}

	public TextView getQrVideoNameTV() {
		return qrVideoNameTv;
	}

	@Override
	public String getResolution() {
		return controller.getResolution();
	}

	@Override
	public void getResolutionList(ResolutionCallback callback) {
		controller.getResolutions(callback);
	}

	@Override
	public SubtitleController getSubtitleController() {
		return controller.getSubtitleController();
	}


	public TextView getSubtitleTV() {
		return subtitleTv;
	}

	public TextView getTotalTimeTv() {
		return totalTimeTv;
	}

	/**
	 * Returns null on the first call and starts the relevance request; the list is available only
	 * after onEvent(ArrayList) stores it, and each call made while it is still null sends another
	 * request.
	 */
	public List<VideoListItem> getVideoGuessList() {
		if (videoGuessList == null) {
			api.getRelevanceVideo(AccountManager.getInstance(getApplicationContext()).getCurrentToken(), relevanceCallback, controller.getSid());
		}
		return videoGuessList;
	}

	public RelativeLayout getVideoLoadBar() {
		return videoLoadBar;
	}

	public ImageView getVideoLoadBarIV() {
		return videoLoadBarIv;
	}

	public TextView getVideoLoadBarTV() {
		return videoLoadBarTv;
	}

	public TextView getVideoSourceTv() {
		return videoSource;
	}

	public TextView getVideoStampTV() {
		return videoStamp;
	}

	/**
	 * Builds a new two-element array on each call: index 0 is the title, index 1 the source.
	 */
	public TextView[] getVideoTitleAndSourceTV() {
		return new TextView[]{videoTitle, videoSource};
	}

	public RelativeLayout getVideoViewHolder() {
		return videoViewHolder;
	}


	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * EventBus picks an onEvent overload by the type of the posted object; a VideoLinkInfo asks
	 * the controller to switch to that link's resolution.
	 */
	public void onEvent(VideoLinkInfo data) {
		Utils.debug(TAG, "onEvent(VideoLinkInfo)");
		controller.changeResolution(data);
	}

	/**
	 * A Boolean event shows or hides the progress bar; a null value is ignored.
	 */
	public void onEvent(Boolean isLoading) {
		Utils.debug(TAG, "onEvent(Boolean)");
		if (isLoading != null) {
			showProgressBar(isLoading);
		}
	}

	/**
	 * Stores the related-video list posted by RelevanceRequestCallback.
	 */
	public void onEvent(ArrayList<VideoListItem> list) {
		Utils.debug(TAG, "onEvent(ArrayList)");
		videoGuessList = list;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Utils.debug(TAG, "onKeyDown keyCode: " + keyCode);
		// Back is handled in priority order: first it hides a visible paused QR tip, then the
		// controller may consume it, and only then the exit dialog opens. It always returns true,
		// so the system never finishes the activity on back by itself.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (pausedQrcodeTip.getVisibility() == View.VISIBLE) {
				controller.setPausedQrcodeTipRlytVisible(false);
				return true;
			}
			if (controller.onKeyDown(keyCode)) return true;
			showExitDialog();
			return true;
		}
		// Every other key goes to the controller, whose return value decides whether the system
		// also handles the key.
		return controller.onKeyDown(keyCode);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return controller.onKeyUp(keyCode);
	}

	@Override
	protected void onPause() {
		Utils.debug(TAG, "onPause()");
		wakeLock.release();
		super.onPause();
	}

	@Override
	protected void onResume() {
		Utils.debug(TAG, "onResume()");
		super.onResume();
		acquireWakeLock();
	}

	@Override
	protected void onStart() {
		Utils.debug(TAG, "onStart()");
		super.onStart();
	}

	@Override
	protected void onStop() {
		Utils.debug(TAG, "onStop()");
		super.onStop();
		// leaving the screen ends playback and closes the activity
		if (!isFinishing()) {
			// Guarded by isFinishing(), so once finish() has run, the onStop the lifecycle
			// delivers afterwards skips this and the controller is not destroyed a second time.
			controller.destroy();
			finish();
		}
	}

	public void selectEpisode(int index) {
		Utils.debug(TAG, "selectEpisode(" + index + ")");
		controller.selectEpisode(index);
	}

	/**
	 * Runs the onStop teardown at once, so the dialog and link handlers can end playback and close
	 * the screen without waiting for the lifecycle.
	 */
	public void stopPlayback() {
		onStop();
	}

	public void updateSubtitle(String text) {
		// Null or empty text clears the subtitle line.
		if (TextUtils.isEmpty(text)) {
			subtitleTv.setText("");
		} else {
			// Html.fromHtml treats raw newlines as spaces, so they become <br>; for example
			// "Hi\nthere" then shows on two lines.
			text = text.replace("\n", "<br>");
			subtitleTv.setText(Html.fromHtml(text));
		}
	}


}
