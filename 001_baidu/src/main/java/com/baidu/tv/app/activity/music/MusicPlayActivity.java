/*
 * Plays music in a full-screen activity: a single file from a data URI, a network-disk file by
 * path for a logged-in user, a passed list of songs, or a list fetched from a server API page by
 * page. initData picks the source, builds the Music list and hands it to a MediaPlayerController.
 * The controller then drives this activity back through the PlayerViewCallback methods (seek bar,
 * time texts, names, thumbnails, play-mode highlight), while completion, error and prepared events
 * from the player container are forwarded to it. Fetched pages arrive in onRequestFinished, which
 * starts the first song once the first non-empty page is in, and D-pad and MENU keys toggle the
 * menu bar, the playlist, the track and the volume.
 */
package com.baidu.tv.app.activity.music;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.baidu.cyberplayer.core.BVideoView;
import com.baidu.cyberplayer.core.BVideoView.OnCompletionListener;
import com.baidu.cyberplayer.core.BVideoView.OnErrorListener;
import com.baidu.cyberplayer.core.BVideoView.OnInfoListener;
import com.baidu.cyberplayer.core.BVideoView.OnPreparedListener;
import com.baidu.tv.account.AccountManager;
import com.baidu.tv.app.R;
import com.baidu.tv.app.activity.AbsBaseActivity;
import com.baidu.tv.app.adapter.PlayListAdapter;
import com.baidu.tv.app.util.ToastUtil;
import com.baidu.tv.app.widgets.MarqueeTextView;
import com.baidu.tv.cloud.MusicCategory;
import com.baidu.tv.data.model.Music;
import com.baidu.tv.data.model.MusicSpecialOrList;
import com.baidu.tv.player.MediaPlayerController;
import com.baidu.tv.player.state.LoadingComponent;
import com.baidu.tv.player.state.PlayerComponent;
import com.baidu.tv.player.state.PlayerViewCallback;
import com.baidu.tv.player.state.ProgressComponent;
import com.baidu.tv.player.state.QrcodeComponent;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.util.Logger;
import com.baidu.tv.util.Rotate3dAnimation;
import com.baidu.tv.widget.TextProgressBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.tv.widget.mediaplayer.AVView;
import com.baidu.tv.widget.mediaplayer.CustomMedisPlayerContainer;

import java.util.ArrayList;

public class MusicPlayActivity extends AbsBaseActivity implements OnClickListener, OnCompletionListener, OnErrorListener, OnInfoListener, OnPreparedListener, PlayerViewCallback {
    private final String tag = "MusicPlayActivity";
    private final String startPosKey = "start_pos";
    private final int modeSoft = 0;
    private final int modeHard = 1;
    /**
     * Set first thing in onDestroy, so onRequestFinished drops list results that arrive during or
     * after teardown.
     */
    private boolean destroyed = false;// 流程中销毁对象标识
    /**
     * Created in onCreate, acquired in onResume only when not already held, and released in
     * onDestroy.
     */
    private PowerManager.WakeLock wakeLock = null;// 使得CPU和屏幕一起运行

    /**
     * Read from the isHW extra in initData; initView maps true to decode mode 0 and false to mode
     * 1.
     */
    private boolean hardwareDecode = false;// 选择解码的模式
    /**
     * The URL passed to the controller through setAVsourceUrl; for a passed list it is the URL of
     * the song at position.
     */
    private String sourceUrl = "";// 播放资源的url
    private CustomMedisPlayerContainer videoView = null;// 音频播放容器
    private ImageButton playButton = null;// 播放或暂停按钮

    RelativeLayout menuBar = null;// 下面的菜单条
    private ImageView thumbView = null;// 缩略图，如果没有，直接显示默认
    private MarqueeTextView nameText = null;// 名称
    private TextView singerText = null;// 演唱者，歌手
    private ImageView playLastView = null; // 上一首播放的缩略图
    private ImageView playNextView = null; // 下一首播放的缩略图
    ImageButton audioListButton = null;
    private ImageView backgroundView = null;// 背景图
    private ImageButton randomButton = null;
    private ImageButton singleButton = null;
    private ImageButton listButton = null;
    RelativeLayout controlBar = null;// 上面的控制条
    TextView totalTimeText = null; // 文件总时长
    TextView currentTimeText = null;// 当前播放时长
    TextProgressBar progressBar = null;// 进度条
    ImageView menuBarImage = null;
    /**
     * Snapshot of the menu bar taken when the playlist opens; onKeyDown rotates this same bitmap
     * back when the playlist closes.
     */
    private Bitmap menuBitmap = null;
    private ImageView secondBackgroundView = null;
    private ListView playListView = null;// 播放列表view容器

