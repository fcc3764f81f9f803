/*
 * Drives video playback for the play activity: it registers itself as the CloudPlayer's
 * completion, prepare, error, info, buffer-cache and native-library listener, reacts to those
 * callbacks, and updates the activity's title, stamp, loading bar, controller bar and progress
 * views. Key input goes through five PlayerKeyHandler state objects created once in initPlayer;
 * setPlayerStatus makes one current, runs its execute and posts a PlayStatusEvent. Work that
 * touches views runs directly when already on the main looper, or is posted to the PlayerHandler,
 * which also receives the delayed messages 100 to 104. Episode and resolution changes write their
 * parameters into the activity's Intent and then switch to the replay state. Play records and the
 * activity result are published when playback finishes or the controller is destroyed.
 */
package com.baidu.tv.app.activity.video.refactor.input;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.cyberplayer.core.BVideoView;
import com.baidu.tv.account.AccountManager;
import com.baidu.tv.app.R;
import com.baidu.tv.app.activity.video.refactor.IntentDebugHelper;
import com.baidu.tv.app.activity.video.refactor.VideoPlayActivity;
import com.baidu.tv.app.activity.video.refactor.status.SeekStatus;
import com.baidu.tv.app.activity.video.refactor.status.PauseStatus;
import com.baidu.tv.app.activity.video.refactor.status.PlayStatus;
import com.baidu.tv.app.activity.video.refactor.status.PrepareStatus;
import com.baidu.tv.app.activity.video.refactor.status.ReplayStatus;
import com.baidu.tv.app.activity.video.refactor.mediaplayer.CloudPlayer;
import com.baidu.tv.app.activity.video.refactor.mediaplayer.ResolutionCallback;
import com.baidu.tv.app.activity.video.refactor.mediaplayer.task.NativeLibsListener;
import com.baidu.tv.app.dialog.SubtitleDialog;
import com.baidu.tv.app.event.PlayStatusEvent;
import com.baidu.tv.app.event.VideoPlayEvent;
import com.baidu.tv.app.ui.menu.EpisodeMenu;
import com.baidu.tv.app.ui.menu.GuessMenu;
import com.baidu.tv.app.util.ToastUtil;
import com.baidu.tv.cloud.CloudTvImpl;
import com.baidu.tv.data.model.temp.video.EpisodeInfo;
import com.baidu.tv.data.model.temp.video.VideoLinkInfo;
import com.baidu.tv.player.subtitle.SubtitleController;
import com.baidu.tv.util.FileUtil;
import com.baidu.tv.util.Logger;
import com.baidu.tv.widget.TextProgressBar;

import java.util.List;

import de.greenrobot.event.EventBus;

