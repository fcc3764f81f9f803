/*
 * Wraps a native media engine behind a MediaPlayer-style Java API. Java sends numeric commands to
 * native code through onNativeMsgSend. Native code answers through the static
 * ReceiverValue_callback, which either stores a value and notifies the lock that a waiting getter
 * holds, or posts a message to EventHandler, whose own thread calls the registered listeners.
 * Player status, video metrics, surface and audio track are static, so every instance shares them.
 * The expected order is: initCore loads the libraries and starts the listener thread;
 * setDataSource and setDisplay come before prepareAsync, which starts an SDL thread that waits for
 * the surface and then hands the path to native code; start, pause, seekTo and the getters act
 * only once the status reaches PLAYER_PREPARED.
 */
package com.baidu.cyberplayer.core;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.SurfaceHolder;

import com.baidu.cyberplayer.common.security.Permission;
import com.baidu.cyberplayer.internal.utils.CyberPlayerCommonUtils;
import com.baidu.cyberplayer.internal.utils.CyberPlayerLog;
import com.baidu.cyberplayer.internal.utils.Net;
import com.baidu.cyberplayer.statistic.StatisticPoster;
import com.baidu.cyberplayer.statistic.StatisticProcessor;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * Package-private engine object; the state it works on is mostly static, so two instances in one
 * process share one player status and one surface.
 */
class CyberPlayerCore {


	public static final String TAG = "CyberPlayerCore";

	// The player is scaled to fit the video resolution
	public static final int VIDEO_SCALING_MODE_SCALE_TO_FIT = 1;
	// The player crops the video to fit the video resolution
	public static final int VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING = 2;

	public static final int MEDIA_INFO_BUFFERING_END = 702;

	/**
	 * Values used as Message.what for EventHandler. They are a separate numbering from the flag
	 * codes that native code passes to ReceiverValue_callback.
	 */
	private static final int MEDIA_NOP = 0;
	private static final int MEDIA_PREPARED = 1;
	private static final int MEDIA_PLAYBACK_COMPLETE = 2;
	private static final int MEDIA_BUFFERING_UPDATE = 3;
	private static final int MEDIA_SEEK_COMPLETE = 4;
	private static final int MEDIA_CACHE_PERCENT = 7;
	private static final int MEDIA_PLAYING_STATUS = 6;
	private static final int MEDIA_SET_VIDEO_SIZE = 5;
	private static final int MEDIA_ERROR = 100;
	private static final int MEDIA_INFO = 200;

	/**
	 * Flag codes passed as the second argument of ReceiverValue_callback. The String constants
	 * below are keys into the ContentValues that SDLMainThread reads.
	 */
	private static final int START_5 = 5;
	private static final int STOP_7 = 7;
	private static final String VIDEO_PATH = "path";
	private static final String VIDEO_FORMAT = "format";
	private static final String VIDEO_HEIGHT = "height";
	private static final String VIDEO_WIDTH = "width";
	private static final String VIDEO_POSITON = "start-positon";
	private static final String UA = "User-Agent";
	private static final String RERERER = "Referer";
	private static final int CACHE_8 = 8;
	private static final int CACHE_PERCENT_9 = 9;
	private static final int ONSEEK_10 = 10;
	private static final int ONUPDATETEXDATA_15 = 15;

	/**
	 * Command codes for onNativeMsgSend. Numerically they run from 0x8003 to 0x800B, plus 0x8015
	 * for the accurate seek.
	 */
	private static final int CMD_GETCURRPOSITION = 32771;
	private static final int CMD_GETDURATION = 32772;
	private static final int CMD_GETVIDEOHEIGHT = 32773;
	private static final int CMD_GETVIDEOWIDTH = 32774;
	private static final int CMD_SETVIDEOSEEKTO = 32775;
	private static final int CMD_ISPLAYING = 32776;
	private static final int CMD_SETVIDEOSIZE = 32777;
	private static final int CMD_PLAYERPAUSE = 32778;
	private static final int CMD_PLAYEREXIT = 32779;
	/**
	 * Java-side error codes, delivered as the what argument of OnErrorListener.onError when
	 * preparation cannot start.
	 */
	public static final int ERROR_NO_INPUTFILE = 301;
	public static final int ERROR_INVALID_INPUTFILE = 302;
	public static final int ERROR_NO_SUPPORTED_CODEC = 303;
	public static final int ERROR_SET_VIDEOMODE = 304;
	private static final int CMD_SETSEEKACCURATE = 32789;
	private static final String PATCHLIB = "libbspatch.so";

	/**
	 * File name of the core library. initCore loads it before the player library and prefers a
	 * copy in the files directory when one exists.
	 */
	private static final String FFMEPGCORE = "libcyberplayer-core.so";
	
	/**
	 * Flags for replies to getter commands. Each one is paired with one of the SYNC_ lock objects
	 * below.
	 */
	private static final int CURRPOSITON_0 = 0;
	private static final int DURATION_1 = 1;
	private static final int VIDEOWIDTH_2 = 2;
	private static final int VIDEOHEIGH_3 = 3;
	private static final int ISPLAYING_4 = 4;
	
	private static final int ERROR_6 = 6;
	
	private static final int CACHE_BUFFERING_UPDATE_16 = 16;
	private static final int PLAYING_QUALITY_17 = 17;
	
	/**
	 * Codes passed as what to OnInfoListener.onInfo. 701 and 702 come from flag 8, with iValue 1
	 * meaning start.
	 */
	public static final int MEDIA_INFO_UNKNOWN = 1;
	public static final int MEDIA_INFO_BUFFERING_START = 701;
	public static final int MEDIA_INFO_BAD_INTERLEAVING = 800;
	public static final int MEDIA_INFO_NOT_SEEKABLE = 801;
	public static final int MEDIA_INFO_METADATA_UPDATE = 802;

	public static final int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;

	private static final int ONREPORT_VPSIZE_12 = 12;
	private static final int PLAYING_AVDIFFERENCE_18 = 18;

	private static final int REPORT_INFODURATION_19 = 19;

	/**
	 * Info codes whose extra argument carries the native quality or audio/video difference value
	 * unchanged.
	 */
	public static final int MEDIA_INFO_PLAYING_QUALITY = 850;
	public static final int MEDIA_INFO_PLAYING_AVDIFFERENCE = 851;
	
