package com.baidu.xf.android.widget.zxing;

import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Beeps when the capture screen has read a code, while the screen is in front.
 */
final class CaptureController {

    private ToneGenerator tone;

    CaptureController(CaptureActivity activity) {
        activity.setVolumeControlStream(AudioManager.STREAM_NOTIFICATION);
    }

    void onResume() {
        if (tone == null) {
            tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
        }
    }

    void onDecoded() {
        if (tone != null) {
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
    }

    void onPause() {
        shutdown();
    }

    void shutdown() {
        if (tone != null) {
            tone.release();
            tone = null;
        }
    }
}
