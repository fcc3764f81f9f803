/*
 * Drives a looping playback test and reports each outcome to the api. startTest sets testing and
 * calls runNextSniff, which starts a SniffTask for the stored tv id. sniffCurrent sends the
 * current play url's sniff address to the sniffer, and onActivityResult logs the player's outcome,
 * reports it and calls doAJob to go on after 6 seconds. Clearing testing ends the loop, because
 * runNextSniff does nothing while it is false.
 */
package com.baidu.tv.app.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.tv.app.R;
import com.baidu.tv.data.db.DatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class VideoTesterActivity extends AbsBaseActivity {
	private Button startButton;
	private Button stopButton;
	private ScrollView scrollView;
	TextView currentTimeView;
	private TextView workspaceView;
	private String tvId;
	private String deviceId;
	String deviceInfo;
	final String networkTag = VideoTesterActivity.class.getSimpleName()
			+ "Network";
	private final int codeStartFailed = 60;
	private final int codeStopped = 61;
	private final int codeSnifferError = 62;
	private final int codeSnifferRetry = 63;
	private final int codeRequestFailed = 64;
	private final int requestCodeSniff = 10001;
	private final int requestCodePlayer = 10001;
	/**
	 * A player result with no error code after more than this many elapsed seconds is reported as
	 * codeStartFailed.
	 */
	int timeoutSeconds = 120;
	private String sid = "1_1326206414_1678468365_104_f5c80";
	private int sidType = 0;
	private boolean testing = true;
	boolean playerRunning = false;
	public static long appStartTime = System.currentTimeMillis();
	private StringBuilder workspaceLog = new StringBuilder();
	private final SnifferCallback episodeCallback = new EpisodeCallback(this);
	private final SnifferCallback sniffCallback = new SniffResultCallback(this);
	// The request manager holds its listeners weakly, so the callbacks are kept here.
	private final AddTvCallback addTvCallback = new AddTvCallback(this);
	private final DeleteTvCallback deleteTvCallback = new DeleteTvCallback(this);
	PlayUrlInfo currentPlayUrl;
	int elapsedSeconds = 0;
	final Handler handler = new TesterHandler(this);
	TimerTask clockTask = new ClockTask(this);
	private Timer clockTimer;

	void notifySourceError(int errorCode) {
		api.notifyErrorPlayUrl(sid, "", "", "", "", errorCode,
				codeSnifferError, sidType, null);
	}

	private void notifySnifferResult(int errorCode, String videoSize) {
		if (currentPlayUrl != null) {
			api.notifyErrorPlayUrl(sid, currentPlayUrl.getSniffer(),
					currentPlayUrl.getPlayurl(), videoSize,
					currentPlayUrl.getSource(), currentPlayUrl.getIndex(),
					errorCode, sidType, null);
		}
	}

	final void notifyErrorWithSource(int errorCode, String source) {
		api.notifyErrorPlayUrl(sid, "", "", "", source, errorCode,
				codeSnifferError, sidType, null);
	}

	final void startTest() {
		testing = true;
		startButton.setEnabled(false);
		stopButton.setEnabled(true);
		runNextSniff();
	}

	final void runNextSniff() {
		if (testing) {
			updateWorkSpace("", true);
			// Clears the current url before the new task starts, so sniffCurrent cannot reuse the
			// previous one.
			currentPlayUrl = null;
			new SniffTask(this).execute(tvId);
		}
	}

	final void stopTest() {
		testing = false;
		startButton.setEnabled(true);
		stopButton.setEnabled(false);
	}

	final synchronized void sniffCurrent() {
		// With no current url or an empty sniff address, it skips straight to the next sniff.
		elapsedSeconds = 0;
		if (currentPlayUrl != null) {
			String videoUrl = currentPlayUrl.getSniffUrl();
			if (!TextUtils.isEmpty(videoUrl)) {
				sniffCallback.setFailed(false);
				api.snifferVideo(0, sniffCallback, videoUrl);
				return;
			}
		}
		runNextSniff();
	}

	final void notifyPlayFailure() {
		api.notifyErrorPlayUrl(sid, "", "", "", "", -1, codeStopped, sidType,
				null);
	}

	final String currentTimeText() {
		// The trailing space separates the timestamp from the log text that follows it.
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss ", Locale.CHINA);
		return formatter.format(new Date(System.currentTimeMillis()));
	}

	@Override
	protected void initView() {
		setContentView(R.layout.test_video_activity);
		startButton = (Button) findViewById(R.id.start_test_btn);
		stopButton = (Button) findViewById(R.id.stop_test_btn);
		startButton.setOnClickListener(new StartClickListener(this));
		stopButton.setOnClickListener(new StopClickListener(this));
		currentTimeView = (TextView) findViewById(R.id.current_time);
		workspaceView = (TextView) findViewById(R.id.workspace_panel);
		scrollView = (ScrollView) findViewById(R.id.scroll_view);
		// Daemon timer, so it does not keep the process alive; onDestroy cancels it.
		clockTimer = new Timer(true);
		clockTimer.schedule(clockTask, 1000L, 1000L);
		tvId = DatabaseHelper.getInstance(this).get("tv_id");
		deviceId = DatabaseHelper.getInstance(this).get("device_id");
		deviceInfo = "tv_id = " + tvId + "\r\n" + "device_id = " + deviceId;
		if (getIntent().getBooleanExtra("auto_start", false)) {
			startTest();
		}
	}

	@Override
	protected void initData() {
	}

	public void doAJob() {
		// postDelayed returns false when the message cannot be queued, and then the next step runs
		// at once.
		if (!handler.postDelayed(new NextJobRunnable(this), 6000L)) {
			sniffCurrent();
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCodePlayer == requestCode) {
			playerRunning = false;
			int errorCode = -1;
			int videoWidth = 0;
			int videoHeight = 0;
			if (data != null) {
				videoWidth = data.getExtras().getInt("width", 0);
				videoHeight = data.getExtras().getInt("height", 0);
				errorCode = data.getExtras().getInt("error_code", -1);
			}

			// E.g. with the default 120, a result at 130 seconds without error_code is reported as
			// codeStartFailed.
			if (-1 == errorCode && elapsedSeconds > timeoutSeconds) {
				errorCode = codeStartFailed;
			}

			if (currentPlayUrl != null) {
				// Only error code 0 counts as success.
				currentPlayUrl.setLastSnifferSuccess(0 == errorCode);
			}

			StringBuilder sb = new StringBuilder();
			sb.append(0 == errorCode ? " 成功 " : " 失败 ");
			sb.append("errorCode=").append(errorCode);
			sb.append(0 == errorCode ? " 分辨率: " + videoWidth + "*"
					+ videoHeight : "");
			sb.append(" 耗时: " + elapsedSeconds + "秒");
			updateWorkSpace(sb.toString(), false);
			elapsedSeconds = 0;
			notifySnifferResult(errorCode, videoWidth + "*" + videoHeight);
			doAJob();
		}
	}

	public void onClickAddTv(View view) {
		api.addTestTv(tvId, deviceId, addTvCallback);
	}

	public void onClickDeleteTv(View view) {
		api.deleteTestTv(tvId, deviceId, deleteTvCallback);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing testing stops pending steps from starting another sniff.
		testing = false;
		if (clockTimer != null) {
			clockTimer.cancel();
		}
	}

	public void startASidWork(String id, int type) {
		sid = id;
		sidType = type;
		updateWorkSpace("正在测试sid:  " + sid, true);
		episodeCallback.setFailed(false);
		// Type 1 uses the test episode call; any other type uses the normal call in ascending
		// order.
		if (1 == type) {
			api.getVideoEpisodeTest("", episodeCallback, sid);
		} else {
			api.getVideoEpisode("", episodeCallback, sid, "asc");
		}
	}

	public void updateWorkSpace(String log, boolean append) {
		if (log != null) {
			String x = log.replaceAll("成功", "<font color=green>成功</font>")
					.replaceAll("失败", "<font color=red>失败</font>");
			// Once an append would grow a log of over 5 * 1024 chars, everything before the first
			// "<br><br>" found from index 10 is dropped; with no such marker nothing is cut.
			if (append && workspaceLog.length() > 5 * 1024) {
				int index = workspaceLog.indexOf("<br><br>", 10);
				if (index > 0 && index < workspaceLog.length() - 1) {
					workspaceLog = workspaceLog.replace(0, index, "");
				}
			}
			// Appending adds a line break and, for non-empty text, a timestamp; with append false
			// the text joins the last line untimed, as player results do after runNextSniff's
			// empty line.
			String content = workspaceLog.append(append ? "<br>" : "")
					.append((append && !TextUtils.isEmpty(x)) ? currentTimeText()
							: "").append(x).toString();
			workspaceView.setText(Html.fromHtml(content));
			scrollView.fullScroll(ScrollView.FOCUS_DOWN);
		}
	}
}