	private static final int ONEVENTLOOPPREPARED_11 = 11;
	private static final int PLAYSTATE_13 = 13;
	
	private static final int SDL_USEREVENT = 0x8000;

	public static final int MEDIA_ERROR_UNKNOWN = 1;
	public static final int MEDIA_ERROR_SERVER_DIED = 100;
	public static final int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 200;

	/**
	 * Timeouts. Each getter waits at most 1000 ms for its reply, and the SDL thread waits at most
	 * 5000 ms for the surface to be created.
	 */
	private static final int mWAIT1000MS = 1000;

	private static final int mWAIT5000MS = 5000;

	/**
	 * Monitors shared by the getters and the native callback. A getter sends a command and then
	 * waits on one of these, and the callback stores the reply and notifies the same object.
	 */
	private static final Object SYNC_Duration = new Object();
	private static final Object SYNC_CURRENTPOSTIION = new Object();
	private static final Object SYNC_VIDEOWIDTH = new Object();
	private static final Object SYNC_VIDEOHEIGHT = new Object();
	private static final Object SYNC_ISPLAYING = new Object();
	static final Object SYNC_SURFACE_CREATE = new Object();
	static final Object SYNC_NATIVEPREPARE = new Object();
	private static final Object SYNC_ISHANDLER_PAUSED = new Object();

	/**
	 * Shared display surface. setDisplay replaces it only while idle, and surfaceDestroyed clears
	 * it.
	 */
	static CyberPlayerSurface mCPSurface = null;

	private static ContentValues videoPara = new ContentValues();

	private static String mstrUA = null;
	private static String mstrKey = null;
	private static String mstrValue = null;

	/**
	 * Sample buffer handed back to native code by audioInit. It is a short[] for 16-bit audio and
	 * a byte[] otherwise.
	 */
	private static Object mbuf = null;

	private static Thread mAudioThread = null;
	static AudioTrack mAudioTrack = null;

	/**
	 * Size and format last unpacked from a flag 12 report. Flag 15 compares against these to
	 * decide whether the texture must be rebuilt.
	 */
	private static int msiVpWidth = 0;
	private static int msiVpHeight = 0;
	private static int msiVpFormat = 0;

	private static int mLogLevel = 0;

	private static long mNativeBufferSize = 0;

	/**
	 * Written on the native callback thread and read by getters after their wait, hence volatile.
	 */
	private static volatile int msiCurrentPosition = 0;
	static volatile int msiDuration = 0;
	static volatile int msiVideoWidth = 0;
	static volatile int msiVideoHeight = 0;
	/**
	 * Raw value from flag 19. getDuration(2) returns it without converting milliseconds to
	 * seconds.
	 */
	private static int msiInfoDuration = 0;

	private static volatile boolean msbIsPlaying = false;

	/**
	 * While true, SendHandlerMessage drops every event. release and reset set it, and prepareAsync
	 * clears it.
	 */
	private static boolean msbIsEventHandlerPaused = false;
	
	private static EventHandler mEventHandler;

	public static Context mNativeContext = null;

	private static String smNativeLibDir = null;
	private static String smNativeFilesDir = null;
	private static String mPlayerName = null;
	private static String mFfmpegName = null;
	/**
	 * Life cycle: IDLE becomes PREPARING in prepareAsync, NATIVEPREPARED on flag 11 and PREPARED
	 * on flag 5. It returns to IDLE on error, on playback end, or in release and reset.
	 */
	private static PLAYERCORE_STATUS mPlayerStatus = PLAYERCORE_STATUS.PLAYER_IDLE;

	private HandlerThread mHandlerThread;

	private boolean mScreenOnWhilePlaying;
	private boolean mStayAwake;
	private SurfaceHolder mSurfaceHolder = null;
	/**
	 * Set by the surface callback on the UI side and read by the SDL thread, which waits on
	 * SYNC_SURFACE_CREATE until it becomes true.
	 */
	boolean mSurfaceCreated = false;
	String mstrVideoPath = null;
	static String mNetworkType = "";
	private PowerManager.WakeLock mWakeLock = null;
	private Thread mSDLThread = null;

	/**
	 * -1 means no start time has been recorded. start() stamps it, and the completion handler
	 * turns the elapsed time into whole seconds played.
	 */
	long mVideoStartPlay = -1;

	public int mScaleMode = VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING;

	OnPreparedListener mOnPreparedListener;

	OnCompletionListener mOnCompletionListener;

	OnSeekCompleteListener mOnSeekCompleteListener;

	OnErrorListener mOnErrorListener;

	OnInfoListener mOnInfoListener;

	OnBufferingUpdateListener mOnBufferingUpdateListener;

	OnVideoSizeChangedListener mOnVideoSizeChangedListener;

	OnPlayingBufferCacheListener mOnPlayingBufferCacheListener;

	OnPlayingStatusListener mOnPlayingStatusListener;

	/**
	 * The context goes into a static field, so statistics and network lookups use whichever
	 * instance was constructed last.
	 */
	public CyberPlayerCore(Context ctx) {

		mNativeContext = ctx;

		Permission.checkPermission(ctx, Manifest.permission.INTERNET);
	}

	public native CBMetaData nativeGetMetaData(String path);

