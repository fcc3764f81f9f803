/*
 * Drives music and video playback. It wires click and seek listeners into the PlayerViewCallback
 * and keeps a current state component that play, pause, resume, rapidPlay and updateProgress
 * delegate to. It posts numbered messages to a PlaybackHandler that does the UI work. prepare()
 * switches to the prepare component, and ShowPlayingStatusTask switches to the play component one
 * second after onPrepared. onCompletion and onError decide what comes next: the next track for
 * music (playType 1), or the next part, episode or fallback URL, or finishing, for video. Many
 * fields are package-visible because the listener and handler classes read and write them
 * directly.
 */
package com.baidu.tv.player;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ListView;
import android.widget.SeekBar;

import com.baidu.tv.data.model.Music;
import com.baidu.tv.player.state.LoadingComponent;
import com.baidu.tv.player.state.PlayerComponent;
import com.baidu.tv.player.state.PlayerViewCallback;
import com.baidu.tv.player.state.ProgressComponent;
import com.baidu.tv.player.state.QrcodeComponent;
import com.baidu.tv.player.state.RapidPlayerState;
import com.baidu.tv.util.FileUtil;
import com.baidu.tv.util.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Random;

public class MediaPlayerController extends PlayerBase {
    final static String TAG = MediaPlayerController.class.getSimpleName();
    /**
     * Coarse phase: PLAYER_PREPARING in prepare(), PLAYER_PREPARED in onPrepared, and PLAYER_IDLE
     * after completion or error. onPause stops playback only when the phase is not idle.
     */
    private PlayerPhase      playerStatus = PlayerPhase.PLAYER_IDLE;
    /**
     * currentIndex is the musicList position being played. nextIndex is only the output of
     * computeNextIndex, which callers then copy into currentIndex.
     */
    int                      currentIndex , nextIndex ;
    /**
     * PlaybackHandler, PlayPauseClickListener and SeekBarListener match these codes by their
     * literal values, so renumbering one means changing those cases too.
     */
    private final int        MSG_UPDATE_PROGRESS   = 1;
    private final int        MSG_BUFFERING         = 2;
    private final int        MSG_PREPARE_NEXT      = 3;
    private final int        MSG_HIDE_CONTROL_BAR  = 4;
    private final int        MSG_UPDATE_MUSIC_INFO = 5;
    private final int        MSG_SHOW_ERROR        = 6;
    private final int        MSG_FINISH            = 7;
    private final int        MSG_RETRY_URL         = 8;
    private final int        MSG_LOAD_TIMEOUT      = 9;
    /**
     * Values for rapidDirection; RapidForwardClickListener writes 0 directly.
     */
    private final int        DIRECTION_FORWARD     = 0;
    private final int        DIRECTION_BACKWARD    = 1;
    Handler                  handler;
    private int              retryCount            = 0;
    /**
     * At -1 no direction is set, so excuteRapidPlay seeks to the unchanged current position.
     */
    int                      rapidDirection        = -1;
    int                      rapidStep;
    /**
     * Position to seek to once prepared. onPause stores the current position here, so the
     * prepare() run by onResume continues from it.
     */
    private int              startPos;
    ArrayList<Music>         musicList             = new ArrayList<Music>();
    /**
     * Part URLs of a multi-part video; onCompletion reads the entry at multiPartIndex.
     */
    private ArrayList<String> videoPlayUrls;
    private ArrayList<String> videoPlayUrlsAlt;
    private int              currentEpisodeIndex;
    /**
     * 1 selects the music paths. Any other value takes the video paths in this class, but
     * PlaybackHandler's video-only steps check for exactly 0.
     */
    int                      playType              = -1;
    public boolean            prepared;
    SeekBar.OnSeekBarChangeListener seekBarListener;
    View.OnClickListener     playButtonListener;
    View.OnClickListener     rapidForwardListener;
    View.OnClickListener     rapidBackListener;
    View.OnClickListener     playLastListener;
    View.OnClickListener     playNextListener;
    View.OnClickListener     resolutionListener;
    View.OnClickListener     controlBarListener;
    View.OnClickListener     playModeListener;
    PlayerViewCallback       playerView;
    /**
     * curStatus is the component that the delegating calls reach. It starts as prepareStatus and
     * changes only through setPlayerStatus.
     */
    private PlayerComponent  prepareStatus;
    PlayerComponent          playStatus;
    private PlayerComponent  pauseStatus;
    PlayerComponent          rapidPlayStatus;
    private PlayerComponent  curStatus;
    /**
     * Kept here so BackgroundFadeTask can clear a running fade before it starts a new one.
     */
    AlphaAnimation           backgroundFadeAnimation  = null ;
    /**
     * Raw URL used when the transcoded URL fails; while it is empty, errors are reported instead
     * of retried.
     */
    String                   rawErrorUrl               = "";
    /**
     * Set by the first video error while rawErrorUrl is non-empty, so the following completion
     * retries with the raw URL. A second error reports the failure and clears the flag.
     */
    private boolean          transUrlFailed            = false;
    /**
     * Both URLs hold the same value unless the two-argument setAVsourceUrl is used.
     */
    private String           avSourceUrl               = "";
    private String           systemPlayerSourceUrl     = "";
    /**
     * True from prepare() until the first progress tick, which does the one-time first-frame UI
     * setup and then clears it.
     */
    boolean                  pendingFirstFrame         = true ;
    /**
     * Cleared by playVideoByClick. The next completion then skips the automatic advance once and
     * sets the flag back to true.
     */
    boolean                  autoPlayNext              = true ;
    /**
     * When set, the next completion only clears the flag and starts nothing.
     */
    private boolean          finishRequested           = false;
    /**
     * Only playPreviousMusic sets this false. In list mode, computeNextIndex steps back once and
     * then resets it.
     */
    boolean                  forwardDirection          = true;
    PlayMode                 playMode                  = PlayMode.Play_List;
    private boolean          adaptResolution           = false;
    int                      videoWidth;
    int                      videoHeight;
    /**
     * Last code from onError. completion uses it to choose between advancing and trying a
     * fallback, and it goes back to 0 once handled or when a new track or URL is started.
     */
    int                      errorCode                 = 0;
    DisplayImageOptions      displayOptions;
    private boolean          multiPartVideo            = false;
    /**
     * Index of the part being played; onCompletion advances it, and past the last part moves on to
     * the next episode.
     */
    private int              multiPartIndex            = -1;
    /**
     * Refreshed on every progress tick, then reported as both position and length when a
     * single-URL video ends normally.
     */
    int                      duration;
    private boolean          episodePlaying            = false;
    private int              sniffRetryCount           = 0;
    private boolean          autoStart                 = true;

