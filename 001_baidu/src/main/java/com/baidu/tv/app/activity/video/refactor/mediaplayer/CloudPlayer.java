/*
 * Extends the BVideoView player so that one call to play(Intent) turns a launch intent into
 * playback. play first makes sure the native libraries are present, then asks the
 * ContentController, which owns all source state, for a URL. The controller answers through
 * contentCallback, which seeks, sets the path, starts playback and arms a 60-second
 * PlaybackTimeoutTask. The loadingInProgress flag is shared with that task and cleared by
 * onPrePared and onError, so the timeout raises an error only while loading is still pending. Most
 * other public methods forward to the controller.
 */
package com.baidu.tv.app.activity.video.refactor.mediaplayer;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.baidu.cyberplayer.core.BVideoView;
import com.baidu.tv.app.activity.video.refactor.mediaplayer.content.ContentCallback;
import com.baidu.tv.app.activity.video.refactor.mediaplayer.content.ContentController;
import com.baidu.tv.app.activity.video.refactor.mediaplayer.task.NativeLibsListener;
import com.baidu.tv.app.activity.video.refactor.mediaplayer.task.NativeLibsLoader;
import com.baidu.tv.app.activity.video.refactor.mediaplayer.task.ResolutionTask;
import com.baidu.tv.data.model.temp.video.EpisodeInfo;
import com.baidu.tv.data.model.temp.video.VideoLinkInfo;
import com.baidu.tv.util.Logger;
import com.baidu.tv.format.DataFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * TV版播放器视图
 * 
 * 1. 处理视频播放相关类
 * 2. 处理播放地址获取
 * 3. 处理解码器类型
 * 4. 播放过程的所有回调（播放错误回调，获取回调）
 */
public class CloudPlayer extends BVideoView implements ContentCallback {

    /***
     * 正在加载的标记，超过1分钟仍未准备好则报超时错误
     */
    boolean loadingInProgress = false;

    /***
     * 内容控制器
     */
    private ContentController mContentController;

    /***
     * 是否硬解
     */
    private boolean hardwareDecode = false;

    /**
     * Time at which play was called, used only to log how long fetching the URL took.
     */
    private long playRequestTime = 0;

    /**
     * Time at which setVideoPath was called, used to log how long loading took until onPrePared.
     */
    private long loadStartTime = 0;

    /**
     * Set from outside through setDestroy; once true, a URL that arrives later in contentCallback
     * is ignored.
     */
    private boolean destroyed = false;

    public CloudPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        Logger.d("CloudPlayer", "CloudPlayer(Context context, attrs)");