	/**
	 * Single entry point for native reports. flag selects how iValue is read: some cases store a
	 * value and wake a waiting getter, others change the status or queue an event for the listener
	 * thread. It always returns 0, and unknown flags are ignored.
	 */
	public static int ReceiverValue_callback(int iValue, int flag) {
		switch (flag) {
		case PLAYSTATE_13:{
			// A nonzero value means playing. The raw value is also forwarded as the status
			// argument of onStatusChanged.
			msbIsPlaying = iValue == 0 ? false : true;
			SendHandlerMessage(MEDIA_PLAYING_STATUS,
					iValue, 0);
		}
			break;
		case CURRPOSITON_0:
			synchronized (SYNC_CURRENTPOSTIION) {
				msiCurrentPosition = iValue;
				// notify wakes one thread waiting on this lock. With no waiter, the value is just
				// stored for the next read.
				SYNC_CURRENTPOSTIION.notify();
			}
			break;
		case DURATION_1:
			synchronized (SYNC_Duration) {
				msiDuration = iValue;
				// Negative durations are clamped to 0, so getDuration never reports a negative
				// length.
				if (msiDuration < 0) {
					msiDuration = 0;
				}
				SYNC_Duration.notify();
			}
			break;
		case VIDEOWIDTH_2:
			synchronized (SYNC_VIDEOWIDTH) {
				msiVideoWidth = iValue;
				SYNC_VIDEOWIDTH.notify();
			}
			break;
		case VIDEOHEIGH_3:
			synchronized (SYNC_VIDEOHEIGHT) {
				msiVideoHeight = iValue;
				SYNC_VIDEOHEIGHT.notify();
			}
			break;
		case ISPLAYING_4:
			synchronized (SYNC_ISPLAYING) {
				msbIsPlaying = iValue != 0 ? false : true;
				SYNC_ISPLAYING.notify();
			}
			break;
			
		case START_5:
			// From here on the public getters, start, pause and seekTo stop being no-ops.
			mPlayerStatus = PLAYERCORE_STATUS.PLAYER_PREPARED;
			SendHandlerMessage(MEDIA_PREPARED, 0, 0);
			break;
			
		case ERROR_6:
			// Going back to IDLE makes a later stop() do nothing, since there is no native loop
			// left to exit.
			msbIsPlaying = false;
			mPlayerStatus = PLAYERCORE_STATUS.PLAYER_IDLE;
			SendHandlerMessage(MEDIA_ERROR, iValue, 0);
			break;
		case STOP_7:
			msbIsPlaying = false;
			mPlayerStatus = PLAYERCORE_STATUS.PLAYER_IDLE;
			SendHandlerMessage(MEDIA_PLAYBACK_COMPLETE, 0, 0);
			break;
		case CACHE_8:{
			// Only iValue 1 maps to buffering start (701). Every other value, including 0, is
			// reported as buffering end (702).
			int what = iValue == 1 ? MEDIA_INFO_BUFFERING_START : MEDIA_INFO_BUFFERING_END ;
			SendHandlerMessage(MEDIA_INFO, what, 0);
		}
			break;
		case CACHE_PERCENT_9:
			SendHandlerMessage(MEDIA_CACHE_PERCENT, iValue, 0);
			break;
		case CACHE_BUFFERING_UPDATE_16:
			SendHandlerMessage(MEDIA_BUFFERING_UPDATE, iValue, 0);
			break;
		case ONSEEK_10:
			SendHandlerMessage(MEDIA_SEEK_COMPLETE, 0, 0);
			break;
			
		// Example: iValue 0x1500438 unpacks to height 0x438 = 1080, width 0x500 = 1280 and format
		// 1.
		case ONREPORT_VPSIZE_12:
			// packed value: format in bits 24-27, width in bits 12-23, height in bits 0-11
			msiVpHeight = iValue & 0xfff;
			msiVpWidth = (iValue & 0xfff000) >> 12;
			msiVpFormat = (iValue & 0xf000000) >> 24;

			// The texture is only built when a surface exists and both sizes are positive. The
			// size is still stored and reported to listeners either way.
			if (mCPSurface != null && msiVpWidth > 0 && msiVpHeight > 0) {
				mCPSurface.createVPTex(msiVpWidth, msiVpHeight, msiVpFormat);
				nativeSetVpTargetBuf(mCPSurface.getVPBuf());
			}
			msiVideoWidth = msiVpWidth;
			msiVideoHeight = msiVpHeight;
			SendHandlerMessage(MEDIA_SET_VIDEO_SIZE, msiVpWidth, msiVpHeight);

			break;
		// Per-frame update using the same packing as flag 12. When the size differs from the
		// current texture, the old texture is destroyed and the native target detached before a
		// new one is attached. The rebuild uses the format from the last size report, while
		// updateVPTex gets the format from this value.
		case ONUPDATETEXDATA_15: {
			int height = 0, width = 0, fmt = 0;
			width = (iValue & 0xfff000) >> 12;
			height = iValue & 0xfff;
			fmt = (iValue & 0xf000000) >> 24;

			if (mCPSurface != null) {
				if (width != msiVpWidth || height != msiVpHeight) {
					mCPSurface.destroyVPTex();
					nativeDetachVpTargetBuf();
					msiVpWidth = width;
					msiVpHeight = height;
					mCPSurface.createVPTex(msiVpWidth, msiVpHeight,
							msiVpFormat);
					nativeSetVpTargetBuf(mCPSurface.getVPBuf());
				}
				mCPSurface.updateVPTex(fmt);
			}
		    }
		    break;
		case ONEVENTLOOPPREPARED_11:
			// The native event loop is ready for commands. This wakes stop() if it is blocked in
			// the PREPARING state.
			mPlayerStatus = PLAYERCORE_STATUS.PLAYER_NATIVEPREPARED;
			synchronized (SYNC_NATIVEPREPARE) {
				SYNC_NATIVEPREPARE.notify();
			}
			break;
		case PLAYING_QUALITY_17:
			SendHandlerMessage(MEDIA_INFO, MEDIA_INFO_PLAYING_QUALITY, iValue);
			break;
		case PLAYING_AVDIFFERENCE_18:
			SendHandlerMessage(MEDIA_INFO, MEDIA_INFO_PLAYING_AVDIFFERENCE, iValue);
			break;
		case REPORT_INFODURATION_19:
			msiInfoDuration = iValue;
			break;
		}
		return 0;
	}

	/**
	 * Events go to the listener thread, so listener code never runs on the native caller's thread.
	 * Before initCore creates the handler, or while events are paused, the message is silently
	 * dropped.
	 */
	static void SendHandlerMessage(int msg, int arg1, int arg2) {
		if (!msbIsEventHandlerPaused) {
			if (mEventHandler != null) {
				Message m = new Message();
				m.what = msg;
				m.arg1 = arg1;
				m.arg2 = arg2;
				mEventHandler.sendMessage(m);
			}
		}
	}

	private static native void nativeSetVpTargetBuf(ByteBuffer vpBuf);

	private static native void nativeSetGlesVersion(int glVer);