    /**
     * construct media player controller
     * @param playerView
     *            player view call back
     * @param playType
     *            player type
     */
    public MediaPlayerController(PlayerViewCallback playerView, int playType) {
        // The handler is created without a looper argument, so it binds to the thread that builds
        // this controller. Every listener receives this controller so it can reach the package
        // fields.
        handler = new PlaybackHandler(this);
        seekBarListener = new SeekBarListener(this);
        playButtonListener = new PlayPauseClickListener(this);
        rapidForwardListener = new RapidForwardClickListener(this);
        rapidBackListener = new RapidPlayClickListener(this);
        playLastListener = new ReplayClickListener(this);
        playNextListener = new RestartClickListener(this);
        resolutionListener = new AutoPlayModeClickListener(this);
        controlBarListener = new SinglePlayModeClickListener(this);
        playModeListener = new PlayModeClickListener(this);
        this.playerView = playerView;
        prepareStatus = new ProgressComponent(this, playerView);
        playStatus = new LoadingComponent(this, playerView);
        pauseStatus = new QrcodeComponent(this, playerView);
        rapidPlayStatus = new RapidPlayerState(this, playerView);
        // Until prepare() runs, delegated calls reach the prepare component.
        curStatus = prepareStatus;
        this.playerView.setSeekBarListener(seekBarListener);
        this.playerView.setPlayButtonListener(playButtonListener);
        this.playerView.setRapidForwardButtonListener(rapidForwardListener);
        this.playerView.setRapidBackButtonListener(rapidBackListener);
        this.playerView.setPlayLastListener(playLastListener);
        this.playerView.setPlayNextListener(playNextListener);
        this.playType = playType;
    }

