package com.baidu.tv.app.activity.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baidu.tv.account.AccountManager;
import com.baidu.tv.app.activity.LauncherActivity;
import com.baidu.tv.app.activity.Start;
import com.baidu.tv.cloud.CloudTvImpl;
import com.baidu.tv.data.cache.DataCache;
import com.baidu.tv.data.db.DatabaseHelper;
import com.baidu.tv.requestmanager.PcsRequestManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** What the video tests share: the start with a home tile opened, screens run and read as a user does. */
public final class Screens {
    /** The home screen of the last start. */
    public static LauncherActivity home;

    /** The start, up to the home screen. */
    public static void start() throws Exception {
        // the singletons hold the previous test's application
        for (Class<?> c : new Class<?>[] {CloudTvImpl.class, PcsRequestManager.class, AccountManager.class,
                DataCache.class, DatabaseHelper.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        home = Start.launch();
    }

    /** The VIDEO tile with this name clicked on the home screen: the screen it opens. */
    public static <T extends Activity> T tile(String tile, Class<T> screen) throws Exception {
        click(home.getWindow().getDecorView(), tile);
        return next(home, screen);
    }

    /** The screen this one started, created. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("started " + intent);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The detail screen of the video shown under this title in a list screen, its video loaded. */
    public static VideoDetailActivity openDetail(Activity list, String title) throws Exception {
        click(list.getWindow().getDecorView(), title);
        VideoDetailActivity detail = next(list, VideoDetailActivity.class);
        run(detail, () -> detail.video != null);
        return detail;
    }

    /** Runs the requests and the main thread until done (ten seconds at most). */
    public static void run(Activity a, BooleanSupplier done) throws Exception {
        Start.follow(a, done);
    }

    public static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** Clicks the view showing this text, or the nearest one holding it that takes clicks, or its list item. */
    public static void click(View root, String text) {
        View v = find(root, text);
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        if (v.hasOnClickListeners()) {
            v.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            list.performItemClick(v, list.getPositionForView(v), 0);
        }
    }

    /** The texts of the shown views. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v.getVisibility() == View.VISIBLE && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    public static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The source picker the detail screen or the episode picker shows. */
    public static DetailDialog sources(FragmentActivity a) {
        return (DetailDialog) a.getSupportFragmentManager().findFragmentByTag("VideoSourcesSelectedFragment");
    }

    private static final Map<SurfaceView, Integer> CREATED = new WeakHashMap<>();

    /**
     * The platform creates the surface a player view made for its playback (twice: the engine listens to it once
     * playback has begun on it).
     */
    public static void surface(View player) {
        SurfaceView view = ReflectionHelpers.getField(player, "mMediaSurface");
        if (view != null && CREATED.merge(view, 1, Integer::sum) <= 2) {
            for (SurfaceHolder.Callback c : new ArrayList<>(shadowOf(view).getFakeSurfaceHolder().getCallbacks())) {
                c.surfaceCreated(view.getHolder());
            }
        }
    }
}