    /**
     * Selects between the server-fetched list path and the URL, path or passed-list paths in
     * initData.
     */
    private boolean isDetail = false;// 是否专辑
    /**
     * Identifier of the fetched list; only the values "1" and "2" turn on paged loading.
     */
    private String listId = "";
    /**
     * Cap on songs fetched in pages: 100 for list "1", 500 for list "2", and 0 for all other
     * lists.
     */
    int maxCount;
    /**
     * Offset of the next page request; loadPlayList raises it by 20 as soon as a page is
     * requested, before the result arrives, so after two requests it is 40.
     */
    int loadedCount = 0;
    /**
     * Cleared when playback can start; while it is true, left and right keys do not change track.
     */
    private boolean listPending = true;// 列表初始LISTVIEW正在连接网络
    View loadMoreView;
    TextView loadMoreBtn;
    /**
     * True only for paged lists; then the load-more footer is the last row of playListView, which
     * shifts the D-pad wrap indices in onKeyDown by one.
     */
    private boolean hasLoadMore = false;

    ArrayList<Music> musicList;
    PlayListAdapter playListAdapter;
    MediaPlayerController mediaController;
    private DisplayImageOptions displayOptions;

    private Music currentMusic;
    private int position;// 传入list中，歌曲对应的下标
    private MusicCategory category;
    /**
     * Start offset from the start_pos extra, passed to the controller only when it is non-zero.
     */
    private int startPos;
    private AudioManager audioManager = null;
    /**
     * Set by onPause, so onResume calls mediaController.resume only after a real pause and not on
     * the first resume.
     */
    private boolean wasPaused = false;
    private int playState = 0;

    // 时间转换
    private void setTimeText(TextView view, int time) {
        // Splits a count of seconds into fields: 3725 gives 1 h, 2 min, 5 s and prints "01:02:05";
        // 125 has hour 0 and prints "02:05".
        int hour = time / 3600;
        int minute = (time % 3600) / 60;
        int second = time % 60;
        String timeText;
        if (hour != 0) {
            timeText = String.format("%02d:%02d:%02d", hour, minute, second);
        } else {
            timeText = String.format("%02d:%02d", minute, second);
        }
        view.setText(timeText);
    }

    // 控制条的显示与隐藏
    private void setControlsVisible(boolean isVisible) {
        // Only the name, the singer and the top control bar are toggled; callers handle the menu
        // bar and the playlist themselves.
        if (isVisible) {
            nameText.setVisibility(View.VISIBLE);
            singerText.setVisibility(View.VISIBLE);
            controlBar.setVisibility(View.VISIBLE);
        } else {
            nameText.setVisibility(View.GONE);
            singerText.setVisibility(View.GONE);
            controlBar.setVisibility(View.GONE);
        }
    }