    /**
     * Writes nextIndex for the given mode and leaves currentIndex alone. Random may return the
     * current index again. List mode wraps: with 5 tracks, index 4 goes to 0 forward and index 0
     * goes to 4 backward. Single repeats the index. An empty list makes Random.nextInt throw, so
     * callers check the size first.
     */
    final void computeNextIndex(ArrayList<Music> list, PlayMode playmode) {
        int listSize = list.size();
        Logger.debug(TAG, "listSize: " + listSize);
        switch (playmode) {
        case Play_Random:
            Random random = new Random();
            nextIndex = random.nextInt(listSize);
            break;
        case Play_List:
            if (forwardDirection) {
                if (currentIndex == (listSize - 1)) {
                    nextIndex = 0;
                } else {
                    nextIndex = currentIndex + 1;
                }
            } else {
                if (currentIndex == 0) {
                    nextIndex = listSize - 1;
                } else {
                    nextIndex = currentIndex - 1;
                }
                // Backward is a one-shot request, so the next automatic advance goes forward
                // again.
                forwardDirection = true;
            }
            break;
        case Play_Single:
            nextIndex = currentIndex;
            break;
        default:
            break;
        }
    }

    public void deleteHideControlBarMsg() {
        handler.removeMessages(MSG_HIDE_CONTROL_BAR);
    }

    /**
     * rapid play
     */
    public void excuteRapidPlay() {
        // Moves rapidStep from the current position and clamps the result. Forward stops 3 short
        // of the end: with duration 1000, position 980 and step 60, it seeks to 997. Backward
        // stops at 0. Removing the progress message before the seek and sending it again
        // afterwards shows the new position at once, without starting a second loop.
        int position = playerView.getAVView().getCurrentPosition();
        int totalDuration = playerView.getAVView().getDuration();
        if (rapidDirection == DIRECTION_FORWARD) {
            if (rapidStep + position >= totalDuration) {
                position = totalDuration - 3;
            } else {
                position += rapidStep;
            }
        } else if (DIRECTION_BACKWARD == rapidDirection) {
            if (position <= rapidStep) {
                position = 0;
            } else {
                position -= rapidStep;
            }
        }
        handler.removeMessages(MSG_UPDATE_PROGRESS);
        playerView.getAVView().seekTo(position);
        handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
    }

    /**
     * Finishing goes through message 7, so the activity is closed from the handler's thread.
     */
    public void finishPlayActivity() {
        if (handler != null) {
            handler.sendEmptyMessage(MSG_FINISH);
        }
    }

    public ArrayList<Music> getAVList() {
        return musicList;
    }

    public String getAVsourceUrl() {
        return avSourceUrl;
    }

    public String getAVsourceUrlForSystemPlayer() {
        return systemPlayerSourceUrl;
    }

    public PlayerComponent getCurStatus() {
        return curStatus;
    }

    public int getCurrentEpisodeIndex() {
        return currentEpisodeIndex;
    }

    public int getCurrentMutiPartIndex() {
        return multiPartIndex;
    }

    public int getCurrentPlayIndex() {
        return currentIndex;
    }

    public boolean getIsAdaptResolution() {
        return adaptResolution;
    }

    public boolean getIsFinishPlayActivity() {
        return finishRequested;
    }

    public PlayerComponent getPauseStatus() {
        return pauseStatus;
    }

    public PlayerComponent getPlayStatus() {
        return playStatus;
    }

    public PlayerPhase getPlayerStatus() {
        return playerStatus;
    }

    public PlayerComponent getPrepareStatus() {
        return prepareStatus;
    }

    public PlayerComponent getRapidPlayStatus() {
        return rapidPlayStatus;
    }

