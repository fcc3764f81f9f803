/*
 * Turns Intents, Bundles, MediaPlayer error and info codes, key codes and the calling thread into
 * readable strings for debug logs. All methods are static and keep no state. buildIntent writes
 * the intent header and hands the extras to bundleToString, which recurses into nested bundles.
 * The make methods are plain switch lookups that fall back to an UNKNOWN label with the raw
 * number, so any int input yields a non-null string.
 */
package com.baidu.tv.app.activity.video.refactor;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;

import java.util.Set;

public class IntentDebugHelper {
	/**
	 * Writes an "extras:" header, then each key=value pair on its own line; a value that is itself
	 * a Bundle is formatted by a recursive call and inlined after its key, so nested bundles
	 * appear as an embedded block.
	 */
	private static StringBuffer bundleToString(Bundle bundle) {
		StringBuffer sb = new StringBuffer();
		if (bundle != null) {
			Set<String> keySet = bundle.keySet();
			// A null or empty key set gives "extras:none", and the null check keeps the loop from
			// running over a missing set.
			if (keySet == null || (keySet != null && keySet.isEmpty())) {
				sb.append("extras:none");
			} else {
				sb.append("extras:\n");
				for (String key : keySet) {
					Object value = bundle.get(key);
					if (value instanceof Bundle) {
						sb.append(key + "=" + bundleToString((Bundle) value) + "\n");
					} else {
						sb.append(key + "=" + value + "\n");
					}
				}
			}
		} else {
			// A null bundle, which is what getExtras returns for an intent without extras, gives "
			// extras: none", with leading spaces and a space after the colon, unlike the
			// empty-bundle text above.
			sb.append("    extras: none");
		}
		return sb;
	}

	/**
	 * Builds a log block: the tag on its own line, then the action and the extras; for example tag
	 * "play" with a null intent gives "play\nIntent is null.".
	 */
	public static String buildIntent(String tag, Intent intent) {
		StringBuffer sb = new StringBuffer();
		sb.append(tag).append('\n');
		if (intent == null) {
			sb.append("Intent is null.");
		} else {
			// The StringBuffer returned by bundleToString is appended as is, so the extras text
			// follows directly after the action line.
			sb.append("Intent action=" + intent.getAction() + "\n").append(bundleToString(intent.getExtras()));
		}
		return sb.toString();
	}

	/**
	 * Maps an error code to a fixed label; codes not in the table give "UNKNOWN:" plus the number,
	 * so 7 gives "UNKNOWN:7". The table matches makeErrorWhat case for case, so the same int gets
	 * the same name whichever argument it came from.
	 */
	public static String makeErrorExtra(int extra) {
		String s = null;
		switch (extra) {
			case
					MediaPlayer.MEDIA_ERROR_UNKNOWN:
				s = "MEDIA_ERROR_UNKNOWN";
				break;
			case
					MediaPlayer.MEDIA_ERROR_SERVER_DIED:
				s = "MEDIA_ERROR_SERVER_DIED";
				break;
			case
					-1004:
				s = "MEDIA_ERROR_IO";
				break;
			case
					-1007:
				s = "MEDIA_ERROR_MALFORMED";
				break;
			// The space in "- 1010" is only unary-minus spacing; the case value is -1010, and the
			// same holds for "- 110" below.
			case
					- 1010:
				s = "MEDIA_ERROR_UNSUPPORTED";
				break;
			case
					- 110:
				s = "MEDIA_ERROR_TIMED_OUT";
				break;
			case
					200:
				s = "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK";
				break;
			case
					301:
				s = "MEDIA_ERROR_NO_INPUTFILE";
				break;
			case
					302:
				s = "MEDIA_ERROR_INVALID_INPUTFILE";
				break;
			case
					303:
				s = "MEDIA_ERROR_NO_SUPPORTED_CODEC";
				break;
			case
					304:
				s = "MEDIA_ERROR_DISPLAY";
				break;
			case
					305:
				s = "MEDIA_ERROR_EIO";
				break;
			case
					513:
				s = "MEDIA_ERROR_UAS_ERRORPARAM";
				break;
			case
					543:
				s = "MEDIA_ERROR_UAS_USER_NOT_EXIT";
				break;
			case
					546:
				s = "MEDIA_ERROR_UAS_ERR_USER_SIGN";
				break;

			// Catches every value not listed above, so the method never returns null.
			default:
				s = "UNKNOWN:" + extra;
				break;
		}
		return s;
	}