public class PlayerController
        implements BVideoView.OnCompletionListener, BVideoView.OnErrorListener, BVideoView.OnInfoListener,
        BVideoView.OnPlayingBufferCacheListener, BVideoView.OnPreparedListener, NativeLibsListener {
    /**
     * Log tag assigned in the constructor; the log calls below pass the same literal instead of
     * reading this field.
     */
    private final String tag;

    /**
     * Set by excuteStartReplay when the user restarts from the beginning, and cleared by
     * changeResolution; while it is true, canEnterReplay returns false, so the stamp cannot
     * trigger a second restart.
     */
    private boolean enterReplay;

    /**
     * Set once by destroy and never cleared; after that, onCompletion and onError only log, and
     * onError still records the error code.
     */
    private boolean destroyed;

    /** The last error onError got (its what), 0 while there was none; returned as error_code. */
    private int errorCode;

    // Handler message codes
    private final int msgUpdateProgress;

    private final int msgDismissControllerBar;

    private final int msgHideTitleAndSource;

    private final int msgHideVideoStamp;

    private final int msgBufferingInfo;

    /**
     * Created only by loadSubtitle, for media type 1; otherwise it stays null. updateProgress,
     * showMenu and destroy each check for null before using it.
     */
    SubtitleController subtitleController;

    // The request manager holds its listeners weakly, so the callback is kept here.
    private final SubtitleLoadCallback subtitleLoadCallback = new SubtitleLoadCallback(this);

    VideoPlayActivity activity;

    /**
     * The five state objects are built once in initPlayer, each bound to this controller. The code
     * compares curPlayerStatus with them by identity to decide which keys and callbacks apply.
     */
    private PlayerKeyHandler ffStatus;

    private PlayerKeyHandler pauseStatus;

    private PlayerKeyHandler playStatus;

    private PlayerKeyHandler prepareStatus;

    private PlayerKeyHandler replayStatus;

    /**
     * The active state; it changes only through setPlayerStatus, which also runs the new state's
     * execute. It is null until initPlayer enters the prepare state.
     */
    private PlayerKeyHandler curPlayerStatus;

    /**
     * Created lazily the first time the menu key is pressed for content type 2, and reused
     * afterwards; isMenuShowing and dismissMenu allow for it still being null.
     */
    private GuessMenu videoMenuDialog;

    /**
     * Created lazily the first time the menu key is pressed for content type 3, and reused
     * afterwards; it is null until then.
     */
    private EpisodeMenu sourceListDialog;
    /**
     * Passed in by the activity; initPlayer makes this controller every listener it registers.
     */
    CloudPlayer player;
    /**
     * A PlayerHandler bound to this controller. It receives the delayed 100 to 104 messages and
     * the runnables posted from callbacks that arrive off the main looper.
     */
    Handler handler;

    /**
     * handler, activity and player must be assigned before initPlayer, because initPlayer uses
     * player directly and ends by entering the prepare state.
     */
    public PlayerController(VideoPlayActivity playActivity, CloudPlayer videoView) {
        tag = "PlayerController";
        enterReplay = false;
        destroyed = false;
        msgUpdateProgress = 100;
        msgDismissControllerBar = 101;
        msgHideTitleAndSource = 102;
        msgHideVideoStamp = 103;
        msgBufferingInfo = 104;
        handler = new PlayerHandler(this);
        activity = playActivity;
        player = videoView;
        initPlayer();
    }

    private void initPlayer() {
        // Credentials are set through a static CloudPlayer call before this instance is
        // configured.
        CloudPlayer.setAKSK("YOUR_ACCESS_KEY", "YOUR_SECRET_KEY");
        this.player.setOnCompletionListener(this);
        this.player.setOnPreparedListener(this);
        this.player.setOnErrorListener(this);
        this.player.setOnInfoListener(this);
        this.player.setOnPlayingBufferCacheListener(this);
        this.player.setRequestNativeLibsCallback(this);
        // Hardware decoding starts enabled; switchHW only acts while isHW() is true.
        this.player.setHW(true);
        this.player.showCacheInfo(false);
        this.ffStatus = new SeekStatus(this);
        this.playStatus = new PlayStatus(this);
        this.pauseStatus = new PauseStatus(this);
        this.prepareStatus = new PrepareStatus(this);
        this.replayStatus = new ReplayStatus(this);
        // The prepare state is entered last, so all five state objects already exist when its
        // execute runs.
        setPlayerStatus(getPrepareStatus());
    }

    // After the last sniffer falls back to the source list, otherwise tries the next sniffer
    private void switchToNextSource(int errorType) {
        // Playback is stopped and the failure reported before any switch, so errorType is posted
        // for the source that failed.
        this.player.stopPlayback();
        this.player.postErrorInfo(errorType);
        int videoFrom = this.player.getVideoFrom();
        // Per the method comment, 103 is the last sniffer. Below that value the next sniffer is
        // videoFrom + 1; for example, 101 moves on to 102.
        if (videoFrom == 103) {
            showToast(R.string.video_sniffer_dialog_text);
            this.player.switchSourceList();
        } else {
            this.player.switchOtherSniffer(videoFrom + 1);
        }
    }

    /**
     * Shows both views, then puts the title in index 0 and an underlined HTML source label in
     * index 1, with the raw source stored as that view's tag. An empty argument leaves the old
     * text in place.
     */
    private void showTitleAndSource(String title, String source) {
        TextView[] texts = this.activity.getVideoTitleAndSourceTV();
        setTitleAndSourceVisible(true);
        if (texts != null) {
            if (texts[0] != null && !TextUtils.isEmpty(title)) {
                texts[0].setText(title);
            }
            if (texts[1] != null && !TextUtils.isEmpty(source)) {
                texts[1].setTag(source);
                texts[1].setText(Html.fromHtml(getActivity().getResources().getString(R.string.video_source) + " <u>"
                        + source + "</u>"));
            }
            // Queues message 102 ten seconds out, and only when the views array exists; 102
            // messages already queued are not removed first.
            this.handler.sendEmptyMessageDelayed(102, 10000);
        }
    }

    private void setLoadingLogoVisible(boolean visible) {
        // 0 and 8 are View.VISIBLE and View.GONE.
        activity.getInitialLoadingLogoLlyt().setVisibility(visible ? 0 : 8);
    }

    /**
     * Behaviour depends on content type. Type 2 calls onKeyMenu on the guess menu and type 3 on
     * the episode menu; dismissMenu uses the same call to close an open menu. Type 1 opens the
     * subtitle dialog only once a subtitle controller exists, and any other type does nothing.
     */
    private void showMenu() {
        Logger.d("PlayerController", "onKeyMenu()");
        switch (this.player.getContentType()) {
            case 2:
                if (this.videoMenuDialog == null) {
                    this.videoMenuDialog = new GuessMenu(getActivity());
                }
                this.videoMenuDialog.onKeyMenu();
                break;
            case 3:
                if (this.sourceListDialog == null) {
                    this.sourceListDialog = new EpisodeMenu(getActivity());
                }
                this.sourceListDialog.onKeyMenu();
                break;
            case 1:
                if (this.subtitleController != null) {
                    SubtitleDialog.show(getActivity());
                    break;
                }
                break;
        }
    }

    /**
     * Shows "last played to <time>" plus a replay hint only when the start position is above zero,
     * so a start of 0 leaves the stamp untouched. setVideoStampVisible also queues the ten-second
     * message 103.
     */
    private void showLastPlayStamp(int lastPlayPos) {
        if ((this.activity.getVideoStampTV() != null) && (lastPlayPos > 0)) {
            String lastTime =
                    this.activity.getString(R.string.video_last_play_to) +
                            FileUtil.formatTime(lastPlayPos) + this.activity.getString(R.string.video_enter_replay);
            this.activity.getVideoStampTV().setText(lastTime);
            setVideoStampVisible(true);
        }
    }

    /**
     * Index 0 is the title view and index 1 the source view, as in showTitleAndSource; a null
     * array or element is skipped.
     */
    void setTitleAndSourceVisible(boolean visible) {
        TextView[] tvs = this.activity.getVideoTitleAndSourceTV();
        if (tvs != null) {
            if (visible) {
                if (tvs[0] != null) {
                    tvs[0].setVisibility(View.VISIBLE);
                }
                if (tvs[1] != null) {
                    tvs[1].setVisibility(View.VISIBLE);
                }
            } else {
                if (tvs[0] != null) {
                    tvs[0].setVisibility(View.GONE);
                }
                if (tvs[1] != null) {
                    tvs[1].setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * On the main looper the toast is shown at once; otherwise a ToastRunnable is posted to the
     * handler, and with no handler the toast is dropped.
     */
    private void showToast(int resID) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ToastUtil.makeText(getActivity(), resID);
        } else if (this.handler != null) {
            this.handler.post(new ToastRunnable(this, resID));
        }
    }

    /**
     * Showing the stamp queues message 103 ten seconds later. Hiding it re-enables the play/pause
     * button through setPlayButtonEnable, which also requests focus.
     */
    void setVideoStampVisible(boolean visible) {
        if (this.activity.getVideoStampTV() != null) {
            if (visible) {
                this.activity.getVideoStampTV().setVisibility(View.VISIBLE);
                if (this.handler != null) {
                    this.handler.sendEmptyMessageDelayed(103, 10000);
                }
            } else {
                this.activity.getVideoStampTV().setVisibility(View.GONE);
                if (this.activity.getPlayOrPauseButton() != null) {
                    setPlayButtonEnable(true);
                }
            }
        }
    }

    /**
     * True when either lazily created menu exists and reports itself shown.
     */
    private boolean isMenuShowing() {
        return (this.videoMenuDialog != null && this.videoMenuDialog.isShow())
                || (this.sourceListDialog != null && this.sourceListDialog.isShow());
    }

    /**
     * Closes at most one menu, the guess menu first, and reports whether one was open. onKeyDown
     * returns this result for the back key, so back is consumed only when it closed a menu.
     */
    private boolean dismissMenu() {
        boolean dismiss = false;
        if ((this.videoMenuDialog != null) && (this.videoMenuDialog.isShow())) {
            this.videoMenuDialog.onKeyMenu();
            dismiss = true;
        } else if ((this.sourceListDialog != null) && (this.sourceListDialog.isShow())) {
            this.sourceListDialog.onKeyMenu();
            dismiss = true;
        }
        return dismiss;
    }

    /**
     * Only acts while hardware decoding is on: it stops playback and posts a restart one second
     * later. Returning false tells onError that no restart was tried, so it closes the activity.
     */
    private boolean switchHW() {
        boolean switched = false;
        Logger.d("PlayerController", "switchHW() mCloudPlayer.isHW() = " + this.player.isHW());
        if (this.player.isHW()) {
            this.player.stopPlayback();
            // The retry is posted through the controller's handler, so this may run on any
            // thread.
            this.handler.postDelayed(new StartPlaybackRunnable(this), 1000L);
            switched = true;
        }
        return switched;
    }

    /**
     * Called from onPrepared when on the main looper; otherwise onPrepared posts a
     * ControlRefreshRunnable. adjustVideoLayout skips resizing while the player reports no size,
     * and the play state is entered before the info line and controller bar are shown.
     */
    final void startPlayback() {
        adjustVideoLayout();
        setLoadingLogoVisible(false);
        showLastPlayStamp(this.player.getStartPos());
        setPlayerStatus(this.playStatus);
        showPlayingInfo();
        setControllerBarVisible(true);
    }

    /**
     * Builds one line: the "current play" label, the title, then for type 3 the episode number
     * (with a fixed suffix when the intent's type is "show", otherwise through the di_ji format),
     * and the size when the width is positive, e.g. "1280*720". The line is shown with the source
     * URL, and the loading bar is hidden.
     */
    private void showPlayingInfo() {
        int videoWidth = this.player.getVideoWidth();
        int videoHeight = this.player.getVideoHeight();
        StringBuffer sb = new StringBuffer();
        sb.append(this.activity.getString(R.string.current_play));
        sb.append(TextUtils.isEmpty(this.player.getVideoTitle()) ? "" : this.player.getVideoTitle());
        if (this.player.getContentType() == 3) {
            if ("show".equals(this.activity.getIntent().getBundleExtra("extra").getString("type"))) {
                sb.append(this.player.getEp() + "期");
            } else {
                sb.append(String.format(this.activity.getString(R.string.di_ji), this.player.getEp()));
            }
        }
        if (videoWidth > 0) {
            sb.append(this.activity.getString(R.string.resolution_is));
            sb.append(videoWidth + "*" + videoHeight);
        }
        showTitleAndSource(sb.toString(), getSourceURL());
        showLoadBarText(false, "");
    }

    /**
     * When the player accepts the next index, the switch goes through selectEpisode and a
     * VideoPlayEvent at position 0 is posted; otherwise playback counts as finished and the
     * activity closes. selectEpisode ignores an index equal to the current episode, but the event
     * is still posted in that case.
     */
    final void playNextEpisode() {
        int epIndex = getNextEp();
        if (this.player.checkEp(epIndex)) {
            selectEpisode(epIndex);
            VideoPlayEvent event = new VideoPlayEvent(epIndex, 0);
            EventBus.getDefault().post(event);
        } else {
            onPlayFinished();
        }
    }

    /**
     * Runs only for an intent bundle with media 1. The search key is the title without its last
     * extension: "movie.part1.mkv" gives "movie.part1", and a title with no dot is kept whole. The
     * controller is created on the main looper before extraction starts, and the result is
     * delivered to subtitleLoadCallback.
     */
    private void loadSubtitle() {
        Bundle bundle = getActivityIntent().getBundleExtra("extra");
        if ((bundle != null) && (bundle.getInt("media") == 1)) {
            String videoPath = bundle.getString("path", "");
            if (videoPath == null) {
                videoPath = "";
            }
            String searchKey = bundle.getString("title", "");
            if (TextUtils.isEmpty(searchKey)) {
                searchKey = "";
            } else {
                int dotIndex = searchKey.lastIndexOf(".");
                if ((dotIndex >= 0) && (dotIndex < searchKey.length())) {
                    searchKey = searchKey.substring(0, dotIndex);
                }
            }
            this.subtitleController = new SubtitleController(getActivity(), Looper.getMainLooper());
            this.subtitleController.setSearchKey(searchKey);
            this.subtitleController.setOnSubtitleInteractions(new SubtitleCallback(this));
            CloudTvImpl.getInstance(getActivity()).extractSubtitle(videoPath, subtitleLoadCallback);
        }
    }

    /**
     * Fills the display width and scales the height to keep the aspect ratio; for example, a
     * 1280x720 video on a 1920-pixel-wide display gets 1920x1080. Nothing changes while either
     * dimension is zero.
     */
    private void adjustVideoLayout() {
        float videoWidth = this.player.getVideoWidth();
        float videoHeight = this.player.getVideoHeight();
        if ((videoWidth > 0.0F) && (videoHeight > 0.0F)) {
            DisplayMetrics dm = new DisplayMetrics();
            this.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            float displayWidth = dm.widthPixels;
            android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(
                    (int) displayWidth, (int) (videoHeight * displayWidth / videoWidth));
            // Rule 13 is RelativeLayout.CENTER_IN_PARENT, so any height left over is split above
            // and below.
            layoutParams.addRule(13);
            if (this.activity.getVideoViewHolder() != null) {
                this.activity.getVideoViewHolder().setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * The maximum is set before the progress, so the new duration is in place when the position is
     * applied. The subtitle shown is refreshed on the same tick.
     */
    final void updateProgress() {
        int position = this.player.getCurrentPosition();
        int duration = this.player.getDuration();
        String currentTime = FileUtil.formatTime(position);
        String totalTime = FileUtil.formatTime(duration);
        this.activity.getProgressBar().setMax(duration);
        this.activity.getProgressBar().setProgress(position);
        this.activity.getCurrentTimeTv().setText(currentTime);
        this.activity.getTotalTimeTv().setText(totalTime);
        if (this.subtitleController != null) {
            this.subtitleController.updateCurrentSubtitle();
        }
    }

    /**
     * Records only when the video has an sid or a PCS path. It posts the episode and position,
     * then adds a history entry with the episode, path, position and duration for the current
     * account token and TV id.
     */
    private void uploadPlayRecord() {
        Logger.d("PlayerController", "uploadPlayRecording()");
        if ((this.player.getSid() != null) || (this.player.getPCSPath() != null)) {
            VideoPlayEvent videoPlayEvent =
                    new VideoPlayEvent(this.player.getEp(), this.player.getCurrentPosition());
            EventBus.getDefault().post(videoPlayEvent);
            CloudTvImpl
                    .getInstance(getActivity())
                    .addVideoHistory(
                            AccountManager.getInstance(getActivity()).getCurrentToken(),
                            AccountManager.getInstance(getActivity()).getCurrentTVID(), null, this.player.getSid(),
                            this.player.getEp(), this.player.getPCSPath(),
                            this.player.getCurrentPosition(), this.player.getDuration());
        }
    }

    /**
     * The event carries episode 0 and the duration, and the history entry uses episode 1 with the
     * position set equal to the duration. After that it toasts, sets the activity result and
     * closes.
     */
    private void onPlayFinished() {
        Logger.d("PlayerController", "uploadPlayFinishRecording()");
        VideoPlayEvent videoPlayEvent =
                new VideoPlayEvent(0, this.player.getDuration());
        EventBus.getDefault().post(videoPlayEvent);
        CloudTvImpl
                .getInstance(getActivity())
                .addVideoHistory(AccountManager.getInstance(getActivity()).getCurrentToken(),
                        AccountManager.getInstance(getActivity()).getCurrentTVID(), null,
                        this.player.getSid(), 1, this.player.getPCSPath(),
                        this.player.getDuration(), this.player.getDuration());
        showToast(R.string.play_finished);
        setResultToMoreTV();
        finishActivity();
    }

    /**
     * Skips finish() when the activity is already finishing; onError, onPlayFinished and
     * onRequestNativeLibsComplete can each reach here.
     */
    private void finishActivity() {
        if (!getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    /**
     * True only while the resume stamp is visible and no restart has been taken yet.
     */
    public boolean canEnterReplay() {
        return (this.activity.getVideoStampTV() != null)
                && (this.activity.getVideoStampTV().getVisibility() == View.VISIBLE) && (!this.enterReplay);
    }

    public SubtitleController getSubtitleController() {
        return this.subtitleController;
    }

    /**
     * Ignores the current episode and any index the player rejects. The extras are written before
     * the state change, so they are already in the intent when the replay state's execute runs.
     */
    public void selectEpisode(int ep) {
        Logger.d("PlayerController", "selectEpisode(" + ep + ")");
        if ((ep != getCurrentEp()) && (this.player.checkEp(ep))) {
            getActivityIntent().putExtra("extra_operation_replaystatus", 1000);
            getActivityIntent().putExtra("extra_episode_index", ep);
            setPlayerStatus(this.replayStatus);
        }
    }

    /**
     * Refused for null, or while the replay state is already current. It writes operation 1001,
     * the current position as the start, and the resolution flag, so the position carries over to
     * the new stream.
     */
    public void changeResolution(VideoLinkInfo resolution) {
        Logger.d("PlayerController", "changeResolution(VideoLinkInfo)");
        if ((resolution != null) && (this.curPlayerStatus != this.replayStatus)) {
            setEnterReplay(false);
            getActivityIntent().putExtra("extra_operation_replaystatus", 1001);
            getActivityIntent().putExtra("extra_start_pos", this.player.getCurrentPosition());
            getActivityIntent().putExtra("extra_resolution", resolution.getFlag());
            setPlayerStatus(this.replayStatus);
        }
    }

    /**
     * The result is set and destroyed is marked before playback stops, so position and duration
     * still come from the running player, and completion or error callbacks arriving later are
     * ignored. The play record is uploaded before stopPlayback for the same reason.
     */
    public void destroy() {
        setResultToMoreTV();
        this.destroyed = true;
        this.player.setDestroy(this.destroyed);
        setContinue2Play(false);
        uploadPlayRecord();
        this.player.stopPlayback();
        if (this.subtitleController != null) {
            this.subtitleController.quit();
        }
    }

    /**
     * Empty text is ignored, so the bar keeps its previous message.
     */
    public void doUpdateWaitText(String text) {
        if (!TextUtils.isEmpty(text)) {
            showLoadBarText(true, text);
        }
    }

    /**
     * Restarts from the beginning. Any pending 103 is replaced with a five-second one while the
     * replay text shows; enterReplay is set so canEnterReplay refuses a repeat, the start position
     * is cleared, and the player seeks to 1.0.
     */
    public void excuteStartReplay() {
        if (this.activity.getVideoStampTV() != null) {
            if (this.handler != null) {
                this.handler.removeMessages(103);
                this.handler.sendEmptyMessageDelayed(103, 5000);
            }
            this.activity.getVideoStampTV().setVisibility(View.VISIBLE);
            this.activity.getVideoStampTV().setText(this.activity.getString(R.string.video_replay));
            setPlayButtonEnable(true);
            setEnterReplay(true);
            this.player.setStartPos(0);
            this.player.seekTo(1.0D);
        }
    }

    public VideoPlayActivity getActivity() {
        return this.activity;
    }

    public Intent getActivityIntent() {
        return this.activity.getIntent();
    }

    public PlayerKeyHandler getCurPlayerStatus() {
        return this.curPlayerStatus;
    }

    public int getCurrentEp() {
        return this.player.getEp();
    }

    public List<EpisodeInfo> getEpisodes() {
        return this.player.getEpisodes();
    }

    public int getEpisodesSize() {
        return this.player.getEpisodesSize();
    }

    public PlayerKeyHandler getFFStatus() {
        return this.ffStatus;
    }

    public int getNextEp() {
        return this.player.getNextEp();
    }

    public PlayerKeyHandler getPauseStatus() {
        return this.pauseStatus;
    }

    public PlayerKeyHandler getPlayStatus() {
        return this.playStatus;
    }

    public CloudPlayer getPlayer() {
        return this.player;
    }

    public PlayerKeyHandler getPrepareStatus() {
        return this.prepareStatus;
    }

    public TextProgressBar getProgressBar() {
        return this.activity.getProgressBar();
    }

    public String getResolution() {
        return this.player.getCurResolution();
    }

    public void getResolutions(ResolutionCallback resolutionsListener) {
        this.player.getResolutions(resolutionsListener);
    }

    public String getSid() {
        return this.player.getSid();
    }

    public String getSourceURL() {
        return this.player.getSourceURL();
    }

    public TextView getVideoSourceTv() {
        return this.activity.getVideoSourceTv();
    }

    public boolean isContinue2Play() {
        return this.player.isContinue2Play();
    }

    /**
     * Acts only in the play state and before destroy. Type 3 moves to the next episode, directly
     * on the main looper or otherwise through a posted NextEpisodeRunnable; every other type
     * finishes playback.
     */
    @Override
    public void onCompletion() {
        Logger.d("PlayerController", "onCompletion()");
        if ((this.curPlayerStatus == this.playStatus) && (!this.destroyed)) {
            if (this.player.getContentType() == 3) {
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    playNextEpisode();
                } else {
                    this.handler.post(new NextEpisodeRunnable(this));
                }
            } else {
                onPlayFinished();
            }
        }
    }

    /**
     * Returns true in every case. With a source list left, what 1100 and any other error both
     * switch source, reporting 1100 or 1101. With none left, 1100 reports, toasts and closes,
     * while any other error tries a restart through switchHW and closes only if switchHW did
     * nothing. The code is stored even after destroy, so setResultToMoreTV reports it.
     */
    @Override
    public boolean onError(int what, int extra) {
        Logger.e("PlayerController",
                String.format("onError(%s,%s)", new Object[]{IntentDebugHelper.makeErrorWhat(what),
                        IntentDebugHelper.makeErrorExtra(extra)}));
        Logger.d("PlayerController", "isDestroy = " + this.destroyed);
        this.errorCode = what;
        Logger.d("PlayerController", IntentDebugHelper.makeThreadInfo());
        if (!this.destroyed) {
            if (1100 == what) {
                if (this.player.checkSourceList()) {
                    switchToNextSource(1100);
                } else {
                    this.player.postErrorInfo(1100);
                    showToast(R.string.get_play_url_failed);
                    finishActivity();
                }
            } else if (this.player.checkSourceList()) {
                switchToNextSource(1101);
            } else if (!switchHW()) {
                showToast(R.string.play_failed);
                finishActivity();
            }
        }
        return true;
    }

    /**
     * Buffering start and end are forwarded to the handler as message 104, with the info code as
     * obj; the method returns false in every case.
     */
    @Override
    public boolean onInfo(int what, int extra) {
        if ((MediaPlayer.MEDIA_INFO_BUFFERING_START == what) || (MediaPlayer.MEDIA_INFO_BUFFERING_END == what)) {
            Message msg = new Message();
            msg.what = 104;
            msg.obj = Integer.valueOf(what);
            this.handler.sendMessage(msg);
        }
        return false;
    }

    /**
     * Back (4 is KEYCODE_BACK) only closes an open menu and is consumed only then. Menu (82 is
     * KEYCODE_MENU) is always consumed, but opens a menu only in the play or pause state. Any
     * other key goes to the current state unless a menu is open; in that case it is not consumed.
     */
    public boolean onKeyDown(int keyCode) {
        boolean b = false;
        Logger.d("PlayerController", String.format("onKeyDown(%s); mCurPlayerStatus = %s",
                new Object[] { IntentDebugHelper.makeKeyCode(keyCode),
                        this.curPlayerStatus.getClass().getSimpleName() }));
        if (this.curPlayerStatus != null) {
            if (keyCode == 4) {
                b = dismissMenu();
            } else if (keyCode == 82) {
                if ((this.curPlayerStatus == this.playStatus) || (this.curPlayerStatus == this.pauseStatus)) {
                    showMenu();
                }
                b = true;
            } else if (!isMenuShowing()) {
                b = this.curPlayerStatus.onKeyDown(keyCode);
            }
        }
        return b;
    }

    /**
     * Key-up goes straight to the current state, with no menu check; it is unhandled when there is
     * no state.
     */
    public boolean onKeyUp(int keyCode) {
        Logger.d("PlayerController", String.format("onKeyUp(%s)", new Object[]{IntentDebugHelper.makeKeyCode(keyCode)}));
        return this.curPlayerStatus != null ? this.curPlayerStatus.onKeyUp(keyCode) : false;
    }

    @Override
    public void onPlayingBufferCache(int i) {
    }

    /**
     * Starts progress updates at once with message 100. Then it runs startPlayback on the main
     * looper, or otherwise posts a ControlRefreshRunnable. It schedules the controller bar to hide
     * after eight seconds with message 101, and finally starts subtitle loading.
     */
    @Override
    public void onPrepared() {
        Logger.d("PlayerController", "onPrepared()");
        Logger.d("PlayerController", "onPrepared() mCloudPlayer.isHW() = " + this.player.isHW());
        if (this.handler != null) {
            this.handler.sendEmptyMessage(100);
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            startPlayback();
        } else {
            this.handler.post(new ControlRefreshRunnable(this));
        }
        if (this.handler != null) {
            this.handler.sendEmptyMessageDelayed(101, 8000L);
        }
        loadSubtitle();
    }

    /**
     * Success re-enters the prepare state, whose execute runs again; failure closes the activity.
     * A toast appears only when showMessage is set.
     */
    @Override
    public void onRequestNativeLibsComplete(boolean success, boolean showMessage) {
        Logger.d("PlayerController", "requestNativeLibsComplete(" + success + "," + showMessage + ")");
        if (success) {
            if (showMessage) {
                ToastUtil.makeText(getActivity(), this.activity.getResources().getString(R.string.update_play_plug_in_success));
            }
            setPlayerStatus(this.prepareStatus);
        } else {
            if (showMessage) {
                ToastUtil.makeText(getActivity(),
                        this.activity.getResources().getString(R.string.update_play_plug_in_failed));
            }
            finishActivity();
        }
    }

    /**
     * Shows the plug-in update text in the loading bar, disables the play button and sets its
     * playing icon until onRequestNativeLibsComplete runs.
     */
    @Override
    public void onRequestNativeLibsStart() {
        Logger.d("PlayerController", "requestNativeLibsStart()");
        showLoadBarText(true, this.activity.getResources().getString(R.string.update_play_plug_in));
        setPlayButtonEnable(false);
        setPlayButtonStatus(true);
    }

    public void removeDismissControllerBarMsg() {
        if (this.handler != null) {
            this.handler.removeMessages(101);
        }
    }

    public void removeUpdateProgressMsg() {
        if (this.handler != null) {
            this.handler.removeMessages(100);
        }
    }

    /**
     * Sends message 100 immediately; removeUpdateProgressMsg cancels any still queued.
     */
    public void sendUpdateProgressMsg() {
        if (this.handler != null) {
            this.handler.sendEmptyMessage(100);
        }
    }

    /**
     * Restarts the eight-second hide timer; the pending 101 is removed first, so only one stays
     * queued.
     */
    public void sendDismissControllerBarMsg() {
        if (this.handler != null) {
            this.handler.removeMessages(101);
            this.handler.sendEmptyMessageDelayed(101, 8000);
        }
    }

    /**
     * Moves the music stream up or down one step and shows the system volume UI.
     */
    public void setAudioVolume(boolean isUp) {
        if (isUp) {
            this.activity.getAudioManager().adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
        } else {
            this.activity.getAudioManager().adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        }
    }

    public void setContinue2Play(boolean continuePlay) {
        this.player.setContinue2Play(continuePlay);
    }

    /**
     * Showing cancels any pending 101 hide message, so the bar stays until
     * sendDismissControllerBarMsg or onPrepared queues another. Visibility is set only when it
     * differs.
     */
    public void setControllerBarVisible(boolean visible) {
        if (this.activity.getControllerBar() != null) {
            if (visible) {
                if (this.handler != null) {
                    this.handler.removeMessages(101);
                }
                if (this.activity.getControllerBar().getVisibility() != View.VISIBLE) {
                    this.activity.getControllerBar().setVisibility(View.VISIBLE);
                }
            } else if (this.activity.getControllerBar().getVisibility() != View.GONE) {
                this.activity.getControllerBar().setVisibility(View.GONE);
            }
        }
    }

    public void setEnterReplay(boolean enter) {
        this.enterReplay = enter;
    }

    public void setPausedQrcodeTipRlytVisible(boolean visible) {
        this.activity.getPausedQrcodeTipRlyt().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Enabling also requests focus for the button; disabling clears focusable and clickable along
     * with enabled.
     */
    public void setPlayButtonEnable(boolean enable) {
        if (this.activity.getPlayOrPauseButton() != null) {
            if (enable) {
                this.activity.getPlayOrPauseButton().setEnabled(true);
                this.activity.getPlayOrPauseButton().setFocusable(true);
                this.activity.getPlayOrPauseButton().setClickable(true);
                this.activity.getPlayOrPauseButton().requestFocus();
            } else {
                this.activity.getPlayOrPauseButton().setEnabled(false);
                this.activity.getPlayOrPauseButton().setFocusable(false);
                this.activity.getPlayOrPauseButton().setClickable(false);
            }
        }
    }

    /**
     * Chooses between the two drawables by isPlaying.
     */
    public void setPlayButtonStatus(boolean isPlaying) {
        this.activity.getPlayOrPauseButton().setImageResource(isPlaying ? R.drawable.ic_stop_for_play_media_style
                : R.drawable.ic_stop_media_style);
    }

    /**
     * The field is assigned before execute, so code run by execute sees the new state through
     * getCurPlayerStatus. The event reports playing for both play and pause, and false for
     * prepare, seek and replay.
     */
    public void setPlayerStatus(PlayerKeyHandler playerKeyHandler) {
        Logger.d("PlayerController", "setPlayerStatus: " + playerKeyHandler.toString());
        this.curPlayerStatus = playerKeyHandler;
        this.curPlayerStatus.execute();
        boolean isPlaying = ((this.curPlayerStatus == this.playStatus) || (this.curPlayerStatus == this.pauseStatus));
        PlayStatusEvent event = new PlayStatusEvent(isPlaying);
        EventBus.getDefault().post(event);
    }

    /**
     * Called from destroy and onPlayFinished and open to other callers; each call replaces the
     * previous result with the current values.
     */
    public void setResultToMoreTV() {
        int currentPosition = this.player.getCurrentPosition();
        int duration = this.player.getDuration();
        Bundle bundle = new Bundle();
        bundle.putInt("current_position", currentPosition);
        bundle.putInt("duration", duration);
        Intent intent = new Intent();
        intent.putExtra("extra", bundle);
        intent.putExtra("width", this.player.getVideoWidth());
        intent.putExtra("height", this.player.getVideoHeight());
        intent.putExtra("error_code", this.errorCode);
        // -1 is Activity.RESULT_OK. The caller receives the position and duration in the "extra"
        // bundle, and the video size and the last error code (0 for none) as extras.
        this.activity.setResult(-1, intent);
    }

    /**
     * Does nothing when the layout or its image's background animation is missing. Showing brings
     * the bar to the front, starts the animation and sets the text; hiding stops the animation and
     * leaves the text as it was.
     */
    public void showLoadBarText(boolean show, String text) {
        RelativeLayout loadingLayout = this.activity.getVideoLoadBar();
        if (loadingLayout != null) {
            AnimationDrawable animationDrawable =
                    (AnimationDrawable) this.activity.getVideoLoadBarIV().getBackground();
            if (animationDrawable != null) {
                if (show) {
                    loadingLayout.setVisibility(View.VISIBLE);
                    loadingLayout.bringToFront();
                    animationDrawable.start();
                    this.activity.getVideoLoadBarTV().setText(text);
                } else {
                    animationDrawable.stop();
                    loadingLayout.setVisibility(View.GONE);
                }
            }
        }
    }
}
