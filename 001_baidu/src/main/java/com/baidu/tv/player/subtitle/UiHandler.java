/*
 * Delivers the engine's load results and caption text on the looper the caller supplied. It holds
 * the engine weakly, so messages arriving after it is collected are ignored.
 */
package com.baidu.tv.player.subtitle;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

final class UiHandler extends Handler {
	private final WeakReference<SubtitleEngine> uiRef;

	public UiHandler(SubtitleEngine engine, Looper looper) {
		super(looper);
		uiRef = new WeakReference<SubtitleEngine>(engine);
	}

	@Override
	public void handleMessage(Message message) {
		SubtitleEngine engine = uiRef.get();
		if (engine != null) {
			engine.uiHandleMessage(message);
		}
	}

}