    // 捕获菜单条的图片
    private Bitmap captureMenuBitmap() {
        // Renders the menu bar into its drawing cache and copies a region the size of the view out
        // of it before the cache is destroyed.
        View v = findViewById(R.id.menubar);
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache(), 0, 0, v.getWidth(), v.getHeight());
        v.destroyDrawingCache();
        return bitmap;
    }

    /**
     * Paged lists request 20 songs at offset loadedCount and stop once loadedCount reaches
     * maxCount, so list "1" uses offsets 0, 20, 40, 60, 80. Other lists request 100 songs once
     * from offset 0, and loadedCount stays 0.
     */
    final void loadPlayList() {
        if (hasLoadMore) {
            if (loadedCount < maxCount) {
                api.getPlayListOfMusic("", MusicPlayActivity.this, category, listId, loadedCount, 20);
                loadedCount += 20;
            }
        } else {
            api.getPlayListOfMusic("", this, category, listId, loadedCount, 100);
        }
    }

    // 执行3D动画效果，toRotate=0进入，toRotate=1退出
    public void applyRotation(Bitmap bitmap, ImageView iv, float fromDegrees, float toDegrees, int toRotate) {
        // The pivot is the horizontal centre and the bottom edge of the bitmap, so the image tilts
        // about its lower edge.
        float centerX = bitmap.getWidth() / 2.0f;
        float centerY = bitmap.getHeight();

        Rotate3dAnimation rotation = new Rotate3dAnimation(fromDegrees, toDegrees, centerX, centerY, 0.0f, true);
        rotation.setDuration(300);
        // setFillAfter keeps the final angle after the 300 ms run, so the tilted snapshot stays in
        // place while the playlist is shown.
        rotation.setFillAfter(true);
        // toRotate 0 accelerates into the open position; 1 decelerates back and attaches
        // RotateAnimationListener; any other value keeps the default interpolator.
        if (0 == toRotate) {
            rotation.setInterpolator(new AccelerateInterpolator());
        }
        if (1 == toRotate) {
            rotation.setInterpolator(new DecelerateInterpolator());
            rotation.setAnimationListener(new RotateAnimationListener(this));
        }
        iv.startAnimation(rotation);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.audio_play_activity);
        // 设置AK和SK
        BVideoView.setAKSK("YOUR_ACCESS_KEY", "YOUR_SECRET_KEY");
        // The footer row is inflated here but added to the list only in initData, and only when
        // paged loading is on.
        loadMoreView = getLayoutInflater().inflate(R.layout.music_load_more, null);
        loadMoreBtn = (TextView) loadMoreView.findViewById(R.id.load_more_btn);
        loadMoreBtn.setOnClickListener(this);
        loadMoreBtn.setTextColor(Color.parseColor("#ffffff"));

        // 视频播放容器
        videoView = (CustomMedisPlayerContainer) findViewById(R.id.video_view);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnInfoListener(this);
        // hardwareDecode true selects mode 0 and false selects mode 1.
        videoView.setDecodeMode(hardwareDecode ? 0 : 1);
        videoView.setVisibility(View.INVISIBLE);
        backgroundView = (ImageView) findViewById(R.id.play_bg_iv);
        secondBackgroundView = (ImageView) findViewById(R.id.play_bg1_iv);
        // Alpha 0 makes this background fully transparent; the control and menu bars below use 178
        // of 255, about 70 % opaque.
        secondBackgroundView.getBackground().setAlpha(0);

        controlBar = (RelativeLayout) findViewById(R.id.controlbar);
        controlBar.getBackground().setAlpha(178);
        playButton = (ImageButton) findViewById(R.id.playandpause);
        thumbView = (ImageView) findViewById(R.id.audio_play_thumbnail);
        nameText = (MarqueeTextView) findViewById(R.id.music_name_content);
        singerText = (TextView) findViewById(R.id.music_singer_content);
        currentTimeText = (TextView) findViewById(R.id.time_current);
        totalTimeText = (TextView) findViewById(R.id.time);
        progressBar = (TextProgressBar) findViewById(R.id.mediacontroller_progress);

        menuBar = (RelativeLayout) findViewById(R.id.menubar);
        menuBar.getBackground().setAlpha(178);

        playListView = (ListView) findViewById(R.id.playlistview);
        playListView.setOnItemClickListener(new PlaylistItemClickListener(this));
        playListView.setOnItemSelectedListener(new PlaylistItemSelectedListener(this));

        playLastView = (ImageView) findViewById(R.id.playlastbtn);
        playNextView = (ImageView) findViewById(R.id.playnextbtn);
        randomButton = (ImageButton) findViewById(R.id.playrandombtn);
        singleButton = (ImageButton) findViewById(R.id.playsinglebtn);
        listButton = (ImageButton) findViewById(R.id.playlistbtn);
        randomButton.setOnClickListener(this);
        singleButton.setOnClickListener(this);
        listButton.setOnClickListener(this);

        menuBarImage = (ImageView) findViewById(R.id.menubarimg);
        // Transparent background, so only the snapshot bitmap is visible when the menu bar is
        // replaced by its image.
        menuBarImage.getBackground().setAlpha(0);
        audioListButton = (ImageButton) findViewById(R.id.audiolistbtn);
        audioListButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Image options shared by the song thumbnail, the previous and next thumbnails and the
        // controller: a default drawable shows while loading and for empty URIs, and images are
        // cached in memory and on disk and decoded as RGB_565.
        displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.music_detail_default)
                .showImageForEmptyUri(R.drawable.music_detail_default)
                .cacheInMemory()
                .cacheOnDisc()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // When a data URI is present it takes priority over the extras for the isdetail flag and,
        // in the fetched-list branch, for id and category.
        Uri uri = getIntent().getData();
        // 播放时是否硬解码
        hardwareDecode = getIntent().getBooleanExtra("isHW", false);
        // 是从专辑入口进入播放
        if (uri == null) {
            isDetail = getIntent().getBooleanExtra("isdetail", false);
        } else {
            isDetail = uri.getBooleanQueryParameter("isdetail", false);
        }

        playListAdapter = new PlayListAdapter(this);
        // 从单独的文件进入单曲播放
        if (!isDetail) {
            // No server list is fetched on this path, so track keys work at once.
            listPending = false;
            // 网络URL
            if (uri != null) {
                // The decoded URI string is the playback URL; the name is the text after the last
                // slash, so a URL ending in /song.mp3 gives the name song.mp3.
                sourceUrl = Uri.decode(uri.toString());
                Music music = new Music();
                String musicName = sourceUrl.substring(sourceUrl.lastIndexOf("/") + 1, sourceUrl.length());
                music.setName(musicName);
                nameText.setText(musicName);
                music.setUrl(sourceUrl);
                musicList = new ArrayList<Music>();
                musicList.add(music);
                mediaController = new MediaPlayerController(this, 1);
                mediaController.setOptions(displayOptions);
                mediaController.setAVsourceUrl(sourceUrl);
                mediaController.setAVList(musicList);
                mediaController.prepare();
            } else {
                // 登录后按path参数播放网盘文件
                String token = AccountManager.getInstance(getApplicationContext()).getCurrentToken();
                // A passed list is played from its own urls below, not from the path
                if (token != null && !getIntent().hasExtra("list")) {
                    String path = getIntent().getStringExtra("path");
                    if (path == null) {
                        path = "/";
                    }
                    Music music = new Music();
                    // Without a path extra the root "/" is used, and that gives an empty name.
                    String musicName = path.substring(path.lastIndexOf("/") + 1);
                    music.setName(musicName);
                    nameText.setText(musicName);
                    // The path is URL-encoded with slashes left unescaped, and the current token
                    // is sent as a query parameter.
                    String rawUrl = "https://pcs.baidu.com/rest/2.0/pcs/file?method=download&access_token="
                            + token + "&path=" + Uri.encode(path, "/");
                    sourceUrl = rawUrl;
                    music.setUrl(rawUrl);
                    musicList = new ArrayList<Music>();
                    musicList.add(music);
                    mediaController = new MediaPlayerController(this, 1);
                    mediaController.setOptions(displayOptions);
                    mediaController.setAVsourceUrl(sourceUrl);
                    mediaController.setAVList(musicList);
                    mediaController.prepare();
                }

                // 播放传入的列表时
                startPos = getIntent().getIntExtra(startPosKey, 0);
                this.musicList = (ArrayList<Music>) getIntent().getSerializableExtra("list");
                this.position = getIntent().getIntExtra("position", 0);
                if (this.musicList != null && this.musicList.size() > 0) {
                    mediaController = new MediaPlayerController(this, 1);
                    // position comes from the intent and is not checked against the list size; get
                    // throws IndexOutOfBoundsException when it is out of range.
                    this.currentMusic = this.musicList.get(this.position);
                    if (this.currentMusic != null) {
                        sourceUrl = this.currentMusic.getUrl();
                        if (this.currentMusic.getName() != null && this.currentMusic.getName().length() > 0) {
                            this.nameText.setText(this.currentMusic.getName());
                        }
                        if (this.currentMusic.getActors() != null && this.currentMusic.getActors().length() > 0) {
                            this.singerText.setText(this.getString(R.string.singer_name)
                                    + this.currentMusic.getActors());
                        }
                        if (this.currentMusic.getThumb() != null && this.currentMusic.getThumb().length() > 0) {
                            ImageLoader.getInstance().displayImage(this.currentMusic.getThumb(), this.thumbView,
                                    displayOptions);
                            this.mediaController.setBg(this.currentMusic.getThumb());
                        }
                    }
                    playListAdapter.setList(this.musicList);
                    playListView.setAdapter(playListAdapter);
                    // The list selection, the controller index and the start offset all use the
                    // same position, so the highlighted row matches the song that starts.
                    playListView.setSelection(position);
                    mediaController.setAVsourceUrl(sourceUrl);
                    mediaController.setAVList(musicList);
                    mediaController.setCurrentPlayIndex(position);
                    mediaController.setOptions(displayOptions);
                    if (startPos != 0) {
                        mediaController.setStartPlayPos(startPos);
                    }
                    mediaController.prepare();
                }
            }
        } else {
            // -1 is only a default for the extra; MusicCategory.values()[-1] would throw, so
            // callers must pass a valid category ordinal.
            int categoryId = -1;
            if (uri == null) {
                listId = getIntent().getStringExtra("id");
                categoryId = getIntent().getIntExtra("category", categoryId);
            } else {
                listId = uri.getQueryParameter("id");
                // Integer.parseInt throws NumberFormatException when the category query parameter
                // is missing or not a number.
                categoryId = Integer.parseInt(uri.getQueryParameter("category"));
            }
            if (listId.equals("2")) {// 最多可以加载500条，每次加载20条
                maxCount = 500;
                hasLoadMore = true;
            }
            if (listId.equals("1")) {
                maxCount = 100;
                hasLoadMore = true;
            }
            // The footer is added before any adapter is set and stays as the row after the last
            // song.
            if (hasLoadMore) {
                playListView.addFooterView(loadMoreView);
            }
            // category is an enum ordinal; Artist lists are requested as Album.
            category = MusicCategory.values()[categoryId];
            if (category.equals(MusicCategory.Artist)) {
                category = MusicCategory.Album;
            }
            loadPlayList();
            // Here the controller gets only the image options; its source URL, index and list are
            // set in onRequestFinished from the first non-empty page.
            mediaController = new MediaPlayerController(this, 1);
            mediaController.setOptions(displayOptions);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.audiolistbtn:
                // Opening the playlist hides the top texts and bar, swaps the live menu bar for a
                // bitmap of it, tilts that bitmap from 0 to 60 degrees, then shows and focuses the
                // list. onKeyDown undoes this with the reverse rotation.
                setControlsVisible(false);
                menuBitmap = captureMenuBitmap();
                menuBar.setVisibility(View.GONE);
                menuBarImage.setVisibility(View.VISIBLE);
                menuBarImage.setImageBitmap(menuBitmap);
                applyRotation(menuBitmap, menuBarImage, 0, 60, 0);
                playListView.setVisibility(View.VISIBLE);
                mediaController.setMusicListViewSelection(playListView, 0);
                playListView.requestFocus();
                break;
            case R.id.playrandombtn:
                // Play modes 0, 1 and 2 match the highlight cases in setPlayModeHighLight.
                mediaController.setPlayMode(0);
                break;
            case R.id.playsinglebtn:
                mediaController.setPlayMode(1);
                break;
            case R.id.playlistbtn:
                mediaController.setPlayMode(2);
                break;
            case R.id.load_more_btn:
                // Uses the same loadedCount < maxCount test as loadPlayList; once the cap is
                // reached, the button text changes and no request is made.
                if (loadedCount < maxCount) {
                    loadMoreBtn.setText(getString(com.baidu.tv.app.R.string.loading_now));
                    loadPlayList();
                } else {
                    loadMoreBtn.setText(getString(com.baidu.tv.app.R.string.no_more_load));
                }
                break;

            default:
                break;
        }
    }

    // 退出时移除控制器还在等待的消息
    private void cleanUp() {
        if (mediaController != null) {
            mediaController.removeLoadTimeoutMessage();
            mediaController.removeUpdatePlayProgress();
            mediaController.removeUpdateMusicInfo();
        }
    }

    @Override
    protected void onDestroy() {
        // Flagged before anything else, so a list result delivered during teardown is dropped.
        destroyed = true;
        super.onDestroy();
        cleanUp();
        if (videoView != null) {
            videoView.onDestory();
        }
        // The isHeld check matters because releasing a reference-counted wake lock that is not
        // held throws.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the screen on at full brightness while the lock is held, and
        // ON_AFTER_RELEASE keeps it lit a little longer after release; the lock is only created
        // here.
        wakeLock = pm.newWakeLock((PowerManager.ON_AFTER_RELEASE |
                PowerManager.FULL_WAKE_LOCK), "MusicPlayActivity");
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause ends the activity through finish(); only the load-timeout message is removed
        // here, and the other pending updates are removed by cleanUp in onDestroy.
        wasPaused = true;
        if (mediaController != null) {
            mediaController.removeLoadTimeoutMessage();
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        // Skipped on the first onResume, because only onPause sets wasPaused.
        if (wasPaused && mediaController != null) {
            mediaController.resume();
            wasPaused = false;
        }
    }

    @Override
    public AVView getAVView() {
        return videoView;
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    @Override
    public TextProgressBar getSeekBar() {
        return progressBar;
    }

    @Override
    public ImageButton getPlayButton() {
        return playButton;
    }

    @Override
    public void setVideoLoadingLayout(boolean isLoading) {
        // 音频无动画
    }

    /**
     * Audio playback has no caching bar, resolution, source, qrcode or episode UI, so these
     * callbacks have empty bodies.
     */
    @Override
    public void showCachingBar(boolean iscache) {
    }

    @Override
    public void enableSwitchResolutionButton() {
    }

    @Override
    public void showVideNameAndResolution(int currentResoluton, int resolution) {
    }

    @Override
    public void showVideoSource() {
    }

    @Override
    public void testNextSnifferUrl(int index) {
    }

    @Override
    public void showVideoLoadProgressBar(boolean show, boolean hidedelay) {
    }

    @Override
    public void showLoadViewStatus(boolean status) {
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void setImageQrcode() {

    }

    @Override
    public void showPlayErrorInfo(int what, String msg) {
        // A playback error shows a toast and then skips to the next song instead of stopping.
        ToastUtil.makeText(this, this.getString(R.string.music_play_err) + " " + msg);
        mediaController.playNextMusic();
    }

    @Override
    public void setQrcodeTipVisibility(boolean visiable) {
    }

    @Override
    public void setRapidBackButtonListener(View.OnClickListener listener) {
    }

    @Override
    public void setRapidForwardButtonListener(View.OnClickListener listener) {
    }

    @Override
    public boolean getIsLoadMusicListFinished() {
        // The controller reads this to know whether the list is ready for track changes.
        return !this.listPending;
    }

    @Override
    public void setMusicNameAndSingerInfo(String name, String singer, int playingPos) {
        // Null or empty fields keep the previous text, while the list selection always moves to
        // playingPos.
        if (name != null && name.length() > 0) {
            this.nameText.setText(name);
        }
        if (singer != null && singer.length() > 0) {
            this.singerText.setText(this.getString(R.string.singer_name) + singer);
        }
        this.playListView.setSelection(playingPos);
    }

    @Override
    public ImageView getMusicBackgroudIV() {
        return this.backgroundView;
    }

    @Override
    public void setDefaultMusicBackgroud() {
        Resources r = this.getResources();
        // The resource must be a BitmapDrawable, otherwise the cast throws ClassCastException.
        Drawable d = r.getDrawable(R.drawable.bg);
        Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
        this.backgroundView.setImageBitmap(bitmap);
    }

    @Override
    public ImageView getMusicThumbIV() {
        return this.thumbView;
    }

    // type=0为上一首，type=1为下一首
    @Override
    public void setMusicNextOrPreviousIV(int type, Music m) {
        // Type 0 targets the previous-song thumbnail and type 1 the next-song thumbnail.
        ImageView iv = null;
        if (0 == type) {
            iv = this.playLastView;
        } else if (1 == type) {
            iv = this.playNextView;
        }
        ImageLoader.getInstance().displayImage(m.getThumb(), iv, this.displayOptions);
    }

    @Override
    public void notifyPlayOKUrl(final int index, final int total, final int minBitrate) {
    }

    @Override
    public void scalePlayView(int newvideoWidth, int newvideoHeight) {
    }

    // 播放错误
    @Override
    public boolean onError(int what, int extra) {
        // Returns true to report the error as handled once the controller has processed it.
        mediaController.onError(what, extra);
        return true;
    }

    // 播放信息消息
    @Override
    public boolean onInfo(int what, int extra) {
        // Returns false because info events are not handled here.
        return false;
    }

    // 播放完成
    @Override
    public void onCompletion() {
        mediaController.onCompletion();
    }

    @Override
    public void setPlayNextListener(OnClickListener listner) {
        // The controller supplies the listeners for the previous, next and play buttons; the
        // activity only attaches them.
        this.playNextView.setOnClickListener(listner);
    }

    @Override
    public void setPlayLastListener(OnClickListener listner) {
        this.playLastView.setOnClickListener(listner);
    }

    @Override
    public void setPlayButtonListener(OnClickListener listner) {
        this.playButton.setOnClickListener(listner);
    }

    @Override
    public void uploadPlayProgress(int startTime, int failerIndex) {
    }

    @Override
    public void continuePlayNextEpisode(int position) {
    }

    @Override
    public void showVideoLastStamp() {
    }

    @Override
    public void setPlayButtonStatus(boolean status) {
        if (!status) {
            playButton.setImageResource(R.drawable.ic_stop_media_style);
        } else {
            playButton.setImageResource(R.drawable.ic_stop_for_play_media_style);
        }
    }

    // playMode: 0随机，1单曲，2列表
    @Override
    public void setPlayModeHighLight(int playMode) {
        // Exactly one of the three buttons gets its select style; any mode other than 0, 1 or 2
        // leaves the icons unchanged.
        switch (playMode) {
            case 0:
                this.randomButton.setImageResource(R.drawable.play_random_select_style);
                this.singleButton.setImageResource(R.drawable.play_single_style);
                this.listButton.setImageResource(R.drawable.play_list_style);
                break;
            case 1:
                this.randomButton.setImageResource(R.drawable.play_random_style);
                this.singleButton.setImageResource(R.drawable.play_single_select_style);
                this.listButton.setImageResource(R.drawable.play_list_style);
                break;
            case 2:
                this.randomButton.setImageResource(R.drawable.play_random_style);
                this.singleButton.setImageResource(R.drawable.play_single_style);
                this.listButton.setImageResource(R.drawable.play_list_select_style);
                break;
            default:
                break;
        }
    }

    @Override
    public void setSeekBar(int current, int max) {
        this.progressBar.setProgress(current);
        this.progressBar.setMax(max);
    }

    // type=0为总时长，type=1为当前时长
    @Override
    public void updateTextViewWithTimeFormat(int type, int second) {
        if (0 == type) {
            setTimeText(this.totalTimeText, second);
        } else if (1 == type) {
            setTimeText(this.currentTimeText, second);
        }
    }

    @Override
    public RelativeLayout getControlBar() {
        return this.controlBar;
    }

    @Override
    public void setSeekBarListener(OnSeekBarChangeListener listener) {
        this.progressBar.setOnSeekBarChangeListener(listener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // ret true means the key is consumed; only the final fallback passes the key on to the
        // superclass.
        boolean ret = true;
        // BACK while the playlist snapshot is hidden: the first press hides the menu bar if it is
        // shown; otherwise the activity tells the controller it is finishing and closes. BACK with
        // the snapshot visible falls through to the rotate-back branch below.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.menuBarImage.getVisibility() == View.GONE) {
            if (this.menuBar.getVisibility() == View.VISIBLE) {
                this.menuBar.setVisibility(View.GONE);
            } else {
                this.mediaController.setIsFinishPlayActivity(true);
                this.finish();
            }
        } else {
            // D-pad wrap in the open playlist: down on the last row jumps to row 0, and up on row
            // 0 jumps to the last row. With paged loading the last row is the load-more footer at
            // index size(), so for 20 songs the limit is 20 instead of 19.
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && this.playListView.getVisibility() == View.VISIBLE) {
                if (this.hasLoadMore) {
                    if (this.playListAdapter.selectedPosition == this.mediaController.getAVList().size()) {
                        this.playListView.setSelection(0);
                        return ret;
                    }
                } else {
                    if (this.playListAdapter.selectedPosition == this.mediaController.getAVList().size() - 1) {
                        this.playListView.setSelection(0);
                        return ret;
                    }
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && this.playListView.getVisibility() == View.VISIBLE) {
                if (this.hasLoadMore) {
                    if (this.playListAdapter.selectedPosition == 0) {
                        this.playListView.setSelection(this.mediaController.getAVList().size());
                        return ret;
                    }
                } else {
                    if (this.playListAdapter.selectedPosition == 0) {
                        this.playListView.setSelection(this.mediaController.getAVList().size() - 1);
                        return ret;
                    }
                }
            }
            // Any other key while the snapshot is shown closes the playlist: the snapshot rotates
            // back from 60 to 0 degrees and the top controls return.
            if (this.menuBarImage.getVisibility() == View.VISIBLE) {
                applyRotation(this.menuBitmap, this.menuBarImage, 60, 0, 1);
                this.playListView.setVisibility(View.GONE);
                setControlsVisible(true);
            } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                if (this.menuBar.getVisibility() == View.GONE) {
                    this.menuBar.setVisibility(View.VISIBLE);
                    this.randomButton.requestFocus();
                } else {
                    this.menuBar.setVisibility(View.GONE);
                }
            } else if (!this.listPending && keyCode == KeyEvent.KEYCODE_DPAD_LEFT &&
                    this.menuBar.getVisibility() == View.GONE && this.menuBarImage.getVisibility() == View.GONE) {
                // Track changes need the list loaded and both the menu bar and the snapshot
                // hidden, so left and right stay free for menu navigation otherwise.
                this.mediaController.playPreviousMusic();
            } else if (!this.listPending && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT &&
                    this.menuBar.getVisibility() == View.GONE && this.menuBarImage.getVisibility() == View.GONE) {
                this.mediaController.playNextMusic();
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && this.playListView.getVisibility() == View.GONE) {
                // With the playlist hidden, up and down change the volume through the AudioManager
                // taken in onCreate.
                this.mediaController.raiseVolume(this.audioManager);
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && this.playListView.getVisibility() == View.GONE) {
                this.mediaController.lowerVolume(this.audioManager);
            } else {
                ret = super.onKeyDown(keyCode, keyEvent);
            }
        }
        return ret;
    }

    @Override
    public void setComponentVisible(PlayerComponent component) {
        // All three component types are recognised, but this activity does nothing for any of
        // them.
        if (component instanceof ProgressComponent) {

        } else if (component instanceof LoadingComponent) {

        } else if (component instanceof QrcodeComponent) {

        }
    }

    @Override
    public void onPrepared() {
        Logger.d("EE", "onPreparedaa");
        mediaController.onPrepared();
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        super.onRequestFinished(request, resultData);
        if (resultData != null) {
            if (destroyed) {
                return;
            }
            // The result is a Parcelable under this extra key; a null list leaves the screen
            // unchanged.
            MusicSpecialOrList list = resultData.getParcelable("com.baidu.tv.extra.list.result");
            if (list != null) {
                // After each page the footer goes back to its load-more text.
                loadMoreBtn.setText(getString(com.baidu.tv.app.R.string.loading_more));
                // Later pages are appended to the adapter and the first new row is selected.
                // Because loadedCount was raised at request time, after the second page
                // (loadedCount 40) row 20 is selected.
                if (musicList != null && musicList.size() > 0) {
                    playListAdapter.addItem(list.getSongs());
                    playListView.setSelection(loadedCount - 20);
                    playListAdapter.notifyDataSetChanged();
                } else {
                    // First page: the fetched songs become the list and the controller's list; an
                    // empty page shows a toast and leaves listPending true.
                    musicList = list.getSongs();
                    mediaController.setAVList(musicList);
                    if (musicList == null || musicList.size() == 0) {
                        ToastUtil.makeText(getApplicationContext(), R.string.no_songs_in_episode);
                    }
                }

                // Runs once, on the first non-empty page: it starts the first song and binds the
                // adapter. Name, singer and thumbnail are shown even when the song has no URL, but
                // then playback is not prepared and the adapter is not bound.
                if (listPending && musicList != null && musicList.size() > 0) {
                    listPending = false;
                    Music currentMusic = musicList.get(0);
                    if (currentMusic != null) {
                        if (currentMusic.getUrl() != null && currentMusic.getUrl().length() > 0) {
                            mediaController.setAVsourceUrl(currentMusic.getUrl());
                            mediaController.setCurrentPlayIndex(0);
                            mediaController.prepare();
                            mediaController.setAVList(musicList);
                            playListAdapter.setList(musicList);
                            playListView.setAdapter(playListAdapter);
                        }

                        if (currentMusic.getName() != null && currentMusic.getName().length() > 0) {
                            nameText.setText(currentMusic.getName());
                        }

                        if (currentMusic.getActors() != null && currentMusic.getActors().length() > 0) {
                            singerText.setText(this.getString(R.string.singer_name) + currentMusic.getActors());
                        }

                        // The thumbnail goes to the image loader even when it is null, which shows
                        // the default image; only a non-null thumbnail is passed to setBg.
                        ImageLoader.getInstance().displayImage(currentMusic.getThumb(), thumbView, displayOptions);
                        if (currentMusic.getThumb() != null) {
                            mediaController.setBg(currentMusic.getThumb());
                        }
                    }
                }
            }
        }
    }

}
