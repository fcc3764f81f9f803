/*
 * Forwards messages from the engine's background looper to SubtitleEngine.engineHandleMessage. It
 * holds the engine only weakly, so messages that arrive after the engine has been collected are
 * dropped.
 */
package com.baidu.tv.player.subtitle;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

final class EngineHandler extends Handler {

	private final WeakReference<SubtitleEngine> engineRef;

	public EngineHandler(SubtitleEngine engine, Looper looper) {
		super(looper);
		engineRef = new WeakReference<SubtitleEngine>(engine);
	}

	@Override
	public void handleMessage(Message message) {
		SubtitleEngine engine = engineRef.get();
		if (engine != null) {
			engine.engineHandleMessage(message);
		}
	}
}