	/**
	 * 仅供加载了多个so文件的调用
	 */
	public static void setNativeLibsFileName(String playerName, String ffmpegName) {
		// Both names are needed for initCore to use them, and they are passed straight to
		// System.load, which takes absolute paths.
		mPlayerName = playerName;
		mFfmpegName = ffmpegName;
	}
	
	static native void nativeDetachVpTargetBuf();

	public static void setUserAgent(String strUA) {
		mstrUA = strUA;
	}

	public static void setParametKey(String strKey, String strValue) {
		mstrKey = strKey;
		mstrValue = strValue;
	}

	public static void setLogLevel(int logLevel) {
		// Levels outside 0 to 5 are ignored. The level reaches native code only in initCore, so it
		// must be set before that call.
		if (logLevel >= 0 && logLevel <= 5) {
			mLogLevel = logLevel;
		}
	}

	public static void setNativeBufferSize(long maxBufferSize) {
		// Applied only in initCore and only when positive, so 0 or a negative value leaves the
		// native default.
		mNativeBufferSize = maxBufferSize;
	}

	private native void nativeSetLogLevel(int logLevel);

	private native void nativeSetBufferSize(long maxBufferSize);

	private static native int nativeGetDuration(String path);

	private native String nativeGetVersion();

	final native void nativeInitpath(int para, String path, String ua,
			String key);

	static native void nativeRunAudioThread();

	/**
	 * Body of the thread started by prepareAsync. It blocks until the surface exists, then calls
	 * nativeInitpath. waitPlayingThreadQuit joins this thread, so the thread lasts as long as that
	 * native call.
	 */
	private class SDLMainThread implements Runnable {

		private ContentValues mVideoPara = null;

		public SDLMainThread(ContentValues para) {
			mVideoPara = para;
		}

		@Override
		public void run() {
			if (mVideoPara != null) {
				// A surface that is already created skips the wait. Otherwise a single timed wait
				// is followed by a recheck, so a timeout or early wakeup without the flag set
				// reports ERROR_SET_VIDEOMODE and ends the thread.
				if (!mSurfaceCreated) {
					if (mCPSurface != null) {
						synchronized (SYNC_SURFACE_CREATE) {
							try {
								SYNC_SURFACE_CREATE.wait(mWAIT5000MS);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						if (!mSurfaceCreated) {
							mPlayerStatus = PLAYERCORE_STATUS.PLAYER_IDLE;
							SendHandlerMessage(MEDIA_ERROR, ERROR_SET_VIDEOMODE,
									0);
							return;
						}
					} else {
						mPlayerStatus = PLAYERCORE_STATUS.PLAYER_IDLE;
						SendHandlerMessage(MEDIA_ERROR, ERROR_SET_VIDEOMODE, 0);
						return;
					}

				}

				// The scale mode is applied again here, so a setVideoScalingMode call made before
				// preparation takes effect now.
				mCPSurface.init();
				mCPSurface.setDisplayMode(mScaleMode);

				String strpath = mVideoPara.getAsString(VIDEO_PATH);
				String strua = mVideoPara.getAsString(UA);
				String strfey = mVideoPara.getAsString(RERERER);

				// The Referer entry may be absent, in which case null is passed as the fourth
				// argument. A missing path is reported as ERROR_NO_INPUTFILE and the status goes
				// back to IDLE.
				if (strpath != null) {
					nativeInitpath(0, strpath, strua, strfey);
				} else {
					mPlayerStatus = PLAYERCORE_STATUS.PLAYER_IDLE;
					SendHandlerMessage(MEDIA_ERROR, ERROR_NO_INPUTFILE, 0);
				}
			}
		}
	}

	/**
	 * Called from native code to open audio output. It returns the sample buffer native code
	 * fills, and starts the playback thread right away.
	 */
	public static Object audioInit(int iRate, boolean bIs16Bit, boolean bIsStereo,
			int iBufferFrames) {

		int channelConfig = bIsStereo ? AudioFormat.CHANNEL_CONFIGURATION_STEREO
				: AudioFormat.CHANNEL_CONFIGURATION_MONO;
		int audioFormat = bIs16Bit ? AudioFormat.ENCODING_PCM_16BIT
				: AudioFormat.ENCODING_PCM_8BIT;
		// Bytes per frame. For example, 16-bit stereo gives 2 * 2 = 4 bytes per frame.
		int frameSize = (bIsStereo ? 2 : 1) * (bIs16Bit ? 2 : 1);

		if (bIs16Bit) {
			mbuf = new short[iBufferFrames * (bIsStereo ? 2 : 1)];
		} else {
			mbuf = new byte[iBufferFrames * (bIsStereo ? 2 : 1)];
		}

		// Rounds the platform minimum buffer size up to whole frames and keeps the larger frame
		// count. For example, a minimum of 14145 bytes at 4 bytes per frame gives (14145 + 3) / 4
		// = 3537 frames, which wins over a request of 1024.
		int bufferFrames = Math.max(
				iBufferFrames,
				(AudioTrack.getMinBufferSize(iRate, channelConfig, audioFormat) + frameSize - 1)
						/ frameSize);

		mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, iRate,
				channelConfig, audioFormat, bufferFrames * frameSize, AudioTrack.MODE_STREAM);

		audioStartThread();

		return mbuf;
	}

	/**
	 * Joins the audio thread before stopping the track. Calling it from that thread itself would
	 * therefore wait forever. An interrupt during the join is ignored.
	 */
	public static void audioQuit() {
		if (mAudioThread != null) {
			try {
				mAudioThread.join();
			} catch (Exception e) {

			}
			mAudioThread = null;
		}
		if (mAudioTrack != null) {
			mAudioTrack.stop();
			mAudioTrack = null;
		}
	}

	/**
	 * The native audio loop runs on this max-priority thread after play() has started the track,
	 * and is expected to feed it through the audioWrite methods.
	 */
	public static void audioStartThread() {
		mAudioThread = new Thread(new Runnable() {
			public void run() {

				mAudioTrack.play();

				nativeRunAudioThread();

			}
		});
		mAudioThread.setPriority(Thread.MAX_PRIORITY);
		mAudioThread.start();
	}

