package com.baidu.cyberplayer.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.SurfaceHolder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A video played through BVideoView, as the app's players do. */
@RunWith(RobolectricTestRunner.class)
public class BVideoViewTest {
    private static final String PATH = "http://video.example/movie.mp4";

    private BVideoView view;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PATH), new ShadowMediaPlayer.MediaInfo(90000, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new BVideoView(activity);
        activity.setContentView(view);
        view.setOnPreparedListener(() -> events.add("prepared"));
        view.setOnCompletionListener(() -> events.add("completion"));
        view.setOnErrorListener((what, extra) -> events.add("error " + what));
    }

    /** start(), then the platform creates the surface the view made. */
    private void play(int decodeMode) throws Exception {
        view.setDecodeMode(decodeMode);
        view.setVideoPath(PATH);
        view.start();
        ShadowLooper.idleMainLooper();
        // twice: the core listens to the surface only once playback has begun on it
        for (int i = 0; i < 2; i++) {
            SurfaceHolder holder = view.mMediaSurface.getHolder();
            for (SurfaceHolder.Callback c : new ArrayList<>(shadowOf(view.mMediaSurface).getFakeSurfaceHolder().getCallbacks())) {
                c.surfaceCreated(holder);
            }
        }
        for (int i = 0; i < 50 && events.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void hardwareDecodingPlaysOnThePlatformPlayer() throws Exception {
        view.seekTo(10);
        play(BVideoView.DECODE_HW);

        assertEquals("[prepared]", events.toString());
        assertTrue(view.isPlaying());
        assertEquals(90, view.getDuration());
        assertEquals(10, view.getCurrentPosition());
        shadowOf(view.getContext().getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(40, view.getCurrentPosition());

        shadowOf(view.getContext().getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("[prepared, completion]", events.toString());
        assertFalse(view.isPlaying());
        assertEquals(0, view.getDuration());
    }

    @Test
    public void softwareDecodingStaysBehindTheLicenceCheck() throws Exception {
        play(BVideoView.DECODE_SW);

        assertEquals("[prepared]", events.toString());
        view.start();
        Thread.sleep(300);
        assertFalse(view.isPlaying());
        assertEquals(0, view.getCurrentPosition());
    }
}