	/**
	 * The same lookup as makeErrorExtra, applied to the what code; the two tables stay consistent
	 * only if they are edited together.
	 */
	public static String makeErrorWhat(int what) {
		String s = null;
		switch (what) {
			case
					MediaPlayer.MEDIA_ERROR_UNKNOWN:
				s = "MEDIA_ERROR_UNKNOWN";
				break;
			case
					MediaPlayer.MEDIA_ERROR_SERVER_DIED:
				s = "MEDIA_ERROR_SERVER_DIED";
				break;
			case
					-1004:
				s = "MEDIA_ERROR_IO";
				break;
			case
					-1007:
				s = "MEDIA_ERROR_MALFORMED";
				break;
			case
					- 1010:
				s = "MEDIA_ERROR_UNSUPPORTED";
				break;
			case
					- 110:
				s = "MEDIA_ERROR_TIMED_OUT";
				break;
			case
					200:
				s = "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK";
				break;
			case
					301:
				s = "MEDIA_ERROR_NO_INPUTFILE";
				break;
			case
					302:
				s = "MEDIA_ERROR_INVALID_INPUTFILE";
				break;
			case
					303:
				s = "MEDIA_ERROR_NO_SUPPORTED_CODEC";
				break;
			case
					304:
				s = "MEDIA_ERROR_DISPLAY";
				break;
			case
					305:
				s = "MEDIA_ERROR_EIO";
				break;
			case
					513:
				s = "MEDIA_ERROR_UAS_ERRORPARAM";
				break;
			case
					543:
				s = "MEDIA_ERROR_UAS_USER_NOT_EXIT";
				break;
			case
					546:
				s = "MEDIA_ERROR_UAS_ERR_USER_SIGN";
				break;

			default:
				s = "UNKNOWN:" + what;
				break;
		}
		return s;
	}

	/**
	 * Maps an info code to a label, using the MediaPlayer MEDIA_INFO constants plus the two extra
	 * values 850 and 851; anything else gives "UNKNOWN:" followed by the number.
	 */
	public static String makeInfoExtra(int extra) {
		String s = null;
		switch (extra) {
			case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
				s = "MEDIA_INFO_BAD_INTERLEAVING";
				break;
			case MediaPlayer.MEDIA_INFO_BUFFERING_END:
				s = "MEDIA_INFO_BUFFERING_END";
				break;
			case MediaPlayer.MEDIA_INFO_BUFFERING_START:
				s = "MEDIA_INFO_BUFFERING_START";
				break;
			case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
				s = "MEDIA_INFO_METADATA_UPDATE";
				break;
			case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
				s = "MEDIA_INFO_NOT_SEEKABLE";
				break;
			case MediaPlayer.MEDIA_INFO_UNKNOWN:
				s = "MEDIA_INFO_UNKNOWN";
				break;
			case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
				s = "MEDIA_INFO_VIDEO_TRACK_LAGGING";
				break;
			case 851:
				s = "MEDIA_INFO_PLAYING_AVDIFFERENCE";
				break;
			case 850:
				s = "MEDIA_INFO_PLAYING_QUALITY";
				break;

			default:
				s = "UNKNOWN:" + extra;
				break;
		}
		return s;
	}

	/**
	 * The same table as makeInfoExtra, applied to the what code.
	 */
	public static String makeInfoWhat(int what) {
		String s = null;
		switch (what) {
			case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
				s = "MEDIA_INFO_BAD_INTERLEAVING";
				break;
			case MediaPlayer.MEDIA_INFO_BUFFERING_END:
				s = "MEDIA_INFO_BUFFERING_END";
				break;
			case MediaPlayer.MEDIA_INFO_BUFFERING_START:
				s = "MEDIA_INFO_BUFFERING_START";
				break;
			case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
				s = "MEDIA_INFO_METADATA_UPDATE";
				break;
			case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
				s = "MEDIA_INFO_NOT_SEEKABLE";
				break;
			case MediaPlayer.MEDIA_INFO_UNKNOWN:
				s = "MEDIA_INFO_UNKNOWN";
				break;
			case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
				s = "MEDIA_INFO_VIDEO_TRACK_LAGGING";
				break;
			case 851:
				s = "MEDIA_INFO_PLAYING_AVDIFFERENCE";
				break;
			case 850:
				s = "MEDIA_INFO_PLAYING_QUALITY";
				break;

			default:
				s = "UNKNOWN:" + what;
				break;
		}
		return s;
	}

	/**
	 * Names ten remote-control and volume keys; any other code gives "UNKNOWN keyCode:" followed
	 * by the number, for example "UNKNOWN keyCode:7".
	 */
	public static String makeKeyCode(int keyCode) {
		String s = null;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				s = "KeyEvent.KEYCODE_BACK";
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
				s = "KeyEvent.KEYCODE_DPAD_CENTER";
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				s = "KeyEvent.KEYCODE_DPAD_DOWN";
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				s = "KeyEvent.KEYCODE_DPAD_LEFT";
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				s = "KeyEvent.KEYCODE_DPAD_RIGHT";
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
				s = "KeyEvent.KEYCODE_DPAD_UP";
				break;
			case KeyEvent.KEYCODE_ENTER:
				s = "KeyEvent.KEYCODE_ENTER";
				break;
			case KeyEvent.KEYCODE_MENU:
				s = "KeyEvent.KEYCODE_MENU";
				break;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				s = "KeyEvent.KEYCODE_VOLUME_DOWN";
				break;
			case KeyEvent.KEYCODE_VOLUME_UP:
				s = "KeyEvent.KEYCODE_VOLUME_UP";
				break;
			default:
				s = "UNKNOWN keyCode:" + keyCode;
				break;
		}
		return s;
	}

	/**
	 * Reports the calling thread in one line, as "Thread.currentThread():name = <name>;id = <id>",
	 * so a log entry shows which thread produced it.
	 */
	public static String makeThreadInfo() {
		StringBuffer sb = new StringBuffer();
		sb.append("Thread.currentThread():")
				.append("name = ").append(Thread.currentThread().getName()).append(";")
				.append("id = ").append(Thread.currentThread().getId());

		return sb.toString();
	}
}