	/**
	 * Writes until the whole array is consumed. A partial write advances the offset, a zero return
	 * sleeps 1 ms and retries, and a negative error code drops the rest of the buffer.
	 */
	public static void audioWriteByteBuffer(final byte[] buffer) {

		if (buffer == null || mAudioTrack == null)
			return;
		int i = 0;
		while (i < buffer.length) {
			int result = mAudioTrack.write(buffer, i, buffer.length - i);
			if (result > 0) {
				i += result;
			} else if (result == 0) {
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
				}
			} else {
				return;
			}
		}
	}

	/**
	 * Same loop as the byte version, but offsets and counts are in shorts, so one stereo 16-bit
	 * frame is 2 elements.
	 */
	public static void audioWriteShortBuffer(final short[] buffer) {
		if (buffer == null || mAudioTrack == null)
			return;

		int i = 0;
		while (i < buffer.length) {
			int result = mAudioTrack.write(buffer, i, buffer.length - i);
			if (result > 0) {
				i += result;
			} else if (result == 0) {
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
				}
			} else {
				return;
			}
		}
	}

	private native void onNativeResize(int x, int y, int format);

	private native void onNativeKeyDown(int keycode);

	private native void onNativeKeyUp(int keycode);

	private native void onNativeMsgSend(int cmd, int param);

	private native void onNativeTouch(int touchDevId, int pointerFingerId,
			int actionId, float x, float y, float p);

	private native void onNativeAccel(float x, float y, float z);

	/**
	 * The wake lock, if present, is only acquired or released when its held state actually
	 * differs, which keeps acquire and release calls balanced.
	 */
	final void stayAwake(boolean awake) {
		if (mWakeLock != null) {
			if (awake && !mWakeLock.isHeld()) {
				mWakeLock.acquire();
			} else if (!awake && mWakeLock.isHeld()) {
				mWakeLock.release();
			}
		}
		mStayAwake = awake;
		updateSurfaceScreenOn();
	}

	private void updateSurfaceScreenOn() {
		if (mSurfaceHolder != null) {
			// The screen is kept on only when both screen-on-while-playing and stay-awake are
			// true.
			mSurfaceHolder.setKeepScreenOn(mScreenOnWhilePlaying && mStayAwake);
		}
	}

	/**
	 * Sends the query, then waits up to one second for flag 0. The reply is in milliseconds and
	 * converted to seconds, so 83500 becomes 83.5. If no reply arrives in time, the last stored
	 * position is used. Returns 0 unless prepared.
	 */
	public double getCurrentPosition() {
		double dPosition = 0;
		if (mPlayerStatus == PLAYERCORE_STATUS.PLAYER_PREPARED) {
			onNativeMsgSend(CMD_GETCURRPOSITION, 0);
			synchronized (SYNC_CURRENTPOSTIION) {
				try {
					SYNC_CURRENTPOSTIION.wait(mWAIT1000MS);
					dPosition = msiCurrentPosition * 1.0 / 1000 ;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		return dPosition;
	}

	/**
	 * Same request and wait pattern as getCurrentPosition, using flag 1. A reply of 125000 ms
	 * gives 125.0 seconds.
	 */
	public double getDuration() {
		double dDuration = 0;
		if (mPlayerStatus == PLAYERCORE_STATUS.PLAYER_PREPARED) {
			onNativeMsgSend(CMD_GETDURATION, 0);
			synchronized (SYNC_Duration) {
				try {
					SYNC_Duration.wait(mWAIT1000MS);
					dDuration = msiDuration * 1.0 / 1000 ;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		return dDuration;
	}
	
	/**
	 * durationType: 0 整个文件的时长; 2 native上报的时长; 其他返回 -1
	 */
	public double getDuration(int durationType) {
		// Type 0 asks native code for the length in seconds. Type 2 returns the raw flag 19 value,
		// which is not divided by 1000. Any other type yields -1.0.
		double duration = -1.0;
		if (durationType == 0) {
			duration = getDuration();
		}  else if (durationType == 2) {
			duration = msiInfoDuration;
		}
		return duration;
	}

	public String getVersion() {
		return nativeGetVersion();
	}

	/**
	 * Asks native code and waits up to one second. On timeout it returns the last height stored,
	 * which flag 12 may also have set.
	 */
	public int getVideoHeight() {
		int iHeight = 0;
		if (mPlayerStatus == PLAYERCORE_STATUS.PLAYER_PREPARED) {
			onNativeMsgSend(CMD_GETVIDEOHEIGHT, 0);
			synchronized (SYNC_VIDEOHEIGHT) {
				try {
					SYNC_VIDEOHEIGHT.wait(mWAIT1000MS);
					iHeight = msiVideoHeight;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		return iHeight;
	}

	/**
	 * Same pattern as getVideoHeight, waiting on the width lock.
	 */
	public int getVideoWidth() {
		int iWidth = 0;
		if (mPlayerStatus == PLAYERCORE_STATUS.PLAYER_PREPARED) {
			onNativeMsgSend(CMD_GETVIDEOWIDTH, 0);
			synchronized (SYNC_VIDEOWIDTH) {
				try {
					SYNC_VIDEOWIDTH.wait(mWAIT1000MS);
					iWidth = msiVideoWidth;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		return iWidth;
	}
	/**
	 * Runs on the handler thread created in initCore. initCore passes the same instance as both
	 * core and mCyberPlayer.
	 */
	static class EventHandler extends Handler {

		final CyberPlayerCore core;

		private CyberPlayerCore mCyberPlayer;
		
		private JSONObject jsonObject;

		public EventHandler(CyberPlayerCore caller, CyberPlayerCore cyberPlayer,
				Looper looper) {
			super(looper);
			core = caller;
			mCyberPlayer = cyberPlayer;
		}

		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case MEDIA_PREPARED:
				if (core.mOnPreparedListener != null) {
					core.mOnPreparedListener.onPrepared(mCyberPlayer);
				}
				return;

			// The SDL thread is joined before listeners run, so after onCompletion a new
			// prepareAsync will not find a leftover thread. The play time is truncated to whole
			// seconds, so 95400 ms after start() gives 95.
			case MEDIA_PLAYBACK_COMPLETE: {
				mCyberPlayer.waitPlayingThreadQuit();
				if (core.mOnCompletionListener != null) {
					CyberPlayerLog.v(TAG, "CyberPlayer on complete->listener oncomplete");
					core.mOnCompletionListener.onCompletion(mCyberPlayer);
				}
				
				int duration = 0;
				if (core.mVideoStartPlay != -1) {
					duration = (int) ((System.currentTimeMillis() - core.mVideoStartPlay) / 1000.0);
					CyberPlayerLog.i(TAG, "Video play duration: " + duration);
				} else {
					CyberPlayerLog.w(TAG, "No duration infomation!");
				}
				// Builds a usage record from the path, size, duration, play time and network type.
				// A JSONException drops the record but does not stop the wake lock from being
				// released.
				jsonObject = new JSONObject();
				try {
					jsonObject.put("04", core.mstrVideoPath);   
					jsonObject.put("05", msiVideoWidth);   
					jsonObject.put("06", msiVideoHeight);   
					jsonObject.put("07", msiDuration);
					jsonObject.put("08", duration);
					jsonObject.put("03", mNetworkType);
					jsonObject.put("01", "010101");
					StatisticProcessor.addJsonObjectUEStatisticWithoutCache(mNativeContext, jsonObject);
				} catch (JSONException e) {
					jsonObject = null;
					Log.d(TAG, "error:" + e.getMessage());
				}
				core.stayAwake(false);
				return;
			}

			case MEDIA_BUFFERING_UPDATE:
				if (core.mOnBufferingUpdateListener != null) {
					core.mOnBufferingUpdateListener.onBufferingUpdate(
							mCyberPlayer, msg.arg1);
				}
				return;

			case MEDIA_SEEK_COMPLETE:
				if (core.mOnSeekCompleteListener != null) {
					core.mOnSeekCompleteListener.onSeekComplete(mCyberPlayer);
				}
				return;

			case MEDIA_SET_VIDEO_SIZE:
				if (core.mOnVideoSizeChangedListener != null) {
					core.mOnVideoSizeChangedListener.onVideoSizeChanged(
							mCyberPlayer, msg.arg1, msg.arg2);
				}
				return;

			case MEDIA_CACHE_PERCENT:
				if (core.mOnPlayingBufferCacheListener != null) {
					core.mOnPlayingBufferCacheListener.onPlayingBufferCache(
							mCyberPlayer, msg.arg1);
				}
				return;

			case MEDIA_PLAYING_STATUS:
				if (core.mOnPlayingStatusListener != null) {
					core.mOnPlayingStatusListener.onStatusChanged(mCyberPlayer,
							msg.arg1);
				}
				return;

			case MEDIA_ERROR: {
				mCyberPlayer.waitPlayingThreadQuit();
				// If onError returns true, onCompletion is not called for this error.
				boolean error_was_handled = false;
				if (core.mOnErrorListener != null) {
					error_was_handled = core.mOnErrorListener.onError(
							mCyberPlayer, msg.arg1, msg.arg2);
				}
				if (core.mOnCompletionListener != null
						&& !error_was_handled) {
					core.mOnCompletionListener.onCompletion(mCyberPlayer);
				}
				// Wakes a stop() blocked while preparing, since a failure before flag 11 would
				// otherwise leave it waiting with no timeout.
				synchronized (SYNC_NATIVEPREPARE) {
					SYNC_NATIVEPREPARE.notify();
				}
				
				jsonObject = new JSONObject();
				try {
					jsonObject.put("04", core.mstrVideoPath);   
					jsonObject.put("10", msg.arg1);   
					jsonObject.put("03", mNetworkType);
					jsonObject.put("01", "010201");
					StatisticProcessor.addJsonObjectUEStatisticWithoutCache(mNativeContext, jsonObject);
				} catch (JSONException e) {
					jsonObject = null;
					Log.d(TAG, "error:" + e.getMessage());
				}
				core.stayAwake(false);
			}
				return;

			case MEDIA_INFO:
				if (core.mOnInfoListener != null) {
					core.mOnInfoListener.onInfo(mCyberPlayer, msg.arg1,
							msg.arg2);
				}
				return;
			}
		}

	}

	enum PLAYERCORE_STATUS {
		PLAYER_IDLE, PLAYER_PREPARING, PLAYER_NATIVEPREPARED, PLAYER_PREPARED
	}

	/**
	 * Picks one loading route: explicit file names first, then a files directory plus a library
	 * directory, then a library directory alone, and otherwise the default library path. A link
	 * error is only printed, so a later native call would throw UnsatisfiedLinkError.
	 */
	public void initCore() {

		try {
			if (mPlayerName != null && mFfmpegName != null) {
				System.load(mFfmpegName);
				System.load(mPlayerName);
				
			} else if (smNativeFilesDir != null && smNativeLibDir != null) {
				// The core library may come from the files directory, but libcyberplayer.so is
				// always loaded from the library directory.
				if (CyberPlayerCommonUtils.checkFileExist(smNativeFilesDir
						+ File.separator + FFMEPGCORE)) {
					System.load(smNativeFilesDir + File.separator
							+ FFMEPGCORE);
					Log.d(TAG, "loading " + smNativeFilesDir
							+ File.separator + FFMEPGCORE);
				} else {
					System.load(smNativeLibDir + File.separator
							+ FFMEPGCORE);
					Log.d(TAG, "loading " + smNativeLibDir + File.separator
							+ FFMEPGCORE);
				}
				System.load(smNativeLibDir + "/" + "libcyberplayer.so");
				Log.d(TAG, "loading " + smNativeLibDir + "/"
						+ "libcyberplayer.so");
			} else if (smNativeLibDir != null) {
				System.load(smNativeLibDir + File.separator
						+ FFMEPGCORE);
				System.load(smNativeLibDir + "/" + "libcyberplayer.so");
				Log.d(TAG, "loading " + smNativeLibDir);
			} else {
				System.loadLibrary("cyberplayer-core");
				System.loadLibrary("cyberplayer");
				Log.d(TAG, "loadLibrary");
			}
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
		
		// Every listener callback runs on this background thread, not the caller's thread. Each
		// initCore call starts a new one and replaces the shared handler.
		mHandlerThread = new HandlerThread("player listeners handler thread");
		mHandlerThread.start();
		mEventHandler = new EventHandler(this, this, mHandlerThread.getLooper());
		mPlayerStatus = PLAYERCORE_STATUS.PLAYER_IDLE;
		nativeSetLogLevel(mLogLevel);
		mVideoStartPlay = -1;
		if (mNativeBufferSize > 0) {
			nativeSetBufferSize(mNativeBufferSize);
		}
	}

	public static void setNativeLlibsDirectory(String mLibsDirectory) {
		smNativeLibDir = mLibsDirectory;
	}

	public static void setNativeFilesDirectory(String mFileDirectory) {
		smNativeFilesDir = mFileDirectory;
	}

	/**
	 * Returns the flag cached from native reports without asking native code. It is false unless
	 * the player is prepared.
	 */
	public boolean isPlaying() {

		boolean bIsPlaying = false;
		if (mPlayerStatus == PLAYERCORE_STATUS.PLAYER_PREPARED) {
			bIsPlaying = msbIsPlaying;
		}
		return bIsPlaying;
	}

	/**
	 * The pause command is sent only while playing. start() sends the same command to resume, so
	 * sending it while paused would resume.
	 */
	public void pause() {
		if (mPlayerStatus == PLAYERCORE_STATUS.PLAYER_PREPARED) {
			if (isPlaying()) {
				onNativeMsgSend(CMD_PLAYERPAUSE, 0);
			}
		}
	}

	/**
	 * Re-enables event delivery, then starts preparation only from IDLE. An SDL thread that was
	 * never joined causes an IllegalStateException.
	 */
	public void prepareAsync() {
		Log.i(TAG, "prepare async begin");
		synchronized (SYNC_ISHANDLER_PAUSED) {
			msbIsEventHandlerPaused = false;
			SYNC_ISHANDLER_PAUSED.notify();
		}
		if (mPlayerStatus == PLAYERCORE_STATUS.PLAYER_IDLE) {
			if (mSDLThread != null) {
				throw new IllegalStateException(
						"player status is idle, but the thread is running");
			}
			videoPara.put(VIDEO_PATH, mstrVideoPath);
			videoPara.put(UA, mstrUA);
			if (mstrKey != null && mstrKey.equalsIgnoreCase("key-referer")) {
				videoPara.put(RERERER, mstrValue);
			}
			
			mVideoStartPlay = -1;
			
			// The status changes to PREPARING before the thread starts, so a stop() issued right
			// away blocks until native code reports the loop is ready.
			mSDLThread = new Thread(new SDLMainThread(videoPara), "SDLThread");
			mPlayerStatus = PLAYERCORE_STATUS.PLAYER_PREPARING;
			mSDLThread.start();

			Log.i(TAG, "main thread start" + mPlayerStatus);
			
			mNetworkType = Net.getNetType(mNativeContext);
			Log.i(TAG, "Current network type: " + mNetworkType);
		}
		Log.i(TAG, "prepare async end");
	}

	/**
	 * When idle it joins any remaining SDL thread and ends the listener thread. Otherwise it asks
	 * native code to exit, mutes events, joins, drops the texture and clears the shared state.
	 * Both paths quit the handler thread, so initCore must run again before reuse.
	 */
	public void release() {

		if (mPlayerStatus == PLAYERCORE_STATUS.PLAYER_IDLE) {
			Log.e(TAG, "player statu idle wait thread quit");
			if (mSDLThread != null) {
				stop();
			}
			waitPlayingThreadQuit();
			mHandlerThread.quit();
		} else {
			stop();
			synchronized (SYNC_ISHANDLER_PAUSED) {
				msbIsEventHandlerPaused = true;
				SYNC_ISHANDLER_PAUSED.notify();
			}
			waitPlayingThreadQuit();
			if (mCPSurface != null) {
				mCPSurface.destroyVPTex();
			}
			mNativeContext = null;
			mbuf = null;
			mAudioThread = null;
			mAudioTrack = null;
			msiCurrentPosition = 0;
			msiDuration = 0;
			msiVideoWidth = 0;
			msiVideoHeight = 0;
			msiInfoDuration = 0;
			msbIsPlaying = false;
			mstrVideoPath = null;
			mPlayerStatus = PLAYERCORE_STATUS.PLAYER_IDLE;

			mHandlerThread.quit();
			
			mVideoStartPlay = System.currentTimeMillis();
		}
	}

	/**
	 * Unlike release, the listener thread stays alive and event delivery is re-enabled, so the
	 * same instance can be prepared again. Video width, height and the info duration are left as
	 * they were.
	 */
	public void reset() {

		if (mPlayerStatus == PLAYERCORE_STATUS.PLAYER_IDLE) {
			waitPlayingThreadQuit();
		} else {
			stop();
			synchronized (SYNC_ISHANDLER_PAUSED) {
				msbIsEventHandlerPaused = true;
				SYNC_ISHANDLER_PAUSED.notify();
			}
			waitPlayingThreadQuit();
			mbuf = null;
			mAudioThread = null;
			mAudioTrack = null;
			msiCurrentPosition = 0;
			msiDuration = 0;
			msbIsPlaying = false;
			mstrVideoPath = null;
			mPlayerStatus = PLAYERCORE_STATUS.PLAYER_IDLE;
			msbIsEventHandlerPaused = false;
			mVideoStartPlay = System.currentTimeMillis();
		}
	}

	/**
	 * Seconds are converted to whole milliseconds, truncating, so 2.5 becomes 2500. The call is
	 * ignored unless prepared.
	 */
	public void seekTo(double seconds) {

		if (mPlayerStatus == PLAYERCORE_STATUS.PLAYER_PREPARED) {
			onNativeMsgSend(CMD_SETSEEKACCURATE,(int) (seconds * 1000));
		}
	}

	public void setDataSource(String path) {

		mstrVideoPath = path;
	}

	/**
	 * The GL version is sent for any non-null surface, but the surface and holder are swapped only
	 * while idle. The callback is moved from the old holder to the new one, and mSurfaceCreated
	 * takes a snapshot of whether the new holder is being created.
	 */
	public void setDisplay(CyberPlayerSurface surface) {

		if (surface != null) {
			boolean bGl2Support = surface.mGL20Support;
			int glVersion = bGl2Support? 1 : 0;
			nativeSetGlesVersion(glVersion);
			Log.w(TAG, "glver" + bGl2Support);
			if (mPlayerStatus == PLAYERCORE_STATUS.PLAYER_IDLE) {
				mCPSurface = surface;
				if (mCPSurface != null) {

					if (mSurfaceHolder != null) {
						mSurfaceHolder.removeCallback(msfCallback);
					}
					mSurfaceHolder = mCPSurface.getHolder();
					mSurfaceCreated = mSurfaceHolder.isCreating();
					mSurfaceHolder.addCallback(msfCallback);
					mCPSurface.setDisplayMode(mScaleMode);
				} else {
					mSurfaceHolder = null;
				}
			}
		}
	}

	public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
		mOnBufferingUpdateListener = listener;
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

	public void setOnPlayingBufferCacheListener(
			OnPlayingBufferCacheListener listener) {
		mOnPlayingBufferCacheListener = listener;
	}

	public void setOnPlayingStatusListener(OnPlayingStatusListener listener) {
		mOnPlayingStatusListener = listener;
	}

	public void setOnPreparedListener(OnPreparedListener listener) {
		mOnPreparedListener = listener;
	}

	public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
		mOnSeekCompleteListener = listener;
	}

	public void setOnVideoSizeChangedListener(
			OnVideoSizeChangedListener listener) {
		mOnVideoSizeChangedListener = listener;
	}

	/**
	 * Any mode other than the two known ones falls back to cropping. The change reaches the
	 * surface now only when prepared, and otherwise when the SDL thread starts.
	 */
	public void setVideoScalingMode(int mode) {

		if (mode == VIDEO_SCALING_MODE_SCALE_TO_FIT
				|| mode == VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING) {
			mScaleMode = mode;
		} else {
			mScaleMode = VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING;
		}
		if (mPlayerStatus == PLAYERCORE_STATUS.PLAYER_PREPARED) {
			if (mCPSurface != null) {
				mCPSurface.setDisplayMode(mScaleMode);
			}
		}
	}

	/**
	 * Resumes through the toggling pause command and stamps the start time used for the
	 * play-duration statistic. Only paths that isOnlineVideoPath accepts trigger the statistics
	 * upload check.
	 */
	public void start() {
		if (mPlayerStatus == PLAYERCORE_STATUS.PLAYER_PREPARED) {
			if (!isPlaying()) {
				// the pause command toggles playback, so it also resumes
				onNativeMsgSend(CMD_PLAYERPAUSE, 0);
				mVideoStartPlay = System.currentTimeMillis();
				if (CyberPlayerCommonUtils.isOnlineVideoPath(mstrVideoPath)) {
					StatisticPoster.getInstance(mNativeContext).checkSendStatisticData();
				}
			}
		}
	}

	/**
	 * Idle does nothing. Preparing waits without a timeout until flag 11 or an error notifies,
	 * rechecking the status under the lock in case that already happened. Every other state sends
	 * the exit command with argument 1.
	 */
	public void stop() {
		Log.i(TAG, "enter stop");
		if (mPlayerStatus == PLAYERCORE_STATUS.PLAYER_IDLE) {
		} else if (mPlayerStatus == PLAYERCORE_STATUS.PLAYER_PREPARING) {
			synchronized (SYNC_NATIVEPREPARE) {
				try {
					if (mPlayerStatus == PLAYERCORE_STATUS.PLAYER_PREPARING) SYNC_NATIVEPREPARE.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			onNativeMsgSend(CMD_PLAYEREXIT, 1);
		} else if (mPlayerStatus == PLAYERCORE_STATUS.PLAYER_NATIVEPREPARED
				|| mPlayerStatus == PLAYERCORE_STATUS.PLAYER_PREPARED) {
			onNativeMsgSend(CMD_PLAYEREXIT, 1);
		}
	}

	/**
	 * Joins the SDL thread and clears the reference, which prepareAsync requires before it will
	 * start a new one. An interrupt leaves the reference cleared even though the thread may still
	 * be running.
	 */
	public void waitPlayingThreadQuit() {

		if (mSDLThread != null) {
			try {
				mSDLThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			mSDLThread = null;
		}
	}

	/**
	 * Bridges holder events to the SDL thread. Creation sets the flag under the same lock the
	 * thread waits on, so the wakeup cannot slip between its check and its wait.
	 */
	private SurfaceHolder.Callback msfCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            synchronized(SYNC_SURFACE_CREATE){
            	mSurfaceCreated = true;
            	SYNC_SURFACE_CREATE.notify();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Frees the frame buffer and detaches the native target before dropping the shared
            // surface. A new setDisplay is then needed before the next prepare.
            if (mCPSurface != null){
                mCPSurface.destroyByteBuffer();
            }
            nativeDetachVpTargetBuf();
            if (mCPSurface != null) {
            	mCPSurface = null;
            }
            System.gc();
            mSurfaceCreated = false;
        }
    };
	
	/**
	 * All listener interfaces below are invoked on the handler thread from initCore, with the core
	 * instance as the player argument.
	 */
	public interface OnBufferingUpdateListener {
		void onBufferingUpdate(CyberPlayerCore player, int arg);
	}

	public interface OnCompletionListener {
		void onCompletion(CyberPlayerCore player);
	}

	/**
	 * Returning true marks the error as handled and suppresses the onCompletion call that
	 * otherwise follows.
	 */
	public interface OnErrorListener {
		boolean onError(CyberPlayerCore player, int what, int extra);
	}

	public interface OnInfoListener {
		boolean onInfo(CyberPlayerCore player, int what, int extra);
	}

	public interface OnPlayingBufferCacheListener {
		void onPlayingBufferCache(CyberPlayerCore player, int arg);
	}

	public interface OnPlayingStatusListener {
		void onStatusChanged(CyberPlayerCore player, int status);
	}

	public interface OnPreparedListener {
		void onPrepared(CyberPlayerCore player);
	}

	public interface OnSeekCompleteListener {
		void onSeekComplete(CyberPlayerCore player);
	}

	public interface OnVideoSizeChangedListener {
		void onVideoSizeChanged(CyberPlayerCore player, int width, int height);
	}

}