        // The controller keeps this player as a back reference for its context and decode mode.
        mContentController = new ContentController(this);

    }

    public CloudPlayer(Context context) {
        super(context);
        Logger.d("CloudPlayer", "CloudPlayer(Context context)");

        mContentController = new ContentController(this);
    }

    public boolean checkEp(int newEp) {
        return mContentController == null ? false : mContentController.checkEp(newEp);
    }

    public boolean checkSourceList() {
        return mContentController == null ? false : mContentController.checkSourceList();
    }

    @Override
    public void contentCallback(String url) {
        Logger.i("loading", DataFormat.formatTime(System.currentTimeMillis()) + " 获取播放地址结束");
        Logger.i("loading", "获取播放地址耗时: " + (System.currentTimeMillis() - playRequestTime) + " ms");
        Logger.i("CloudPlayer", "play url : " + url);
        // The URL can arrive after the view was torn down; setDestroy(true) makes the result be
        // dropped here, before any playback call.
        if (isDestroy()) {
            return;
        }

        // Both null and "" count as empty, so an unrecognized intent or an unknown media type ends
        // in error 1100 through onError, which also clears the loading flag.
        if (TextUtils.isEmpty(url)) {
            onError(1100, -1);
        } else {
            Logger.d("CloudPlayer", "mContentStrategy.getStartPos() = " + mContentController.getStartPos());

            // A start position of 0 or less means play from the beginning, so no seek is issued.
            if (mContentController.getStartPos() > 0) {
                seekTo(mContentController.getStartPos());
            }

            loadStartTime = System.currentTimeMillis();
            Logger.i("loading", (DataFormat.formatTime(loadStartTime) + " 开始加载播放数据"));
            setVideoPath(url);
            start(); // 此时不能认为播放已经开始，仍然可能出错

            // new Handler() binds to the calling thread's Looper, so this callback must run on a
            // thread that has one. After 60000 ms the task checks loadingInProgress, and if
            // neither onPrePared nor onError cleared it by then, error 1101 is raised.
            loadingInProgress = true;
            new Handler().postDelayed(new PlaybackTimeoutTask(CloudPlayer.this), 60000L);

        }

    }

    public int getContentType() {
        return mContentController.getContentType();
    }

    public String getCurResolution() {
        return mContentController.getCurResolution();
    }

    public int getEp() {
        return mContentController.getEp();
    }

    /**
     * 通过内容控制器获取选剧信息
     * 
     * @return
     */
    public List<EpisodeInfo> getEpisodes() {
        return mContentController.getEpisodes();
    }

    public int getEpisodesSize() {
        return mContentController.getEpisodesSize();
    }

    /**
     * Returns -1 when there is no controller or no content.
     */
    public int getNextEp() {
        return mContentController != null ? mContentController.getNextEp() : -1;
    }

    public String getPCSPath() {
        return mContentController.getPCSPath();
    }

    /**
     * Delivers the resolution list through callback, either at once or later. With cloud sniffing
     * the stored list is returned as is, with a null list replaced by an empty one. With local
     * sniffing, a list of two or more entries is returned at once, while zero or one entry starts
     * a ResolutionTask that queries again and calls back asynchronously.
     */
    public void getResolutions(final ResolutionCallback callback) {
        List<VideoLinkInfo> resolutionList = mContentController.getResolutionList();
        if (resolutionList == null) {
            resolutionList = new ArrayList<VideoLinkInfo>();
        }

        // 云端嗅探的清晰度不做实时处理
        if (mContentController.isLocalSniffer() == false) {
            callback.callback(resolutionList);
        } else {
            if (resolutionList.size() > 1) {
                // 如果已经获取到了清晰度列表，并且大于一个，直接返回。 反之，一个也到手，不放弃，通过代码逻辑再去尝试一次。
                callback.callback(mContentController.getResolutionList());
            } else {
                new ResolutionTask(mContentController, callback).execute();
            }
        }
    }

    public String getSid() {
        return mContentController.getSid();
    }

    public String getSourceURL() {
        return mContentController.getSourceURL();
    }

    public int getStartPos() {
        return mContentController.getStartPos();
    }

    public int getVideoFrom() {
        if (mContentController == null) {
            return -1;
        }

        return mContentController.getVideoSourceFrom();
    }

    public String getVideoTitle() {
        return mContentController.getTitle();
    }

    public boolean isContinue2Play() {
        return mContentController.isContinue2Play();
    }

    public boolean isDestroy() {
        return destroyed;
    }

    public boolean isHW() {
        return hardwareDecode;
    }

    @Override
    public boolean onError(int arg0, int arg1) {
        // Clearing the flag first keeps a pending PlaybackTimeoutTask from reporting a second
        // error for the same load.
        loadingInProgress = false;
        return super.onError(arg0, arg1);
    }

    /*
     * (non-Javadoc)
     * @see com.baidu.cyberplayer.core.BVideoView#onPrePared()
     */
    @Override
    public void onPrePared() {
        Logger.i("loading", DataFormat.formatTime(System.currentTimeMillis()) + " 开始播放");
        Logger.i("loading", "加载数据时间: " + (System.currentTimeMillis() - loadStartTime) + " ms");
        // Preparation finished, so the pending timeout check will find nothing to report.
        loadingInProgress = false;
        super.onPrePared();
    }

    public void play(Intent intent) {
        playRequestTime = System.currentTimeMillis();

        Logger.i("loading", DataFormat.formatTime(playRequestTime) + " 开始获取播放地址");

        // If the native libraries are not yet confirmed, only the download check starts here and
        // nativeLibsCallback is notified instead. No URL is requested on this path, so that
        // callback must be set with setRequestNativeLibsCallback first.
        NativeLibsLoader nativeLibsLoader = new NativeLibsLoader(getContext());
        if (nativeLibsLoader.isChecked()) {
            mContentController.getPlayURL(intent, this);
        } else {
            nativeLibsLoader.checkAndDownload(nativeLibsCallback);
        }
    }

    public void postErrorInfo(int type_error) {
        if (mContentController != null) {
            mContentController.postErrorInfo(type_error);
        }
    }

    public void setContinue2Play(boolean toPlay) {
        mContentController.setContinue2Play(toPlay);
    }

    public void setDestroy(boolean destroy) {
        destroyed = destroy;
    }

    /**
     * hardwareDecode true将采用硬解，false将采用软解
     * 
     * @param hardwareDecode
     */
    public void setHW(boolean hardwareDecode) {
        this.hardwareDecode = hardwareDecode;

        // The flag is stored first, so isHW, which the controller also reads, matches the mode
        // passed to the player.
        setDecodeMode(this.hardwareDecode ? DECODE_HW : DECODE_SW);
    }

    /**
     * Receives the result of the native library download that play starts when the libraries are
     * missing.
     */
    private NativeLibsListener nativeLibsCallback;
    
    public void setRequestNativeLibsCallback(NativeLibsListener callback){
        this.nativeLibsCallback = callback;
    }
    
    
    public void setStartPos(int offset) {
        mContentController.setStartPos(offset);
    }

    @Override
    public void stopPlayback() {
        super.stopPlayback();
    }

    public void switchEp(int newEp) {
        if (mContentController != null) {
            mContentController.switchEp(newEp);
        }
    }

    public void switchOtherSniffer(int snifferType) {
        if (mContentController != null) {
            mContentController.switchOtherSniffer(snifferType);
        }
    }

    /**
     * Forwards startPos together with the resolution; the controller stores it even when no
     * content exists yet.
     */
    public void switchResolution(String mPreRes, final int startPos) {
        if (mContentController != null) {
            mContentController.switchResolution(mPreRes, startPos);
        }
    }

    public void switchSourceList() {
        if (mContentController != null) {
            mContentController.switchSourceList();
        }
    }
}
