package com.baidu.tv.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.baidu.tv.account.AccountManager;
import com.baidu.tv.account.UserInfo;
import com.baidu.tv.app.R;
import com.baidu.tv.app.activity.picture.AlphaSlideShowActivity;
import com.baidu.tv.app.activity.picture.GridViewEx;
import com.baidu.tv.app.activity.picture.ImageRemoteActivity;
import com.baidu.tv.app.activity.picture.ImageShaftActivity;
import com.baidu.tv.app.activity.picture.ImageSlideFromFlowActivity;
import com.baidu.tv.app.activity.picture.ImageSlideFromShaftActivity;
import com.baidu.tv.app.adapter.ImageShaftAdapter;
import com.baidu.tv.data.model.temp.pcs.File;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The disk's pictures from the picture tab's tile: folders, the stream, the viewer and the slide show. */
@RunWith(RobolectricTestRunner.class)
public class PictureTest {
    LauncherActivity home;
    ImageShaftActivity pictures;

    @Before
    public void start() throws Exception {
        // the thumbnail strip tells its selection at layout, as Android does (Robolectric tells it at once)
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        UserInfo user = new UserInfo();
        user.setNickname("user");
        user.setAccesstoken("token-1");
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).addUser(user);
        home = Start.launch();
    }

    void openTile() throws Exception {
        MusicTest.find(home.fragments.get(2).getMetroView(), "网盘图片").performClick();
        pictures = MusicTest.open(home, ImageShaftActivity.class, a -> count(folder(a)) > 0);
    }

    @After
    public void end() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    static AdapterView<?> folder(ImageShaftActivity a) {
        return a.<GridViewEx>findViewById(R.id.pic_gridview).getGridView();
    }

    static int count(AdapterView<?> grid) {
        return grid.getAdapter() == null ? 0 : grid.getAdapter().getCount();
    }

    /** Clicks the folder at path in the grid. */
    void click(String path) {
        AdapterView<?> grid = folder(pictures);
        for (int i = 0; i < count(grid); i++) {
            if (((File) grid.getAdapter().getItem(i)).getPath().equals(path)) {
                grid.performItemClick(null, i, 0);
            }
        }
    }

    /** Opens the folder at path in the grid. */
    void open(String path) throws Exception {
        AdapterView<?> grid = folder(pictures);
        click(path);
        Start.follow(pictures, () -> count(grid) > 0 && ((File) grid.getAdapter().getItem(0)).getPath().startsWith(path + "/"));
    }

    /** Runs the slide show's timer and animations until done. */
    static void play(AlphaSlideShowActivity show, BooleanSupplier done) throws Exception {
        Start.follow(show, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return done.getAsBoolean();
        });
    }

    static boolean shown(ImageView image) {
        return image.getDrawable() instanceof BitmapDrawable;
    }

    /** The folder grid, a folder opening and back going up; the stream in rows, paged; a picture opens the viewer. */
    @Test
    public void foldersAndStream() throws Exception {
        openTile();
        assertEquals("网盘图片", pictures.<TextView>findViewById(R.id.image_flow_title).getText().toString());
        TextView path = pictures.findViewById(R.id.image_flow_path);
        assertEquals(6, count(folder(pictures)));
        open("/我的照片");
        assertEquals("/我的照片", path.getText().toString());
        assertEquals(5, count(folder(pictures)));
        pictures.onBackPressed();
        Start.follow(pictures, () -> count(folder(pictures)) == 6);
        assertEquals("/", path.getText().toString());
        // back before the folder's files came: the root shows its own files only
        click("/我的照片");
        pictures.onBackPressed();
        Start.follow(pictures, () -> count(folder(pictures)) >= 6);
        assertEquals(6, count(folder(pictures)));

        pictures.findViewById(R.id.toview_shaft).performClick();
        Start.follow(pictures, () -> pictures.findViewById(R.id.list) != null
                && ((ListView) pictures.findViewById(R.id.list)).getCount() > 0);
        ListView rows = pictures.findViewById(R.id.list);
        ImageShaftAdapter stream = (ImageShaftAdapter) rows.getAdapter();
        assertEquals(100, stream.getList().size());
        stream.getView(stream.getCount() - 1, null, rows);
        Start.follow(pictures, () -> stream.getList().size() > 100);
        assertEquals(115, stream.getList().size());
        stream.getView(1, null, rows).findViewById(R.id.image1).performClick();
        ImageSlideFromShaftActivity viewer = MusicTest.open(pictures, ImageSlideFromShaftActivity.class,
                a -> shown(a.findViewById(R.id.image)));
        Gallery strip = viewer.findViewById(R.id.image_slide_gallery);
        assertEquals(2, strip.getSelectedItemPosition());
        assertEquals("/我的照片/猫.jpg", ((File) strip.getSelectedItem()).getPath());
    }

    /**
     * The viewer on a folder of 105 pictures: the picture and its strip of 50, moving right, the next 50 when the
     * strip reaches its end; OK starts the slide show, which cross-fades, loads the last 5 ahead and ends at the last.
     */
    @Test
    public void viewerAndSlideShow() throws Exception {
        openTile();
        open("/我的照片");
        open("/我的照片/相册");
        folder(pictures).performItemClick(null, 3, 0);
        ImageSlideFromFlowActivity viewer = MusicTest.open(pictures, ImageSlideFromFlowActivity.class,
                a -> shown(a.findViewById(R.id.image)));
        Gallery strip = viewer.findViewById(R.id.image_slide_gallery);
        assertEquals(50, strip.getCount());
        assertEquals(3, strip.getSelectedItemPosition());
        MusicTest.idle(4);
        viewer.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        MusicTest.idle(0);
        assertEquals(4, strip.getSelectedItemPosition());
        assertEquals("/我的照片/相册/IMG_005.jpg", ((File) strip.getSelectedItem()).getPath());
        strip.getAdapter().getView(49, null, strip);
        Start.follow(viewer, () -> strip.getCount() > 50);
        assertEquals(100, strip.getCount());

        strip.setSelection(97);
        MusicTest.idle(0);
        viewer.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        AlphaSlideShowActivity show = MusicTest.open(viewer, AlphaSlideShowActivity.class, a -> true);
        boolean front = ReflectionHelpers.getField(show, "firstViewActive");
        play(show, () -> ReflectionHelpers.<Boolean>getField(show, "firstViewActive") != front);
        assertEquals(!front, ReflectionHelpers.getField(show, "firstViewActive"));
        List<?> files = ReflectionHelpers.getField(show, "files");
        play(show, () -> files.size() > 100);
        assertEquals(105, files.size());
        for (int i = 0; i < 3; i++) {
            play(show, show::isFinishing);
        }
        assertTrue(show.isFinishing());
        assertEquals(103, (int) ReflectionHelpers.<Integer>getField(show, "slideIndex"));
    }

    /** A picture pushed from a phone is loaded and shown; one at a bad address shows the failure toast. */
    @Test
    public void pushedPicture() throws Exception {
        for (String picture : new String[] {"blue", "none"}) {
            ShadowToast.reset();
            PushManager.deliver(home, "{\"action\":\"image2tv\",\"param\":{\"path\":\"http://img.example/p/" + picture
                    + ".png\"}}", null);
            MusicTest.idle(0);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ImageRemoteActivity pushed = Robolectric.buildActivity(ImageRemoteActivity.class, intent).setup().get();
            ImageView image = pushed.findViewById(R.id.imageview);
            Start.follow(pushed, () -> shown(image) || ShadowToast.getTextOfLatestToast() != null);
            assertEquals(picture.equals("blue"), shown(image));
        }
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
    }
}
