package com.baidu.tv.app.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.tv.app.R;
import com.baidu.tv.app.activity.fragments.MetroFragment;
import com.baidu.tv.service.PCSService;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/**
 * Starts the program (README): the stand-in server, the application, the splash, which offers the server's newer
 * version (declined here, as "later"), then the home screen, whose tabs and tiles it prints.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        LauncherActivity home = launch();
        for (int i = 0; i < home.fragments.size(); i++) {
            System.out.println(LauncherActivity.tabTitles[i] + ": " + String.join(" | ", tiles(home.fragments.get(i))));
        }
    }

    /** From HelloActivity to the home screen with its data bound. */
    public static LauncherActivity launch() throws Exception {
        StubServer.start();
        final HelloActivity hello = Robolectric.buildActivity(HelloActivity.class).setup().get();
        Intent next = follow(hello, () -> hello.getFragmentManager().findFragmentByTag("dialog") != null);
        if (next == null) {
            DialogFragment update = (DialogFragment) hello.getFragmentManager().findFragmentByTag("dialog");
            update.getDialog().findViewById(R.id.cancel_btn).performClick();
            next = follow(hello, () -> false);
        }
        final LauncherActivity home = Robolectric.buildActivity(LauncherActivity.class, next).setup().get();
        follow(home, () -> !tiles(home.fragments.get(0)).isEmpty());
        return home;
    }

    /** Runs the request services the app starts, and its main thread, until the activity starts another screen or is done. */
    public static Intent follow(Activity activity, BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Intent service;
            while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                if (PCSService.class.getName().equals(service.getComponent().getClassName())) {
                    Robolectric.buildService(PCSService.class, service).create().startCommand(0, 1);
                }
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return null;
    }

    /** The texts of a tab's tiles, tile by tile. */
    static List<String> tiles(MetroFragment tab) {
        List<String> tiles = new ArrayList<String>();
        ViewGroup metro = tab.getMetroView();
        for (int i = 0; i < metro.getChildCount(); i++) {
            List<String> texts = new ArrayList<String>();
            texts(metro.getChildAt(i), texts);
            if (!texts.isEmpty()) {
                tiles.add(String.join(" ", texts));
            }
        }
        return tiles;
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            if (((TextView) view).getText().length() > 0) {
                out.add(((TextView) view).getText().toString());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
