/*
 * Wraps two playback engines behind one player API: the platform MediaPlayer for hardware decoding
 * and CyberPlayerCore for software decoding. mDecodeMode picks which engine receives most calls.
 * prepareAsync posts work to a CyberPlayerEventHandler on a private background HandlerThread. That
 * handler moves the volatile mPlayerStatus through SNIFFERMETADATA and PREPARING, sets the source
 * and asks the chosen engine to prepare. Engine callbacks arrive through the implemented listener
 * interfaces, update mPlayerStatus (PLAYING on prepare, IDLE on completion or error) and are
 * forwarded to one shared set of CyberPlayer listeners. Most getters and controls act only in
 * PLAYING, so set the decode mode, source and display before prepareAsync, and call release last.
 */
package com.baidu.cyberplayer.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Process;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.baidu.cyberplayer.internal.utils.CyberPlayerAuth;
import com.baidu.cyberplayer.internal.utils.CyberPlayerCommonUtils;
import com.baidu.cyberplayer.internal.utils.CyberPlayerCommonUtils.CPUInfo;
import com.baidu.cyberplayer.internal.utils.CyberPlayerLog;
import com.baidu.cyberplayer.statistic.StatisticPoster;
import com.baidu.cyberplayer.utils.VersionManager;

import java.io.IOException;
import java.net.URLEncoder;

class CyberPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener,
        SurfaceHolder.Callback, CyberPlayerCore.OnBufferingUpdateListener, CyberPlayerCore.OnCompletionListener,
        CyberPlayerCore.OnErrorListener, CyberPlayerCore.OnInfoListener, CyberPlayerCore.OnPlayingBufferCacheListener,
        CyberPlayerCore.OnPlayingStatusListener, CyberPlayerCore.OnPreparedListener, CyberPlayerCore.OnSeekCompleteListener,
        CyberPlayerCore.OnVideoSizeChangedListener {
    /**
     * DECODE_HW routes calls to the platform MediaPlayer and DECODE_SW routes them to
     * CyberPlayerCore; setDecodeMode accepts no other value.
     */
    public static final int DECODE_HW = 0;
    public static final int DECODE_SW = 1;
    public static final int MEDIA_ERROR_EIO = 305;
    public static final int MEDIA_ERROR_INVALID_INPUTFILE = 302;
    public static final int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 200;
    public static final int MEDIA_ERROR_NO_INPUTFILE = 301;
    public static final int MEDIA_ERROR_NO_SUPPORTED_CODEC = 303;
    public static final int MEDIA_ERROR_SERVER_DIED = 100;
    public static final int MEDIA_ERROR_SET_VIDEOMODE = 304;
    public static final int MEDIA_ERROR_UAS_ERRORPARAM = 513;
    public static final int MEDIA_ERROR_UAS_ERR_USER_SIGN = 546;
    public static final int MEDIA_ERROR_UAS_USER_NOT_EXIT = 543;
    public static final int MEDIA_ERROR_UNKNOWN = 1;
    public static final int MEDIA_INFO_BAD_INTERLEAVING = 800;
    public static final int MEDIA_INFO_BUFFERING_END = 702;
    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_METADATA_UPDATE = 802;
    public static final int MEDIA_INFO_NOT_SEEKABLE = 801;
    public static final int MEDIA_INFO_PLAYING_AVDIFFERENCE = 851;
    public static final int MEDIA_INFO_PLAYING_QUALITY = 850;
    public static final int MEDIA_INFO_UNKNOWN = 1;
    public static final int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;
    /**
     * Only these two values are kept by setVideoScalingMode; any other value falls back to the
     * cropping mode.
     */
    public static final int VIDEO_SCALING_MODE_SCALE_TO_FIT = 1;
    public static final int VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING = 2;

    String TAG = "CyberPlayer";

    /**
     * Both engines are built in the constructor and both keep this object as their listener, but
     * most calls go only to the one matching mDecodeMode.
     */
    CyberPlayerCore corePlayer = null;
    MediaPlayer mediaPlayer = null;
    private Context mContext = null;
    /**
     * Defaults to software decoding; setDecodeMode can change it only while the status is IDLE.
     */
    int mDecodeMode = DECODE_SW;
    /**
     * The event handler may replace this with a transcoding URL during prepare, so after
     * prepareAsync it can differ from what setDataSource stored, and isAuthorized then checks the
     * new URL.
     */
    String mDataSource = null;
    /**
     * When true and decoding in SW mode, the handler fetches metadata and may rewrite an http(s)
     * source to a transcoding URL; otherwise the source is played as given.
     */
    boolean mAutoVCT = false;
    private int mTranscodeLevel = 1073;
    /**
     * Read once in the constructor from the default display and used only to compute
     * mDeviceAbility.
     */
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;
    private CPUInfo mCpuInfo = null;
    /**
     * Score from guessDeviceAbility; getTrancodeLevelWithDeviceAbility only maps values in (0, 1],
     * so anything outside that range means no transcoding.
     */
    private double mDeviceAbility = 0;
    /**
     * Filled by the handler's first event only when mAutoVCT is on; stays null otherwise or when
     * the core returns none, which skips transcoding.
     */
    CBMetaData mMetaData = null;
    /**
     * Volatile because the handler thread and the engine callbacks write it while the caller's
     * thread reads it in every getter and control.
     */
    volatile PLAYER_STATUS mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
    /**
     * Applied to the core just before prepare and again whenever setVideoScalingMode runs while
     * preparing or playing.
     */
    int mScaleMode = VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING;

    /**
     * Static, so one key pair is shared by every instance; setBAEKey sets it and the event handler
     * reads it to build and sign the transcoding URL.
     */
    static String msAK = "";
    static String msSK = "";

    private CyberPlayerOnPreparedListener mOnPreparedListener;
    private CyberPlayerOnCompletionListener mOnCompletionListener;
    private CyberPlayerOnPlayingBufferCacheListener mOnPlayingBufferCacheListener;
    private CyberPlayerOnErrorListener mOnErrorListener;
    private CyberPlayerOnInfoListener mOnInfoListener;
    private CyberPlayerOnBufferingUpdateListener mOnBufferingUpdateListener;
    private CyberPlayerOnSeekCompleteListener mOnSeekCompleteListener;
    private CyberPlayerOnVideoSizeChangedListener mOnVideoSizeChangedListener;

    /**
     * Appends key to url, URL-encodes the whole string, and returns the MD5 of the encoded text
     * from toMd5; the handler passes "mediaId_level_source" as url.
     */
    static String getSignForURL(String url, String key) {
        String sign = null;
        String tmp = null;
        tmp = url + key;
        tmp = URLEncoder.encode(tmp);
        sign = CyberPlayerCommonUtils.toMd5(tmp);
        return sign;
    }

    /**
     * 设置BAE KEY
     */
    public static void setBAEKey(String Ak, String Sk) {
        msAK = Ak;
        msSK = Sk;

        // The same pair is handed to the statistics poster and the auth helper, so both see the
        // latest values.
        StatisticPoster.setDeveloperAK(msAK);
        CyberPlayerAuth.setBAEKey(msAK, msSK);
    }

    /**
     * 设置播放器内核中打印输出的日志级别
     *
     * @param level 日志输出级别
     */
    public static void setLogLevel(int level) {
        CyberPlayerLog.setLogLevel(level);
        CyberPlayerCore.setLogLevel(level);
    }

    /**
     * 设置播放器内核的buffer大小
     *
     * @param bufferSize buffer大小
     */
    public static void setNativeBufferSize(long bufferSize) {
        CyberPlayerCore.setNativeBufferSize(bufferSize);
    }

    /**
     * 设置native库的文件服务目录
     *
     * @param filesDir 文件服务目录
     */
    public static void setNativeFilesDirectory(String filesDir) {
        CyberPlayerCore.setNativeFilesDirectory(filesDir);
    }

    /**
     * 设置播放器内核加载so库的名称
     *
     * @param ffmpeg 音视频解码so库名称
     * @param player 播放器so库名称
     */
    public static void setNativeLibsFileName(String ffmpeg, String player) {
        // Note the core receives the player library name first and the ffmpeg name second, the
        // reverse of this method's parameter order.
        CyberPlayerCore.setNativeLibsFileName(player, ffmpeg);
    }

    /**
     * 设置native so库的路径
     *
     * @param libDir native so库的路径
     */
    public static void setNativeLlibsDirectory(String libDir) {
        CyberPlayerCore.setNativeLlibsDirectory(libDir);
    }

    /**
     * 运行态参数设置接口
     *
     * @param keyStr 参数key值
     * @param value  参数value值
     */
    public static void setParametKey(String keyStr, String value) {
        CyberPlayerCore.setParametKey(keyStr, value);
    }

    /**
     * 设置HTTP请求的UserAgent字段
     *
     * @param userAgent：HTTP请求的UserAgent字段
     */
    public static void setUserAgent(String userAgent) {
        CyberPlayerCore.setUserAgent(userAgent);
    }

    /**
     * 返回当前播放器的解码模式
     *
     * @return 当前解码模式
     */
    public int getCurrentDecodeMode() {
        return mDecodeMode;
    }

    /**
     * 返回当前播放时间戳
     *
     * @return 当前播放时间戳(单位：s)
     */
    public double getCurrentPosition() {
        double cposition = 0.0;

        // Outside PLAYING this returns 0.0 without touching either engine, including while
        // paused-after-prepare is impossible to tell apart from idle.
        if (mPlayerStatus != PLAYER_STATUS.PLAYER_PLAYING) {
            return cposition;
        }

        if (mDecodeMode == DECODE_HW) {
            if (mediaPlayer != null) {
                // MediaPlayer reports whole milliseconds; multiplying by 1.0 forces floating
                // division, so 12345 ms becomes 12.345 s instead of truncating to 12.
                cposition = 1.0 * mediaPlayer.getCurrentPosition() / 1000;
            }
        } else {
            if (corePlayer != null) {
                cposition = corePlayer.getCurrentPosition();
            }
        }

        return cposition;
    }

    /**
     * 返回当前播放文件的时长
     *
     * @return 当前播放文件的时长(单位：s)
     */
    public double getDuration() {
        double duration = 0.0;

        if (mPlayerStatus != PLAYER_STATUS.PLAYER_PLAYING) {
            return duration;
        }

        if (mDecodeMode == DECODE_HW) {
            if (mediaPlayer != null) {
                duration = 1.0 * mediaPlayer.getDuration() / 1000;
            }
        } else {
            if (corePlayer != null) {
                // The core value is returned unchanged, already in seconds as documented above.
                duration = corePlayer.getDuration();
            }
        }

        return duration;
    }

    /**
     * 返回当前播放文件的时长
     *
     * @param type 媒体信息类型
     * @return 当前播放文件的时长(单位：s)
     */
    public double getDuration(int type) {
        double ret = 0;

        // Type 0 while playing yields the same value getDuration() returns. Other calls return
        // the core's value for the type in SW mode, and 0 in HW mode.
        if (mPlayerStatus == PLAYER_STATUS.PLAYER_PLAYING && type == 0) {
            if (mDecodeMode == DECODE_HW) {
                if (mediaPlayer != null) {
                    ret = 1.0 * mediaPlayer.getDuration() / 1000;
                }
            } else {
                if (corePlayer != null) {
                    ret = corePlayer.getDuration();
                }
            }
        } else {
            if (corePlayer != null) {
                if (mDecodeMode != DECODE_HW) {
                    ret = corePlayer.getDuration(type);
                }
            }
        }

        return ret;
    }

    /**
     * 返回播放器版本号
     *
     * @return 播放器版本号
     */
    public String getVersion() {
        // Always asks the core, whatever the decode mode; returns null once release has cleared
        // it.
        if (corePlayer != null) {
            return corePlayer.getVersion();
        } else {
            return null;
        }
    }

    /**
     * 获取视频高度
     *
     * @return 视频高度
     */
    public int getVideoHeight() {
        int height = 0;

        if (mPlayerStatus != PLAYER_STATUS.PLAYER_PLAYING) {
            return height;
        }

        if (mDecodeMode == DECODE_HW) {
            if (mediaPlayer != null) {
                height = mediaPlayer.getVideoHeight();
            }
        } else {
            if (corePlayer != null) {
                height = corePlayer.getVideoHeight();
            }
        }

        return height;
    }

    /**
     * 获取视频宽度
     *
     * @return 视频宽度
     */
    public int getVideoWidth() {
        int width = 0;

        if (mPlayerStatus != PLAYER_STATUS.PLAYER_PLAYING) {
            return width;
        }

        if (mDecodeMode == DECODE_HW) {
            if (mediaPlayer != null) {
                width = mediaPlayer.getVideoWidth();
            }
        } else {
            if (corePlayer != null) {
                width = corePlayer.getVideoWidth();
            }
        }

        return width;
    }

    /**
     * 返回播放器是否正在播放状态
     *
     * @return true: 播放中, false：没有播放
     */
    public boolean isPlaying() {
        // PLAYING only means the engine reported prepared, so the actual state is asked from the
        // engine and is false while paused.
        if (mPlayerStatus != PLAYER_STATUS.PLAYER_PLAYING) {
            return false;
        }

        boolean isPlaying = false;

        if (mDecodeMode == DECODE_HW) {
            if (mediaPlayer != null) {
                isPlaying = mediaPlayer.isPlaying();
            }
        } else {
            if (corePlayer != null) {
                isPlaying = corePlayer.isPlaying();
            }
        }

        return isPlaying;
    }

    /**
     * Both overloads of each callback forward to the same CyberPlayer listener with this as the
     * source, so listeners cannot tell which engine raised the event.
     */
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (mOnBufferingUpdateListener != null) {
            mOnBufferingUpdateListener.onBufferingUpdate(this, percent);
        }
    }

    public void onBufferingUpdate(CyberPlayerCore cp, int percent) {
        if (mOnBufferingUpdateListener != null) {
            mOnBufferingUpdateListener.onBufferingUpdate(this, percent);
        }
    }

    /**
     * Status drops to IDLE before the listener runs, so inside onCompletion the getters return 0
     * and setDecodeMode is allowed again.
     */
    public void onCompletion(MediaPlayer mp) {
        mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion(this);
        }
    }

    public void onCompletion(CyberPlayerCore cp) {
        mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion(this);
        }
    }

    /**
     * Returns the listener's result, or false when none is set; for MediaPlayer a false return
     * makes the platform also call onCompletion.
     */
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
        boolean ret = false;

        if (mOnErrorListener != null) {
            ret = mOnErrorListener.onError(this, what, extra);
        } else {
            ret = false;
        }

        return ret;
    }

    public boolean onError(CyberPlayerCore cp, int what, int extra) {
        mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
        boolean ret = false;

        if (mOnErrorListener != null) {
            ret = mOnErrorListener.onError(this, what, extra);
        } else {
            ret = false;
        }

        return ret;
    }

    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        boolean ret = false;

        if (mOnInfoListener != null) {
            ret = mOnInfoListener.onInfo(this, what, extra);
        } else {
            ret = false;
        }

        return ret;
    }

    public boolean onInfo(CyberPlayerCore cp, int what, int extra) {
        boolean ret = false;

        if (mOnInfoListener != null) {
            ret = mOnInfoListener.onInfo(this, what, extra);
        } else {
            ret = false;
        }

        return ret;
    }

    /**
     * Only the core reports this event; MediaPlayer has no equivalent callback.
     */
    public void onPlayingBufferCache(CyberPlayerCore cp, int percent) {
        if (mOnPlayingBufferCacheListener != null) {
            mOnPlayingBufferCacheListener.onPlayingBufferCache(this, percent);
        }
    }

    /**
     * PLAYING is set on prepared, not on start; start must still be called to begin playback.
     */
    public void onPrepared(MediaPlayer mp) {
        mPlayerStatus = PLAYER_STATUS.PLAYER_PLAYING;
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared(this);
        }
    }

    public void onPrepared(CyberPlayerCore cp) {
        mPlayerStatus = PLAYER_STATUS.PLAYER_PLAYING;
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared(this);
        }
    }

    public void onSeekComplete(MediaPlayer mp) {
        if (mOnSeekCompleteListener != null) {
            mOnSeekCompleteListener.onSeekComplete(this);
        }
    }

    public void onSeekComplete(CyberPlayerCore cp) {
        if (mOnSeekCompleteListener != null) {
            mOnSeekCompleteListener.onSeekComplete(this);
        }
    }

    /**
     * Core status reports are ignored; mPlayerStatus changes only through the prepare, completion
     * and error callbacks and this class's own methods.
     */
    public void onStatusChanged(CyberPlayerCore cyberplayercore, int i) {

    }

    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (mOnVideoSizeChangedListener != null) {
            mOnVideoSizeChangedListener.onVideoSizeChanged(this, width, height);
        }
    }

    public void onVideoSizeChanged(CyberPlayerCore cp, int width, int height) {
        if (mOnVideoSizeChangedListener != null) {
            mOnVideoSizeChangedListener.onVideoSizeChanged(this, width, height);
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        // Pausing leaves mPlayerStatus at PLAYING, which is why isPlaying asks the engine.
        if (mPlayerStatus != PLAYER_STATUS.PLAYER_PLAYING) {
            return;
        }

        if (mDecodeMode == DECODE_HW) {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        } else {
            if (corePlayer != null) {
                corePlayer.pause();
            }
        }
    }

    /**
     * Prepares, Wait for Metadata sniffer
     */
    public void prepareAsync() {
        // Returns at once; the handler thread runs the sniff step, then the prepare step, and
        // onPrepared arrives later on an engine callback.
        mEventHandler.sendEmptyMessage(EVENT_PLAYTASK);
    }

    /**
     * 释放资源
     */
    public void release() {
        // Engines are released first, then pending events are dropped and the thread is quit, so
        // no queued event runs against the cleared engine fields.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (corePlayer != null) {
            corePlayer.release();
            corePlayer = null;
        }

        //relase event handler and thread
        if (mEventHandler != null) {
            mEventHandler.removeMessages(EVENT_PLAYTASK);
            mEventHandler.removeMessages(UIEVENT_PREPARE);
            mEventHandler = null;
        }

        if (mHandlerThread != null) {
            mHandlerThread.quit();
            mHandlerThread = null;
        }

        mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
    }

    /**
     * 重置播放器
     */
    public void reset() {
        // While sniffing, a queued play task is removed so it does not start preparation again
        // after the reset.
        if (mPlayerStatus == PLAYER_STATUS.PLAYER_SNIFFERMETADATA) {
            mEventHandler.removeMessages(EVENT_PLAYTASK);
        }

        // Both engines are reset regardless of decode mode.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }

        if (corePlayer != null) {
            corePlayer.reset();
        }
        mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
    }

    /**
     * 播放跳转
     *
     * @param seconds 跳转播放时间戳(单位：s)
     */
    public void seekTo(double seconds) {
        // HW mode truncates to whole milliseconds: 2.5 gives 2500.
        if (mPlayerStatus != PLAYER_STATUS.PLAYER_PLAYING) {
            return;
        }

        if (mDecodeMode == DECODE_HW) {
            if (mediaPlayer != null) {
                mediaPlayer.seekTo((int) (1000 * seconds));
            }
        } else {
            if (corePlayer != null) {
                corePlayer.seekTo(seconds);
            }
        }
    }

    /**
     * 设置是否启用视频云端转码模式(默认为关闭)
     *
     * @param state true: 开启, false：关闭
     */
    public void setAutoVideoCloudTranscoding(boolean state) {
        mAutoVCT = state;
    }

    /**
     * 设置播放的媒体数据源
     *
     * @param path 媒体数据源
     */
    public void setDataSource(String path) throws IOException {
        // A null path is ignored and the previous source is kept; nothing else is validated here.
        if (path != null) {
            mDataSource = path;
        }
    }

    /**
     * 设置解码模式
     *
     * @param mode：<br>
     *                         DECODE_HW: 硬解码模式<br>
     *                                 DECODE_SW: 软解码模式<br>
     * @return 是否设置成功
     */
    public boolean setDecodeMode(int mode) {
        boolean ret = false;
        // Any state other than IDLE, that is from prepareAsync until completion, error, reset or a
        // stop during sniffing, rejects the change and returns false.
        if (mPlayerStatus != PLAYER_STATUS.PLAYER_IDLE) {
            return ret;
        }

        // Values other than the two modes return false and leave mDecodeMode unchanged.
        if (mode == DECODE_HW || mode == DECODE_SW) {
            mDecodeMode = mode;
            ret = true;
        }

        return ret;
    }

    /**
     * 设置视频渲染视图
     *
     * @param surface 视频渲染视图
     */
    public void setDisplay(CyberPlayerSurface surface) {
        // The display can be set only while IDLE or sniffing metadata; once preparing or playing
        // the call is ignored.
        if (mPlayerStatus == PLAYER_STATUS.PLAYER_PREPARING 
                || mPlayerStatus == PLAYER_STATUS.PLAYER_PLAYING) {
            return;
        }

        if (mDecodeMode == DECODE_HW) {
            if (mediaPlayer != null) {
                if (surface == null) {
                    mediaPlayer.setDisplay(null);
                } else {
                    // Detaching first and then attaching the new holder applies the surface in two
                    // steps.
                    mediaPlayer.setDisplay(null);
                    mediaPlayer.setDisplay(surface.getHolder());
                }
            }
        } else {
            if (corePlayer != null) {
                corePlayer.setDisplay(surface);
            }
        }
    }

    /**
     * 设置播放器缓存进度变化监听器
     *
     * @param listener 需要设置的监听器实例
     */
    public void setOnBufferingUpdateListener(CyberPlayerOnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    /**
     * 设置播放器完成监听器
     *
     * @param listener 需要设置的监听器实例
     */
    public void setOnCompletionListener(CyberPlayerOnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    /**
     * 设置播放器异常回调监听器
     *
     * @param listener 需要设置的监听器实例
     */
    public void setOnErrorListener(CyberPlayerOnErrorListener listener) {
        mOnErrorListener = listener;
    }

    /**
     * 设置播放器信息回调监听器
     *
     * @param listener 需要设置的监听器实例
     */
    public void setOnInfoListener(CyberPlayerOnInfoListener listener) {
        mOnInfoListener = listener;
    }

    /**
     * 设置播放准备缓存回调监听器
     *
     * @param listener 需要设置的监听器实例
     */
    public void setOnPlayingBufferCacheListener(CyberPlayerOnPlayingBufferCacheListener listener) {
        mOnPlayingBufferCacheListener = listener;
    }

    /**
     * 设置播放准备就绪回调监听器
     *
     * @param listener 需要设置的监听器实例
     */
    public void setOnPreparedListener(CyberPlayerOnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    /**
     * 设置播放Seek完成回调监听器
     *
     * @param listener 需要设置的监听器实例
     */
    public void setOnSeekCompleteListener(CyberPlayerOnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    /**
     * 设置视频尺寸变化回调监听器
     *
     * @param listener 需要设置的监听器实例
     */
    public void setOnVideoSizeChangedListener(CyberPlayerOnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    /**
     * 设置视频转码标准清晰度
     *
     * @param level 标准清晰度
     */
    public void setVideoCloudTransLevel(int level) {
        mTranscodeLevel = level;
    }

    /**
     * 设置视频画面的缩放模式
     *
     * @param mode：缩放模式<br>
     *         VIDEO_SCALING_MODE_SCALE_TO_FIT: ffit_xy模式<br>
     *                 VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING: ffit_max模式<br>
     */
    public void setVideoScalingMode(int mode) {
        // For example mode 0 or 3 stores VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING.
        if (mode == VIDEO_SCALING_MODE_SCALE_TO_FIT 
                ||mode == VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING) {
            mScaleMode = mode;
        } else {
            mScaleMode = VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING;
        }

        // In these states the mode is only stored; the handler applies it to the core just before
        // prepareAsync.
        if (mPlayerStatus == PLAYER_STATUS.PLAYER_IDLE 
                || mPlayerStatus == PLAYER_STATUS.PLAYER_SNIFFERMETADATA) {
            return;
        }

        if (mDecodeMode == DECODE_HW) {
            int sdkInt = Build.VERSION.SDK_INT;
        } else {
            corePlayer.setVideoScalingMode(mScaleMode);
        }
    }

    /**
     * 开始播放
     */
    public void start() {
        // Allowed while PREPARING as well as PLAYING, so start can be called before onPrepared
        // fires.
        if (mPlayerStatus != PLAYER_STATUS.PLAYER_PREPARING 
                && mPlayerStatus != PLAYER_STATUS.PLAYER_PLAYING) {
            return;
        }

        if (mDecodeMode == DECODE_HW) {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        } else {
            if (corePlayer != null) {
                // SW mode checks the current source against isAuthorized; on failure the core is
                // stopped and an error is logged, with no error callback.
                if (isAuthorized() == false) {
                    corePlayer.stop();
                    Log.e(TAG, "Authentication fails!");
                } else {
                    corePlayer.start();
                }
            }
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        // In HW mode stopping also calls the completion listener directly; mPlayerStatus is left
        // unchanged in this branch.
        if (mPlayerStatus == PLAYER_STATUS.PLAYER_PREPARING || mPlayerStatus == PLAYER_STATUS.PLAYER_PLAYING) {
            if (mDecodeMode == DECODE_HW) {
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    if (mOnCompletionListener != null) {
                        mOnCompletionListener.onCompletion(this);
                    }
                }
            } else {
                if (corePlayer != null) {
                    corePlayer.stop();
                }
            }
        } else if (mPlayerStatus == PLAYER_STATUS.PLAYER_SNIFFERMETADATA) {
            // During sniffing nothing has reached an engine yet, so dropping the queued play task
            // and returning to IDLE is enough.
            mEventHandler.removeMessages(EVENT_PLAYTASK);
            mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public void surfaceCreated(SurfaceHolder holder) {
        // Attaches the new holder to the MediaPlayer regardless of decode mode.
        mediaPlayer.setDisplay(holder);
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * These ids must match the literal case labels 0 and 1 in
     * CyberPlayerEventHandler.handleMessage.
     */
    private final int EVENT_PLAYTASK = 0;
    private final int UIEVENT_PREPARE = 1;

    private CyberPlayerEventHandler mEventHandler;
    private HandlerThread mHandlerThread;

    public CyberPlayer(Context ctx) {
        mContext = ctx;

        // The prepare sequence runs on this background-priority thread through mEventHandler,
        // keeping metadata fetch and source setup off the caller's thread.
        mHandlerThread = new HandlerThread("player event handler thread", Process.THREAD_PRIORITY_BACKGROUND);
        mHandlerThread.start();
        mEventHandler = new CyberPlayerEventHandler(this, mHandlerThread.getLooper());

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = ((WindowManager) this.mContext.getSystemService(Context.WINDOW_SERVICE));
        wm.getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;

        mCpuInfo = CyberPlayerCommonUtils.getCPUInfo();
        // CPU info and screen size combine into the score that later picks a transcoding level.
        mDeviceAbility = CyberPlayerCommonUtils.guessDeviceAbility(mCpuInfo, mScreenWidth, mScreenHeight);

        CyberPlayerLog.v(TAG, "|cpu type =  " + mCpuInfo.mCPUType + "|");
        CyberPlayerLog.v(TAG, "|cpu count =  " + mCpuInfo.mCPUCount + "|");
        CyberPlayerLog.v(TAG, "|cpu max freq =  " + mCpuInfo.mCPUMaxFreq + "|");
        CyberPlayerLog.v(TAG, "|screen resolution =  " + mScreenWidth + "x" + mScreenHeight + "|");
        CyberPlayerLog.v(TAG, "|device ability =  " + mDeviceAbility + "|");

        if (corePlayer == null) {
            corePlayer = new CyberPlayerCore(ctx);
            // initCore runs before any listener is registered on the core.
            corePlayer.initCore();
            /* 设置缓存进度变化监听*/
            corePlayer.setOnBufferingUpdateListener(this);
            /* 设置播放完成监听*/
            corePlayer.setOnCompletionListener(this);
            /* 设置异常监听*/
            corePlayer.setOnErrorListener(this);
            /* 设置信息工作监听*/
            corePlayer.setOnInfoListener(this);
            /* 设置播放准备监听 */
            corePlayer.setOnPreparedListener(this);

            corePlayer.setOnPlayingStatusListener(this);
            corePlayer.setOnSeekCompleteListener(this);

            corePlayer.setOnVideoSizeChangedListener(this);
            corePlayer.setOnPlayingBufferCacheListener(this);

            StatisticPoster.setCoreVersion(corePlayer.getVersion());
            VersionManager vm = new VersionManager();
            Log.i(TAG, "CorePlayer version[" + corePlayer.getVersion() + "]"
                    + ", SDK version[" + vm.getCurrentVersion() + "]");
        }

        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            /* 设置缓存进度变化监听*/
            mediaPlayer.setOnBufferingUpdateListener(this);
            /* 设置播放完成监听*/
            mediaPlayer.setOnCompletionListener(this);
            /* 设置异常监听*/
            mediaPlayer.setOnErrorListener(this);
            /* 设置信息工作监听*/
            mediaPlayer.setOnInfoListener(this);
            /* 设置播放准备监听 */
            mediaPlayer.setOnPreparedListener(this);

            mediaPlayer.setOnSeekCompleteListener(this);

            mediaPlayer.setOnVideoSizeChangedListener(this);
        }

        // The auth sign check runs once per construction, using the keys set earlier through
        // setBAEKey.
        CyberPlayerAuth cpa = CyberPlayerAuth.getInstance(mContext);
        cpa.checkAuthSign();

        StatisticPoster.setSdkVersion(VersionManager.getInstance().getCurrentVersion());

        mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
    }

    /**
     * Returns the transcoding level for the device's ability band, or null when the video already
     * fits that band's size. Each band has a width and height limit, and exceeding either one
     * triggers transcoding. For example, ability 0.3 and a 640x480 video exceeds 480x360, so it
     * returns "1073", while 480x360 returns null. An ability of 0 or less, or above 1.0, matches
     * no band and returns null.
     */
    final String getTrancodeLevelWithDeviceAbility(int width, int height) {
        String ret = null;

        if (mDeviceAbility > 0.0 && mDeviceAbility <= 0.2) {
            if (height <= 240 && width <= 320) {
                ret = null;
            } else {
                // 320X240
                ret = "1072";
            }
        } else if (mDeviceAbility > 0.2 && mDeviceAbility <= 0.4) {
            if (height <= 360 && width <= 480) {
                ret = null;
            } else {
                // 480X360
                ret = "1073";
            }
        } else if (mDeviceAbility > 0.4 && mDeviceAbility <= 0.7) {
            if (height <= 480 && width <= 640) {
                ret = null;
            } else {
                // 640X480
                ret = "1074";
            }
        } else if (mDeviceAbility > 0.7 && mDeviceAbility <= 1.0) {
            if (height <= 720 && width <= 1280) {
                ret = null;
            } else {
                // 1280X720
                ret = "1075";
            }
        }

        return ret;
    }
    
    private boolean isAuthorized() {
        boolean bAuthorized = true;
        
        // An empty source or a null context skips the check and counts as authorized.
        if (!mDataSource.equals("") && mContext != null) {
            CyberPlayerAuth cpa = CyberPlayerAuth.getInstance(mContext);
            if (mDataSource.startsWith("bdhd://") 
                    || mDataSource.startsWith("p2p://")) {
                bAuthorized = cpa.isIndexEnabled("06");
            } else if (mDataSource.startsWith("http://")
                    || mDataSource.startsWith("https://")) {
                if (mDataSource.endsWith(".m3u8")) {
                    bAuthorized = cpa.isIndexEnabled("02");
                } else {
                    bAuthorized = cpa.isIndexEnabled("01");
                }
            } else {
                if (mDataSource.endsWith(".rmvb")) {
                    bAuthorized = cpa.isIndexEnabled("03");
                } else {
                    bAuthorized = cpa.isIndexEnabled("01");
                }
            }
        }
        
        return bAuthorized;
    }

}