    public int getRapidStep() {
        return rapidStep;
    }

    public String getRawErrorForTransUrl() {
        return rawErrorUrl;
    }

    public int getStartPlayPos() {
        return startPos;
    }

    public ArrayList<String> getVideoPlayUrls() {
        return videoPlayUrls;
    }

    /**
     * Both forms post message 4, and deleteHideControlBarMsg cancels a pending delayed hide. The
     * handler hides the bar only for video.
     */
    public void hideControlBar() {
        handler.sendEmptyMessage(MSG_HIDE_CONTROL_BAR);
    }

    public void hideControlBar(int timeout) {
        handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL_BAR, timeout);
    }

    public boolean isEpisodePlaying() {
        return episodePlaying;
    }

    public boolean isIsMutiPartVideo() {
        return multiPartVideo;
    }

    /**
     * lower volume
     */
    public void lowerVolume(AudioManager am) {
        if (am != null) {
            am.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_SHOW_UI);
        }
    }

    @Override
    public void onCompletion() {
        Logger.debug(TAG, "onCompletion");
        // Progress ticks stop because the stream has ended.
        playerStatus = PlayerPhase.PLAYER_IDLE;
        handler.removeMessages(MSG_UPDATE_PROGRESS);
        // A pending finish request swallows this completion; the else branch only clears the flag.
        if (!finishRequested) {
            if (playType == 1) {
                // After a manual choice, the same track is prepared again through message 3
                // instead of advancing, and automatic advancing is restored.
                if (!autoPlayNext) {
                    setAVsourceUrl(musicList.get(currentIndex).getUrl());
                    handler.sendEmptyMessage(MSG_UPDATE_MUSIC_INFO);
                    prepareForNextAV();
                    autoPlayNext = true;
                } else {
                    // Normal music advance: the next index comes from the play mode. Message 5
                    // refreshes name, cover and background, and message 3 prepares the new URL.
                    if (musicList != null && musicList.size() > 0) {
                        computeNextIndex(musicList , playMode);
                        currentIndex = nextIndex;
                        setAVsourceUrl(musicList.get(currentIndex).getUrl());
                        handler.sendEmptyMessage(MSG_UPDATE_MUSIC_INFO);
                        prepareForNextAV();
                    }
                }
            } else if (multiPartVideo) {
                // A clean end moves to the next part. Past the last part, the next episode is
                // requested, or the activity finishes when no episode series is playing.
                if(errorCode == 0) {
                    multiPartIndex++;
                    if (multiPartIndex < videoPlayUrls.size()) {
                        setAVsourceUrl(videoPlayUrls.get(multiPartIndex));
                        prepareForNextAV();
                    } else {
                        if (autoPlayNext) {
                            if (episodePlaying) {
                                playerView.continuePlayNextEpisode(currentEpisodeIndex + 1);
                                multiPartIndex = 0;
                            } else {
                                handler.sendEmptyMessage(MSG_FINISH);
                            }
                        } else {
                            autoPlayNext = true;
                        }
                    }
                } else {
                    // An error ending asks the view to try its next sniffed URL, then clears the
                    // error.
                    playerView.testNextSnifferUrl(errorCode);
                    errorCode = 0;
                }
            } else {
                if(errorCode == 0) {
                    if (autoPlayNext) {
                        // Reports the full duration as watched before moving on.
                        playerView.uploadPlayProgress(duration, duration);
                        if (episodePlaying) {
                            playerView.continuePlayNextEpisode(currentEpisodeIndex + 1);
                        } else {
                            handler.sendEmptyMessage(MSG_FINISH);
                        }
                    } else {
                        autoPlayNext = true;
                    }
                } else {
                    //如果转码url进入
                    if (!TextUtils.isEmpty(rawErrorUrl) && transUrlFailed) {
                        // The retry goes through message 8, which prepares the raw URL for both
                        // source fields.
                        if (handler != null) {
                            handler.sendEmptyMessage(MSG_RETRY_URL);
                        }
                        errorCode = 0;
                    } else {
                        playerView.testNextSnifferUrl(errorCode);
                        errorCode = 0;
                    }
                }
            }
        } else {
            finishRequested = false;
        }
    }

    @Override
    public void onError(int errorCode, int arg1) {
        // Stops the progress loop and the load timeout. For music, message 6 shows the error for
        // the current track. For video, the first error with a raw fallback URL only marks
        // transUrlFailed so that completion retries. Otherwise the failure is reported to the view
        // and the flag is cleared.
        Logger.debug(TAG, "error code = " + errorCode);
        playerStatus = PlayerPhase.PLAYER_IDLE;
        this.errorCode = errorCode;
        handler.removeMessages(MSG_UPDATE_PROGRESS);
        handler.removeMessages(MSG_LOAD_TIMEOUT);
        if (playType == 1) {
            handler.sendEmptyMessage(MSG_SHOW_ERROR);
        } else {
            //如果失败，且转码url不为空，试用el url
            if (!TextUtils.isEmpty(rawErrorUrl) && !transUrlFailed) {
                transUrlFailed = true;
            } else {
                playerView.notifyPlayOKUrl(errorCode, 0, 0);
                transUrlFailed = false;
            }
        }
    }

    @Override
    public void onInfo(int arg0, int arg1) {
        Logger.debug(TAG, "arg0: " + arg0 + ", arg1: " + arg1);
        // Codes 701 and 702 are forwarded as message 2 with the code in obj, so the handler can
        // show or hide the video loading spinner.
        if (handler != null && arg0 == 701 || arg0 == 702) {
            Message message = new Message();
            message.what = 2;
            message.obj = arg0;
            handler.sendMessage(message);
        }
    }

    @Override
    public void onPause() {
        // The position is saved before stopping, so onResume's prepare() and onPrepared's seek
        // continue from there.
        if (playerStatus != PlayerPhase.PLAYER_IDLE) {
            startPos = playerView.getAVView().getCurrentPosition();
            playerView.getAVView().stopPlayback();
        }
    }

    /**
     * on playing buffer cache
     * 
     * @param arg1
     *            cache percent
     */
    public void onPlayingBufferCache(int arg1) {
    }

    @Override
    public void onPrepared() {
        Logger.debug(TAG, "onPrepared()");
        // The seek happens only for a positive saved position; 0 starts from the beginning.
        if (startPos > 0) {
            playerView.getAVView().seekTo(startPos);
        }
        handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
        playerStatus = PlayerPhase.PLAYER_PREPARED;
        // The switch to the play component waits one second on a new Handler, and until then calls
        // still reach the prepare component.
        new Handler().postDelayed(new ShowPlayingStatusTask(this), 1000);

    }

    @Override
    public void onResume() {
        prepare();
    }

    /**
     * pause play
     * @return pause state
     */
    public boolean pause() {
        // The result comes from the current component, and PlayPauseClickListener updates the UI
        // only when it is true.
        Logger.debug(TAG, "pause play:" + curStatus.getClass().getSimpleName()
                + " pause() = ");
        return curStatus.pause();
    }

    /**
     * play
     */
    public void play() {
        curStatus.play();
    }

    /**
     * play by click list
     * @param position
     *            position
     */
    public void playByClickList(int position) {
        // position must be a valid musicList index. errorCode is cleared so that an old error does
        // not steer the next completion.
        currentIndex = position;
        setAVsourceUrl(musicList.get(currentIndex).getUrl());
        handler.sendEmptyMessage(MSG_UPDATE_MUSIC_INFO);
        setPlayerStatus(getPrepareStatus());
        prepare();
        errorCode = 0;
    }

    /**
     * play next music
     */
    public void playNextMusic() {
        if (musicList != null && musicList.size() > 0) {
            // A manual next in single mode still steps in list order, because repeating the same
            // track would do nothing visible.
            forwardDirection = true;
            if (playMode == PlayMode.Play_Single) {
                computeNextIndex(musicList, PlayMode.Play_List);
            } else {
                computeNextIndex(musicList, playMode);
            }
            currentIndex = nextIndex;
            setAVsourceUrl(musicList.get(currentIndex).getUrl());
            handler.sendEmptyMessage(MSG_UPDATE_MUSIC_INFO);
            setPlayerStatus(getPrepareStatus());
            prepare();
            errorCode = 0;
        }
    }

    /**
     * play previous music
     */
    public void playPreviousMusic() {
        if (musicList != null && musicList.size() > 0) {
            // With forwardDirection false, list mode steps back once, for example from index 0 of
            // 5 to index 4.
            forwardDirection = false;
            if (playMode == PlayMode.Play_Single) {
                computeNextIndex(musicList, PlayMode.Play_List);
            } else {
                computeNextIndex(musicList, playMode);
            }
            currentIndex = nextIndex;
            setAVsourceUrl(musicList.get(currentIndex).getUrl());
            handler.sendEmptyMessage(MSG_UPDATE_MUSIC_INFO);
            setPlayerStatus(getPrepareStatus());
            prepare();
            errorCode = 0;
        }
    }

    /**
     * play video by click episode
     * @param url
     *            play url
     */
    public void playVideoByClick(String url) {
        // With autoPlayNext cleared, the completion of this URL skips the automatic next step
        // once.
        autoPlayNext = false;
        setAVsourceUrl(url);
        setPlayerStatus(getPrepareStatus());
        playerView.setPlayButtonStatus(true);
        prepare();
        errorCode = 0;
    }

    public void prepare() {
        Logger.debug(TAG, "prepare to play...");
        // Order matters: pendingFirstFrame is re-armed and the prepare component selected before
        // curStatus.prepare() runs, so the prepare component does the work and the next first tick
        // repeats the first-frame setup.
        pendingFirstFrame = true;
        setPlayerStatus(prepareStatus);
        playerStatus = PlayerPhase.PLAYER_PREPARING;
        curStatus.prepare();
        playerView.showVideoLoadProgressBar(true, true);
        playerView.setPlayButtonStatus(true);
        if (playType == 1) {
            // Music restores the saved play mode (default 2) by using it as an index into
            // PlayMode.values().
            int playMode = FileUtil.getSharedPreferencesKey(
                    playerView.getActivity(), "play_mode", 2);
            this.playMode = PlayMode.values()[playMode];
            playerView.setPlayModeHighLight(playMode);
        } else {
            if (handler != null) {
                // Video gets a 60-second load timeout (message 9). The first frame, an error or
                // removeLoadTimeoutMessage cancels it.
                handler.sendEmptyMessageDelayed(MSG_LOAD_TIMEOUT, 60 * 1000);
            }
        }
    }

    /**
     * prepare for next av
     */
    public void prepareForNextAV() {
        handler.sendEmptyMessage(MSG_PREPARE_NEXT);
    }

    /**
     * raise volume
     */
    public void raiseVolume(AudioManager am) {
        if (am != null) {
            am.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_SHOW_UI);
        }
    }

    /**
     * rapid play backward
     */
    public void rapidBackPlay() {
        // Sets a backward step of 60 and routes the request through the rapid-play component.
        rapidDirection = DIRECTION_BACKWARD;
        rapidStep = 60;
        setPlayerStatus(rapidPlayStatus);
        rapidPlay();
    }

    /**
     * rapid play forward
     */
    public void rapidForwardPlay() {
        rapidDirection = DIRECTION_FORWARD;
        rapidStep = 60;
        setPlayerStatus(rapidPlayStatus);
        rapidPlay();
    }

    /**
     * rapid play
     */
    public void rapidPlay() {
        Logger.debug(TAG, "rapid play" + curStatus);
        curStatus.rapidPlay();
    }

    public void removeLoadTimeoutMessage() {
        if (handler != null) {
            handler.removeMessages(MSG_LOAD_TIMEOUT);
        }
    }

    public void removeUpdateMusicInfo() {
        if (handler != null) {
            handler.removeMessages(MSG_UPDATE_MUSIC_INFO);
        }
    }

    public void removeUpdatePlayProgress() {
        if (handler != null) {
            handler.removeMessages(MSG_UPDATE_PROGRESS);
        }
    }

    /**
     * resume play
     * @return resume state
     */
    public boolean resume() {
        Logger.debug(TAG, "resume play:" + curStatus.getClass().getSimpleName()
                + " resume() = ");
        return curStatus.resume();
    }

    public void setAVList(ArrayList<Music> list) {
        musicList = list;
    }

    public void setAVsourceUrl(final String url) {
        avSourceUrl = url;
        systemPlayerSourceUrl = url;
    }

    /**
     * The system-player URL can differ from the main one; message 8 passes the raw URL for both.
     */
    public void setAVsourceUrl(final String url, final String error) {
        avSourceUrl = url;
        systemPlayerSourceUrl = error;
    }

    /**
     * This overload sets the multi-part URL list and its alternate list, not the single source
     * URLs.
     */
    public void setAVsourceUrl(final ArrayList<String> urls,
            final ArrayList<String> errors) {
        videoPlayUrls = urls;
        videoPlayUrlsAlt = errors;
    }

    public void setBg(String url) {
        // Loading is asynchronous: the listener blurs the image and fades it in later on the UI
        // thread.
        ImageLoader.getInstance()
                .loadImage(url, new BackgroundLoadListener(this));
    }

    public void setCurrentEpisodeIndex(int currentEpisodeIndex) {
        this.currentEpisodeIndex = currentEpisodeIndex;
    }

    public void setCurrentMutiPartIndex(int currentMutiPartIndex) {
        this.multiPartIndex = currentMutiPartIndex;
    }

    public void setCurrentPlayIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setIsAdaptResolution(boolean adaptResolution) {
        this.adaptResolution = adaptResolution;
    }

    public void setIsEpisodePlaying(boolean episodePlaying) {
        this.episodePlaying = episodePlaying;
    }

    public void setIsFinishPlayActivity(boolean isFinish) {
        this.finishRequested = isFinish;
    }

    public void setIsMutiPartVideo(boolean isMutiPart) {
        this.multiPartVideo = isMutiPart;
    }

    public void setMusicListViewSelection(final ListView musicListView,
            final int selection) {
        if (musicListView != null) {
            musicListView.setSelection(currentIndex);
        }
    }

    public void setOptions(DisplayImageOptions options) {
        this.displayOptions = options;
    }

    public void setPlayMode(int playMode) {
        // Maps 0 to random, 1 to single and 2 to list. Any other value keeps the current mode,
        // which is saved again, while the raw value still goes to the highlight.
        if (playMode == 0) {
            this.playMode = PlayMode.Play_Random;
        }
        if (1 == playMode) {
            this.playMode = PlayMode.Play_Single;
        }
        if (2 == playMode) {
            this.playMode = PlayMode.Play_List;
        }
        FileUtil.setSharedPreferencesKey(playerView.getActivity(),
                "play_mode", this.playMode.getValue());
        playerView.setPlayModeHighLight(playMode);
    }

    public void setPlayerStatus(PlayerComponent playerStatus) {
        curStatus = playerStatus;
    }

    public void setRapidStep(int rapidStep) {
        this.rapidStep = rapidStep;
    }

    public void setRawErrorForTransUrl(String errorUrl) {
        this.rawErrorUrl = errorUrl;
    }

    public void setStartPlayPos(int pos) {
        startPos = pos;
    }

    public void setVideoPlayUrls(ArrayList<String> avList) {
        this.videoPlayUrls = avList;
    }

    public void showCachingBar() {
        if (playerView.getControlBar() != null) {
            playerView.getControlBar().setVisibility(View.VISIBLE);
        }
    }

    /**
     * update play progress
     */
    public void updatePlayProgress() {
        // Message 1 restarts the once-a-second progress loop if it had stopped.
        if (handler != null) {
            handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
        }
    }

    /**
     * update progress
     */
    public void updateProgress() {
        // Called on every progress tick by the handler; the current component decides what to
        // refresh.
        curStatus.updateProgress();
    }
}
