/*
 * Wraps one CyberPlayer, tracks its state as IDLE, INIT or PREPARED, and relays the player's
 * callbacks to a single registered listener. startPlay resets and configures the player, sets the
 * source and starts asynchronous preparation, which moves the state to INIT. onPrepared moves it
 * to PREPARED and starts playback, and completion or error moves it back to IDLE. Playback
 * controls and position or duration queries reach the player only in PREPARED; otherwise they do
 * nothing or return 0 or false. The static library and files paths are read only by the
 * constructors, so they must be set before a controller is built.
 */
package com.baidu.cyberplayer.core;

import android.content.Context;
import android.os.Handler;

import java.io.IOException;

class CyberPlayerController implements CyberPlayerOnBufferingUpdateListener,
    CyberPlayerOnCompletionListener, CyberPlayerOnPreparedListener,
    CyberPlayerOnInfoListener, CyberPlayerOnErrorListener,
    CyberPlayerOnPlayingBufferCacheListener, CyberPlayerOnSeekCompleteListener {

    /**
     * 缓冲状态
     *
     */
    public enum CACHE_STATUS {
        /**
         * 缓冲启动
         */
        CACHE_START,
        /**
         * 缓冲完成
         */
        CACHE_END
    }

    /**
     * 播放内核状态
     * 
     */
    public enum PLAYER_STATUS {
        /**
         * 播放内核处于未启动状态，播放结束或出错之后
         */
        PLAYER_IDLE,
        /**
         * 播放内核处于初始化状态 调用 startPlay之后
         */
        PLAYER_INIT,
        /**
         * 播放内核处于初始化完成状态，可以播放
         */
        PLAYER_PREPARED
    }

    /**
     * Within this class the simple name CyberPlayerControllerListener means this nested interface,
     * not the package-level one with the same name, so mListener uses these methods.
     */
    public interface CyberPlayerControllerListener {

        /**
         * 缓冲状态改变时的回调
         */
        void onCacheStatusChanged(CACHE_STATUS status);

        /**
         * @param Percent 网络缓存百分比
         */
        void onCachingUpdate(int Percent);

        /**
         * 播放完成时的回调
         */
        void onCompletion();


        /**
         * The value returned here becomes the controller's own onError result, which goes back to
         * the player.
         */
        boolean onError(int what, final int extraResult);


        void onInfo(final int info, final int value);

        /**
         * 播放状态改变时的回调
         * @param playerStaus 播放状态
         * @param videoWidth:真实视频宽度
         * @param videoHeight:真实视频高度
         */
        void onPlayStatusChanged(PLAYER_STATUS playerStaus, int videoWidth, int videoHeight);

        /**
         * 
         * @param cacheDuration: 已缓存视频长度
         */
        void onPlayingBufferCache(int cacheDuration);


        /**
         * Called after onPlayStatusChanged(PLAYER_PREPARED, width, height) and before the
         * controller calls start on the player.
         */
        void onPrePared();


        void onSeekCompleted();

    }
    
    private static String TAG = "CyberPlayerController";
	/**
	 * Both paths are static and read only when a controller is constructed, so changing them later
	 * does not affect existing controllers.
	 */
	private static String  mNativeLibsPath = null;
	private static String  mNativeFilesPath = null;
    
    private CyberPlayerControllerListener mListener = null;
    private CyberPlayer              mPlayer = null;
    private String                   mVideoSource   = null;
    private CyberPlayerSurface       mSurface = null;
    /**
     * Decides which calls are passed on to the player; startPlay sets INIT, onPrepared sets
     * PREPARED, and completion or error sets IDLE.
     */
    private PLAYER_STATUS            mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
    private Context                  mContext;
    /**
     * Kept across plays and applied on every startPlay; setVideoScalingMode limits it to 1 or 2.
     */
    private int                      mScaleMode = 2;
    private int                      secondPerView = 5;
    private boolean                  mIsAutoVCT = false;
    private boolean                  mIsHWDecode = false;
    private Handler uiHandler;

    /**
     * Sets the API keys globally, applies the static libs path if one is set and sets log level 5
     * before the player is created; it does not apply the files directory.
     */
    public CyberPlayerController(Context context, String APIKey, String SecretKey, String VideoSource) {
        CyberPlayer.setBAEKey(APIKey, SecretKey);
        if (mNativeLibsPath != null) {
        	CyberPlayer.setNativeLlibsDirectory(mNativeLibsPath);
        }
		CyberPlayer.setLogLevel(5);
		mPlayer = new CyberPlayer(context);
		mContext = context;
	}

    /**
     * Same setup as the other constructor, but it also applies the native files directory and
     * keeps the Handler; it does not change the log level.
     */
    public CyberPlayerController(Context context, String APIKey, String SecretKey, String VideoSource, Handler handler) {
        CyberPlayer.setBAEKey(APIKey, SecretKey);
        if (mNativeLibsPath != null) {
        	CyberPlayer.setNativeLlibsDirectory(mNativeLibsPath);
        }
        if (mNativeFilesPath != null) {
        	CyberPlayer.setNativeFilesDirectory(mNativeFilesPath);
        }
        mPlayer = new CyberPlayer(context);
        mContext = context;
        uiHandler = handler;
    }
    
    static public boolean isP2PSource(String path) {
        if ( path != null && path.startsWith("p2p://") ) {
            return true;
        }
        return false;
    }
    
    /**
     * Recognises only the http, https, rtsp and rtmp prefixes, case-sensitively; startPlay uses it
     * with isP2PSource to decide whether to attach buffering listeners.
     */
    static public boolean isWebSite(String path) {
        if ( path != null && (path.startsWith("http://") || path.startsWith("https://") ||
                path.startsWith("rtsp://") || path.startsWith("rtmp://")) ) {
            return true;
        }
        return false;
    }
    
    static public void setNativeFilesDirectory(String filesDir) {
       mNativeFilesPath = filesDir;
    }

    static public void setNativeLlibsDirectory(String libsDir) {
    	mNativeLibsPath = libsDir;
    }
    
    /**
     * Returns 0 once release has cleared the player; the play state is not checked.
     */
    public int getCurrentDecodeMode() {
        if (mPlayer != null) {
            return mPlayer.getCurrentDecodeMode();
        }
        return 0;
    }
    
    /**
     * Returns 0 before onPrepared and after completion or error, even though the player still
     * exists.
     */
    public double getCurrentPosition() {
        if (mPlayer != null) {
            if ( mPlayerStatus == PLAYER_STATUS.PLAYER_PREPARED ) {
                return mPlayer.getCurrentPosition();
            }
        }
        return 0;
    }
    
    public double getDuration() {
        if (mPlayer != null) {
            if ( mPlayerStatus == PLAYER_STATUS.PLAYER_PREPARED ) {
                return mPlayer.getDuration();
            }
        }
        return 0;
    }
    
    public double getDuration(final int precision) {
        if (mPlayer != null) {
            if ( mPlayerStatus == PLAYER_STATUS.PLAYER_PREPARED ) {
                return mPlayer.getDuration(precision);
            }
        }
        return 0;
    }
    
    public String getVersion() {
        if (mPlayer != null) {
            return mPlayer.getVersion();
        }
        return null;
    }
    
    /**
     * Returns -1 only after release; unlike the position queries, it does not check the play
     * state.
     */
    public int getVideoHeight() {
        if (mPlayer != null) {
            return mPlayer.getVideoHeight();
        }
        return -1;
    }
    
    public int getVideoWidth() {
        if (mPlayer != null) {
            return mPlayer.getVideoWidth();
        }
        return -1;
    }
    
    public boolean isPlaying() {
        if (mPlayer != null) {
            if ( mPlayerStatus ==  PLAYER_STATUS.PLAYER_PREPARED ) {
                return mPlayer.isPlaying();
            }
        }
        return false;
    }

    /**
     * Called only for network or p2p sources, because startPlay registers this listener only for
     * them.
     */
    @Override
    public void onBufferingUpdate(CyberPlayer mp, int percent) {
        if ( mListener != null ) {
            mListener.onCachingUpdate(percent);
        }

    }

    @Override
    public void onCompletion(CyberPlayer mp) {
        // The state is set to IDLE before notifying, so the listener sees IDLE, and pause, seekTo,
        // stop and reset are ignored from then on.
        mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
        if ( mListener != null ) {
            mListener.onPlayStatusChanged(mPlayerStatus, 0, 0);
            mListener.onCompletion();
        }
    }

    @Override
    public boolean onError(CyberPlayer mp, int what, int extra) {
        // Stays false when no listener is registered.
        boolean value = false;
        switch ( what ) {
        }
        // Every error code drops to IDLE, whatever the value of what.
        mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
        if ( mListener != null ) {
            mListener.onPlayStatusChanged(mPlayerStatus, 0, 0);
            value = mListener.onError(what, extra);
        }
        return value;
    }

    @Override
    public boolean onInfo(CyberPlayer mp, int what, int extra) {
        // 701: 开始缓冲, 702: 缓冲结束
        if (what == CyberPlayer.MEDIA_INFO_BUFFERING_START) {
        	if (mListener != null) {
                mListener.onCacheStatusChanged(CACHE_STATUS.CACHE_START);
            }
        } else if (what == CyberPlayer.MEDIA_INFO_BUFFERING_END) {
        	if (mListener != null) {
                mListener.onCacheStatusChanged(CACHE_STATUS.CACHE_END);
            }
        }
        // The listener's onInfo receives every code, including the two buffering codes, after any
        // onCacheStatusChanged call for them.
        if ( mListener != null ) {
            mListener.onInfo(what, extra);
        }
        // Always returns false, whatever the listener did.
        return false;
    }
    
    @Override
    public void onPlayingBufferCache(CyberPlayer mp, int value) {
        if ( mListener != null ) {
            mListener.onPlayingBufferCache(value);
        }
        
    }

    @Override
    public void onPrepared(CyberPlayer mp) {
        // PREPARED is set before the callbacks, so seekTo, pause and queries made from inside them
        // reach the player.
        mPlayerStatus = PLAYER_STATUS.PLAYER_PREPARED;
        if ( mListener != null ) {
            mListener.onPlayStatusChanged(mPlayerStatus, mp.getVideoWidth(), mp.getVideoHeight());
            mListener.onPrePared();
        }
        // Playback starts automatically after the listener returns, so a pause() issued inside
        // onPrePared runs before this start call.
        mp.start();
    }

    @Override
    public void onSeekComplete(CyberPlayer mp) {
        if ( mListener != null ) {
            mListener.onSeekCompleted();
        }
    }
    
    public void onStatusChanged(CyberPlayer mp, int statusCode) {
        
    }
 
    public void pause() {
        if (mPlayer != null) {
            if ( mPlayerStatus == PLAYER_STATUS.PLAYER_PREPARED ) {
                mPlayer.pause();
            }
        }
    }
    
    /**
     * After release every method does nothing (startPlay included) and getters return their
     * defaults; mPlayerStatus keeps its last value.
     */
    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Skipped in IDLE; it does not change mPlayerStatus.
     */
    public void reset() {
        if (mPlayer != null) {
            if ( mPlayerStatus != PLAYER_STATUS.PLAYER_IDLE ) {
                mPlayer.reset();
            }
        }
    }

    /**
     * Resumes by calling start, and only in PREPARED.
     */
    public void resume() {
        if (mPlayer != null) {
            if ( mPlayerStatus == PLAYER_STATUS.PLAYER_PREPARED ) {
                mPlayer.start();
            }
        }
    }

    public void seekTo(double seconds) {
        if (mPlayer != null) {
            if ( mPlayerStatus == PLAYER_STATUS.PLAYER_PREPARED ) {
                mPlayer.seekTo(seconds);
            }
        }
    }

    /**
     * Only one listener is kept, and a new one replaces the old one; null is allowed because every
     * callback checks for it.
     */
    public void setCyberPlayerControllerListener(CyberPlayerControllerListener listener) {
        mListener = listener;
    }
  
    public void setDecodeMode(int mode) {
        if (mPlayer != null) {
            mPlayer.setDecodeMode(mode);
        }
    }

    public void setTranscodeMode(boolean flag) {
        if (mPlayer != null) {
            mPlayer.setAutoVideoCloudTranscoding(flag);
        }
    }
    
    /**
     * Example: 3 is stored as 2. The mode is pushed to the player at once only outside IDLE;
     * otherwise it waits for the next startPlay.
     */
    public void setVideoScalingMode(int scalingMode) {
        // 只接受 1 和 2，其余取 2
        if ((scalingMode == 1)
                || (scalingMode == 2)) {
            mScaleMode = scalingMode;
        } else {
            mScaleMode = 2;
        }
        if (mPlayerStatus != PLAYER_STATUS.PLAYER_IDLE && mPlayer != null) {
            mPlayer.setVideoScalingMode(mScaleMode);
        }
    }
    
    /**
     * Each step runs in order: reset, configure, register callbacks, set the source, then
     * prepareAsync. Exceptions from setDataSource and prepareAsync are printed and swallowed, so
     * the state still becomes INIT and the listener is still told.
     */
    public void startPlay(String videoSource, CyberPlayerSurface cyberPlayerSurface) {
        mVideoSource = videoSource;
        mSurface = cyberPlayerSurface;
        
        if ( mPlayer != null ) {
            // Reset runs before any setter, so each play configures the player from its reset
            // state even if an earlier play left it in use.
            mPlayer.reset();
            
            mPlayer.setVideoScalingMode(mScaleMode);
            mPlayer.setVideoCloudTransLevel(0x0432);
            mPlayer.setDisplay(mSurface);
            mPlayer.setOnCompletionListener(CyberPlayerController.this);
            mPlayer.setOnErrorListener(CyberPlayerController.this);
            mPlayer.setOnPreparedListener(CyberPlayerController.this);
            mPlayer.setOnInfoListener(CyberPlayerController.this);
            mPlayer.setOnSeekCompleteListener(CyberPlayerController.this);
            try {
                mPlayer.setDataSource(mVideoSource);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        
            // Local sources get no onCachingUpdate or onPlayingBufferCache relays from this call.
            if ( isWebSite(mVideoSource) || isP2PSource(mVideoSource) ) {
                mPlayer.setOnBufferingUpdateListener(CyberPlayerController.this);
                mPlayer.setOnPlayingBufferCacheListener(CyberPlayerController.this);
            }
            try {
                mPlayer.prepareAsync();
            } catch ( IllegalStateException e) {
                e.printStackTrace();
            }
            // INIT is set only after prepareAsync returns; onPrepared later replaces it with
            // PREPARED.
            mPlayerStatus = PLAYER_STATUS.PLAYER_INIT;
            if ( mListener != null ) {
                mListener.onPlayStatusChanged(mPlayerStatus, 0, 0);
            }
        }
    }
    
    /**
     * Skipped in IDLE; mPlayerStatus is left unchanged, so after stop a PREPARED state still lets
     * pause, seekTo and the queries reach the player.
     */
    public void stop() {
        if (mPlayer != null) {
            if ( mPlayerStatus != PLAYER_STATUS.PLAYER_IDLE ) {
                mPlayer.stop();
            }
        }
    }
    
}
