package com.baidu.cyberplayer.core;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The view the app plays through. start() has BVideoViewHandler build a CyberPlayerController and
 * a CyberPlayerSurface; once the surface exists the controller plays the path on it, and the
 * controller's events reach this view's listeners. Positions and durations are whole seconds.
 */
public class BVideoView extends RelativeLayout implements CyberPlayerController.CyberPlayerControllerListener,
        SurfaceHolder.Callback {

    public static final int DECODE_HW = CyberPlayer.DECODE_HW;
    public static final int DECODE_SW = CyberPlayer.DECODE_SW;

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnErrorListener {
        boolean onError(int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(int what, int extra);
    }

    public interface OnPlayingBufferCacheListener {
        void onPlayingBufferCache(int percent);
    }

    /** A playback control bar that follows the player's state and position. */
    interface ViewController {
        void UpdateUI(CyberPlayerController.PLAYER_STATUS status);

        int getVisibility();

        void hide();

        void setMax(int max);

        void setProgress(int position);

        void setCache(int position);
    }

    static String mAK = "";
    static String mSK = "";

    /** Control bar refresh: every REFRESH_DELAY ms; hidden after REFRESH_COUNT refreshes. */
    final int REFRESH_DELAY = 500;
    final int REFRESH_COUNT = 10;

    Context context;
    String strVideoPath;
    Handler mUIHandler;
    boolean mIsAutoVCT = false;
    int mDecodeMode = DECODE_SW;
    boolean mShowCacheInfo = true;
    volatile CyberPlayerController.PLAYER_STATUS mCurPlayerStatus = CyberPlayerController.PLAYER_STATUS.PLAYER_IDLE;
    CyberPlayerController mPlayerController;
    CyberPlayerSurface mMediaSurface;
    RelativeLayout mHolder;
    boolean mRetainLastFrame = false;
    ViewController viewController;
    int mRefreshCount = 0;
    int miDuration = 0;

    /** A seek asked for before the player is prepared, made once it is (seconds; -1 for none). */
    private double mPendingSeek = -1;
    private ProgressBar mCacheStatus;
    private TextView mCacheHint;

    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;
    private OnPlayingBufferCacheListener mOnPlayingBufferCacheListener;

    public BVideoView(Context context) {
        this(context, null, 0, null);
    }

    public BVideoView(Context context, String libName) {
        this(context, null, 0, libName);
    }

    public BVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, null);
    }

    public BVideoView(Context context, AttributeSet attrs, String libName) {
        this(context, attrs, 0, libName);
    }

    public BVideoView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, null);
    }

    /**
     * @param libName the folder holding the native player libraries, or null for the app's own
     */
    public BVideoView(Context context, AttributeSet attrs, int defStyle, String libName) {
        super(context, attrs, defStyle);
        this.context = context;
        if (libName != null) {
            CyberPlayerController.setNativeLlibsDirectory(libName);
        }
        mUIHandler = new BVideoViewHandler(this);
        mHolder = new RelativeLayout(context);
        addView(mHolder, new RelativeLayout.LayoutParams(-1, -1));
        RelativeLayout.LayoutParams center = new RelativeLayout.LayoutParams(-2, -2);
        center.addRule(RelativeLayout.CENTER_IN_PARENT);
        mCacheStatus = new ProgressBar(context);
        mCacheStatus.setVisibility(View.GONE);
        addView(mCacheStatus, center);
        RelativeLayout.LayoutParams below = new RelativeLayout.LayoutParams(-2, -2);
        below.addRule(RelativeLayout.CENTER_HORIZONTAL);
        below.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mCacheHint = new TextView(context);
        mCacheHint.setVisibility(View.GONE);
        addView(mCacheHint, below);
    }

    public static void setAKSK(String ak, String sk) {
        mAK = ak;
        mSK = sk;
    }

    public void setVideoPath(String path) {
        strVideoPath = path;
    }

    /** Starts the path set last, or resumes a paused playback. */
    public void start() {
        if (mCurPlayerStatus == CyberPlayerController.PLAYER_STATUS.PLAYER_IDLE) {
            mUIHandler.sendEmptyMessage(2);
        } else if (mPlayerController != null) {
            mPlayerController.resume();
        }
    }

    public void pause() {
        if (mPlayerController != null) {
            mPlayerController.pause();
        }
    }

    public void resume() {
        if (mPlayerController != null) {
            mPlayerController.resume();
        }
    }

    public void seekTo(double seconds) {
        if (mCurPlayerStatus == CyberPlayerController.PLAYER_STATUS.PLAYER_PREPARED && mPlayerController != null) {
            mPlayerController.seekTo(seconds);
        } else {
            mPendingSeek = seconds;
        }
    }

    /** Ends playback; the controller is released by the handler. */
    public void stopPlayback() {
        mPendingSeek = -1;
        mCurPlayerStatus = CyberPlayerController.PLAYER_STATUS.PLAYER_IDLE;
        mUIHandler.sendEmptyMessage(3);
    }

    public boolean isPlaying() {
        return mPlayerController != null && mPlayerController.isPlaying();
    }

    public int getCurrentPosition() {
        return mPlayerController == null ? 0 : (int) mPlayerController.getCurrentPosition();
    }

    public int getDuration() {
        return mPlayerController == null ? 0 : (int) mPlayerController.getDuration();
    }

    public int getVideoWidth() {
        return mPlayerController == null ? 0 : mPlayerController.getVideoWidth();
    }

    public int getVideoHeight() {
        return mPlayerController == null ? 0 : mPlayerController.getVideoHeight();
    }

    /** DECODE_HW (0) or DECODE_SW (1), for the next playback. */
    public void setDecodeMode(int mode) {
        mDecodeMode = mode;
        if (mPlayerController != null) {
            mPlayerController.setDecodeMode(mode);
        }
    }

    public void setVideoScalingMode(int mode) {
        if (mPlayerController != null) {
            mPlayerController.setVideoScalingMode(mode);
        }
    }

    public void showCacheInfo(boolean show) {
        mShowCacheInfo = show;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setOnPlayingBufferCacheListener(OnPlayingBufferCacheListener listener) {
        mOnPlayingBufferCacheListener = listener;
    }

    void showCacheStatus(boolean show) {
        mCacheStatus.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    void showCacheHint(boolean show) {
        mCacheHint.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    void updateCacheHint(String hint) {
        mCacheHint.setText(hint);
    }

    void updateVideoProgress(int position) {
        if (viewController != null) {
            viewController.setProgress(position);
        }
    }

    void updateTotalCache(int position) {
        if (viewController != null) {
            viewController.setCache(position);
        }
    }

    // CyberPlayerController's events

    @Override
    public void onPlayStatusChanged(CyberPlayerController.PLAYER_STATUS status, int videoWidth, int videoHeight) {
        mCurPlayerStatus = status;
        mUIHandler.sendEmptyMessage(3);
    }

    @Override
    public void onPrePared() {
        if (mPendingSeek > 0 && mPlayerController != null) {
            mPlayerController.seekTo(mPendingSeek);
        }
        mPendingSeek = -1;
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared();
        }
    }

    @Override
    public void onCompletion() {
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion();
        }
    }

    @Override
    public boolean onError(int what, int extra) {
        return mOnErrorListener != null && mOnErrorListener.onError(what, extra);
    }

    @Override
    public void onInfo(int info, int value) {
        if (mOnInfoListener != null) {
            mOnInfoListener.onInfo(info, value);
        }
    }

    @Override
    public void onCacheStatusChanged(CyberPlayerController.CACHE_STATUS status) {
        mUIHandler.sendMessage(Message.obtain(mUIHandler, 5, status));
    }

    @Override
    public void onCachingUpdate(int percent) {
        mUIHandler.sendMessage(Message.obtain(mUIHandler, 7, percent, 0));
    }

    @Override
    public void onPlayingBufferCache(int percent) {
        mUIHandler.sendMessage(Message.obtain(mUIHandler, 6, percent, 0));
        if (mOnPlayingBufferCacheListener != null) {
            mOnPlayingBufferCacheListener.onPlayingBufferCache(percent);
        }
    }

    @Override
    public void onSeekCompleted() {
    }

    // The surface BVideoViewHandler made: playback starts on it once it exists.

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mPlayerController != null && mCurPlayerStatus == CyberPlayerController.PLAYER_STATUS.PLAYER_IDLE) {
            mPlayerController.startPlay(strVideoPath, mMediaSurface);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
