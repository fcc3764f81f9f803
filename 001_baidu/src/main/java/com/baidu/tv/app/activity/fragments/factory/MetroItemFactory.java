/*
 * Builds the clickable, focus-animated tiles of the launcher's Metro grid and wraps each in a
 * MetroItem with its row, row span, column and column span. Home-page tiles come from HomePageItem
 * data for the video, music and picture tabs, favorite-app tiles from installed-package lookups,
 * and settings tiles from fixed resources. Every tile registers this factory as its focus
 * listener, and each click listener is handed the factory so it can call back into
 * openHomePageItem, startAppListActivity or startLoginActivity, which launch activities through
 * the stored context. One shared instance serves all callers; getInstance swaps in the latest
 * context. The update tile keeps its layout in currentLayout so fillItemContent can write into it.
 */
package com.baidu.tv.app.activity.fragments.factory;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tv.account.AccountManager;
import com.baidu.tv.app.R;
import com.baidu.tv.app.activity.LauncherActivity;
import com.baidu.tv.app.activity.LoginActivity;
import com.baidu.tv.app.activity.SearchActivity;
import com.baidu.tv.app.activity.app.AppInfoManager;
import com.baidu.tv.app.activity.app.AppListActivity;
import com.baidu.tv.app.activity.app.FavoriteAppItemView;
import com.baidu.tv.app.activity.fragments.AccountFragment;
import com.baidu.tv.app.activity.music.MusicListActivity;
import com.baidu.tv.app.activity.music.MusicPlayActivity;
import com.baidu.tv.app.activity.picture.ImageShaftActivity;
import com.baidu.tv.app.activity.video.VideoFavoriteActivity;
import com.baidu.tv.app.activity.video.VideoHistoryActivity;
import com.baidu.tv.app.activity.video.VideoListActivity;
import com.baidu.tv.app.activity.video.VideoPcsListActivity;
import com.baidu.tv.app.activity.video.VideoRecommendActivity;
import com.baidu.tv.app.update.AppVersion;
import com.baidu.tv.app.update.UpdateManager;
import com.baidu.tv.app.util.AnimationUtil;
import com.baidu.tv.app.util.ToastUtil;
import com.baidu.tv.app.widgets.MarqueeTextView;
import com.baidu.tv.app.widgets.metroui.item.MetroItem;
import com.baidu.tv.app.widgets.metroui.ui.MetroView;
import com.baidu.tv.cloud.ContentCategory;
import com.baidu.tv.cloud.MusicCategory;
import com.baidu.tv.cloud.PicCategory;
import com.baidu.tv.data.db.DatabaseHelper;
import com.baidu.tv.data.db.green.MessageStore;
import com.baidu.tv.data.model.temp.CommonFile;
import com.baidu.tv.data.model.temp.HomePageEnum;
import com.baidu.tv.data.model.temp.HomePageItem;
import com.baidu.tv.data.model.temp.app.InstallAppInfo;
import com.baidu.tv.util.FileUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the single focus listener for every tile it builds, so zoom and selector handling
 * are the same across the grid.
 */
public class MetroItemFactory implements View.OnFocusChangeListener {

    /**
     * Replaced on every getInstance call after the first, so inflation and activity launches use
     * whichever context was passed most recently.
     */
    Context context;
    // 收藏应用相关
    private List<FavoriteAppItemView> favAppItemViews;
    /**
     * Set only by createUpdateView, from the private "newversioninif" store that holds the stored
     * newVersion and newVersionUrl.
     */
    private SharedPreferences preferences;
    /**
     * The update tile's layout; createUpdateView assigns it before fillItemContent writes into it,
     * so fillItemContent must not run before that assignment.
     */
    private RelativeLayout currentLayout;

    /**
     * The list's initial capacity of 8 matches the count of favorite-app slots read in the default
     * case of parseAppHomePageItem.
     */
    public MetroItemFactory(Context context) {
        this.context = context;
        favAppItemViews = new ArrayList<FavoriteAppItemView>(8);
    }

    /**
     * Used for the "all apps" and "app management" tiles; dialogType (1 or 2 from
     * parseAppHomePageItem) is passed on to AppClickListener and later becomes the "isappmanager"
     * extra.
     */
    private View createClickableItem(int iconId, int bgId, int textId, int dialogType) {
        LinearLayout layout= createLinearItem(iconId, bgId, textId);
        layout.setOnClickListener(new AppClickListener(this, dialogType));
        return layout;
    }

    /**
     * Builds the tile for favorite slot index; a blank tile (no name, no icon, null tag) results
     * when the package name is empty, the literal string "null", or no longer installed.
     */
    private View createFavAppItem(int index, String packageName) {
        String appName = null;
        String pg = packageName;
        Drawable appIcon = null;
        AppInfoManager manager = AppInfoManager.getInstance(context);
        // The literal "null" check covers a slot whose stored package name was written as the text
        // "null".
        if (!TextUtils.isEmpty(packageName) && !"null".equals(packageName)) {
            PackageManager pm = context.getPackageManager();
            try {
                // GET_UNINSTALLED_PACKAGES lets the lookup also find packages that were removed
                // but still have retained data.
                ApplicationInfo appInf = pm.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                appName = appInf.loadLabel(pm).toString();
                appIcon = appInf.loadIcon(pm);
            } catch (PackageManager.NameNotFoundException e) {
                // the app is gone: clear its favorite slot
                InstallAppInfo clearApp = new InstallAppInfo();
                clearApp.setAppName(null);
                clearApp.setPackageName(null);
                clearApp.setFavIndex(index);
                manager.updateApp(clearApp);
                // Clearing pg as well means the tile's tag is null, the same as an empty slot.
                pg = null;
                appName = null;
                appIcon = null;
            }
        }
        // The tag holds the package name, or null for an empty slot, and the click listener gets
        // the slot index.
        LinearLayout layout = createFavAppItemView(appName, appIcon);
        layout.setTag(pg);
        if (layout instanceof FavoriteAppItemView) {
            this.favAppItemViews.add((FavoriteAppItemView) layout);
        }
        // Every tile built here is added to favAppItemViews; nothing in this class clears that
        // list.
        layout.setOnClickListener(new AppItemClickListener(this, index));
        return layout;
    }

    /**
     * The music-history tile uses its own listener instead of openHomePageItem, which starts
     * nothing for "lastm".
     */
    private View createMusicHistoryView() {
        View view = createLinearItem(R.drawable.metro_item_icon_history, R.drawable.metro_item_bg_green, R.string.metro_item_music_history);
        view.setOnClickListener(new MusicHistoryClickListener(this));
        return view;
    }

    private View createVideoHistoryView(HomePageItem item) {
        LinearLayout layout = createLinearItem(R.drawable.metro_item_icon_history, R.drawable.metro_item_bg_green, R.string.metro_item_video_history);
        layout.setOnClickListener(new VideoHistoryClickListener(this, item));
        return layout;
    }


    /**
     * Same look as the other common tiles, but clicks go to FavVideoClickListener with the item.
     */
    private View createFavVideoView(HomePageItem item) {
        LinearLayout layout = createLinearItem(R.drawable.metro_item_icon_collection, R.drawable.metro_item_bg_orange, R.string.metro_item_video_collection);
        layout.setClickable(true);
        layout.setOnClickListener(new FavVideoClickListener(this, item));
        return layout;
    }

    private View createSearchView(HomePageItem item) {
        View view = createLinearItem(R.drawable.metro_item_icon_search, R.drawable.metro_item_bg_yellow, R.string.metro_item_video_search);
        view.setClickable(true);
        view.setOnClickListener(new SearchClickListener(this, item));
        return view;
    }

    private View createNetworkDiskView(HomePageItem item, int textId) {
        View view = createLinearItem(R.drawable.metro_item_icon_networkdisk, R.drawable.metro_item_bg_blue, textId);
        view.setClickable(true);
        view.setOnClickListener(new NetDiskClickListener(this, item));
        return view;
    }

    /**
     * Used by the picture tab, which passes false, so those poster tiles cannot take focus.
     */
    private View createFocusableItem(HomePageItem item, boolean focusable) {
        View view = createHomePageItemView(item);
        view.setFocusable(focusable);
        return view;
    }


    /**
     * Inflates the common icon-plus-label layout; the callers attach the click behavior
     * afterwards.
     */
    private LinearLayout createLinearItem(int iconId, int bgId, int textId) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.launcher_metro_item_common, null);
        layout.setBackgroundResource(bgId);
        TextView tv = (TextView) layout.findViewById(R.id.launcher_metro_item_text);
        ImageView iv = (ImageView) layout.findViewById(R.id.launcher_metro_item_icon);
        String text = context.getString(textId);
        tv.setText(text);
        iv.setBackgroundResource(iconId);
        // Required for the zoom and shadow effect in onFocusChange.
        layout.setOnFocusChangeListener(this);
        return layout;
    }

    /**
     * Name and icon may both be null, which gives the blank slot tile.
     */
    private LinearLayout createFavAppItemView(String appName, Drawable appIcon) {
        FavoriteAppItemView layout = new FavoriteAppItemView(context);
        layout.setAppName(appName);
        layout.setAppIcon(appIcon);
        layout.setOnFocusChangeListener(this);
        return layout;
    }

    /**
     * A resource id of -1 means the text is left empty, so callers can skip a title or subtitle.
     */
    private RelativeLayout createStyledItem(int iconId, int bgId, int textId, int titleId, int subtitleId) {
        String text = textId == -1 ? "" : context.getString(textId);
        String title = titleId == -1 ? "" : context.getString(titleId);
        String subtitle = subtitleId == -1 ? "" : context.getString(subtitleId);
        return createStyle1Item(iconId, bgId, text, title, subtitle);
    }

    /**
     * The current version name is appended straight after the title string, with no separator
     * added here.
     */
    private RelativeLayout createStyledItemWithVersion(int iconId, int bgId, int textId, int titleId, int subtitleId) {
        String text = textId == -1 ? "" : context.getString(textId);
        String title = titleId == -1 ? "" : context.getString(titleId) + getVersionName();
        String subtitle = subtitleId == -1 ? "" : context.getString(subtitleId);
        return createStyle1Item(iconId, bgId, text, title, subtitle);
    }

    /**
     * Builds the icon, text, title and subtitle layout shared by most settings tiles;
     * fillItemContent writes into the same view ids.
     */
    private RelativeLayout createStyle1Item(int iconId, int bgId, String text, String title, String subtitle) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.launcher_metro_item_style1, null);
        layout.setBackgroundResource(bgId);
        TextView tv = (TextView) layout.findViewById(R.id.launcher_metro_item_text);
        tv.setText(text);
        TextView tvTitle = (TextView) layout.findViewById(R.id.launcher_metro_item_title);
        tvTitle.setText(title);
        TextView tvSubtitle = (TextView) layout.findViewById(R.id.launcher_metro_item_subtitle);
        tvSubtitle.setText(subtitle);
        ImageView iv = (ImageView) layout.findViewById(R.id.launcher_metro_item_icon);
        iv.setBackgroundResource(iconId);
        layout.setOnFocusChangeListener(this);
        return layout;
    }

    /**
     * The image loads asynchronously, so the returned layout first shows the stub image and is
     * updated by PosterImageLoadListener when loading ends.
     */
    private RelativeLayout createPosterItem(String imageUrl, String title) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.launcher_metro_item_poster, null);
        TextView tvText = (TextView) layout.findViewById(R.id.launcher_metro_item_text);
        tvText.setText(title);
        ImageView ivImage = (ImageView) layout.findViewById(R.id.launcher_metro_item_image);
        // loading_failed is used for a null or empty URL, a failed load and the placeholder while
        // loading, so a missing cover looks the same as a broken one.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory()
                .cacheOnDisc().showImageForEmptyUri(R.drawable.loading_failed)
                .showImageOnFail(R.drawable.loading_failed)
                .showStubImage(R.drawable.loading_failed)
                .build();
        // The listener receives both the image view and the tile layout so it can act on the tile
        // once the load finishes.
        ImageLoader.getInstance().displayImage(imageUrl, ivImage, options, new PosterImageLoadListener(this, ivImage, layout));
        layout.setOnFocusChangeListener(this);
        return layout;
    }

    /**
     * The context must be a FragmentActivity here, or the cast throws; request code 10 lets that
     * activity recognize the result in onActivityResult.
     */
    void startAppListActivity(int curPos, int dialogType) {
        Intent intent = new Intent();
        intent.setClass(context, AppListActivity.class);
        intent.putExtra("isappmanager", dialogType);
        intent.putExtra("curpos", curPos);
        ((FragmentActivity) context).startActivityForResult(intent, 10);
    }

    /**
     * Only the texts and images are written into currentLayout; the click handling is set
     * separately by setUpdateClickListener.
     */
    private void fillUpdateItem(int bgId, int iconId, String text, String curVersion, String newVersion, String url) {
        fillItemContent(bgId, iconId, text, curVersion, newVersion);
    }

    /**
     * The click is handled by UpdateClickListener, which receives only the factory.
     */
    private void setUpdateClickListener(final RelativeLayout cLayout, final String url) {
        cLayout.setOnClickListener(new UpdateClickListener(this));
    }


    /**
     * The "from" extra is set to true on every login launch started from a tile.
     */
    final void startLoginActivity() {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("from", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }


    /**
     * Writes into currentLayout using the same view ids as the style1 layout, so it only works on
     * a layout inflated from launcher_metro_item_style1.
     */
    private void fillItemContent(int bgId, int iconId, String text, String title, String subtitle) {
        currentLayout.setBackgroundResource(bgId);
        TextView tvText = (TextView) currentLayout.findViewById(R.id.launcher_metro_item_text);
        tvText.setText(text);
        TextView tvTitle = (TextView) currentLayout.findViewById(R.id.launcher_metro_item_title);
        tvTitle.setText(title);
        TextView tvSubtitle = (TextView) currentLayout.findViewById(R.id.launcher_metro_item_subtitle);
        tvSubtitle.setText(subtitle);
        ImageView iv = (ImageView) currentLayout.findViewById(R.id.launcher_metro_item_icon);
        iv.setBackgroundResource(iconId);
    }

    /**
     * Returns an empty string if the app's own package info cannot be read, so the version text
     * then shows only its label.
     */
    private String getVersionName() {
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * The poster image is the item's cover if one is set, otherwise the poster of its first child
     * item, otherwise null, which shows loading_failed.
     */
    private View createHomePageItemView(final HomePageItem item) {
        String image = null;
        if (!TextUtils.isEmpty(item.getCover())) {
            image = item.getCover();
        }
        // The child list must not be null, and its first element must be a CommonFile, or this
        // cast fails.
        if (TextUtils.isEmpty(image) && item.getItems().size() != 0) {
            image = ((CommonFile) item.getItems().get(0)).getPoster();
        }

        View view = createPosterItem(image, item.getQuery().getName());
        // A disabled tile cannot be focused but still gets its click listener; openHomePageItem
        // then shows the "text_building" toast instead of navigating.
        if (item.isDisabled()) {
            view.setFocusable(false);
        }
        view.setOnClickListener(new HomePageItemClickListener(this, item));
        return view;
    }

    /**
     * Chooses the target activity from the tab and the query string, fills the extras that
     * activity reads, and launches it only when a class was chosen. The item's query, its query
     * string and its tab must be non-null, since equals is called on them.
     */
    final void openHomePageItem(final HomePageItem item) {
        if (item.isDisabled()) {
            ToastUtil.makeText(context, context.getString(R.string.text_building));
            return;
        }
        Intent intent = new Intent();
        Class<?> cls = null;
        String queryName = item.getQuery().getQs();
        String name = item.getQuery().getName();
        ContentCategory contentCategory = null;
        MusicCategory musicCategory = null;
        PicCategory picCategory = null;
        int category_id = item.getCategory_id();
        // For video, a category id of 15 is checked before the "favv", "lastv" and "searchv"
        // queries, so such an item opens the recommendation screen whatever its query string is.
        if (item.getTab().equals(HomePageEnum.VIDEO)) {
            // Network-disk entries open LoginActivity when no user is logged in, yet still carry
            // the PCS category extra.
            if (queryName.equals("diskv")) {
                if (AccountManager.getInstance(context).isLogin()) {
                    cls = VideoPcsListActivity.class;
                } else {
                    cls = LoginActivity.class;
                }
                contentCategory = ContentCategory.PCS;
            } else if (category_id == 15) {
                cls = VideoRecommendActivity.class;
                contentCategory = ContentCategory.Hot;
            } else if (queryName.equals("favv")) {
                cls = VideoFavoriteActivity.class;
                contentCategory = ContentCategory.VIDEO;
            } else if (queryName.equals("lastv")) {
                cls = VideoHistoryActivity.class;
                contentCategory = ContentCategory.VIDEO;
            } else if (queryName.equals("searchv")) {
                cls = SearchActivity.class;
                contentCategory = ContentCategory.VIDEO;
            } else {
                cls = VideoListActivity.class;
                contentCategory = ContentCategory.VIDEO;
            }
            // Every video branch sets a category, so these two extras are always present for the
            // video tab.
            intent.putExtra("type", queryName);
            intent.putExtra("category", contentCategory.getCategory());
        } else if (item.getTab().equals(HomePageEnum.MUSIC)) {
            // The music tab passes "type" as an int (5, 4 or 3) and "id" as a string, unlike the
            // video tab's string "type".
            if (queryName.equals("diskm")) {
                if (AccountManager.getInstance(context).isLogin()) {
                    cls = MusicListActivity.class;
                } else {
                    cls = LoginActivity.class;
                }
                musicCategory = MusicCategory.PCS;
                intent.putExtra("type", 5);
            } else if (queryName.equals("lastm")) {
                cls = null;
            } else if (queryName.equals("album")) {
                musicCategory = MusicCategory.Special;
                cls = MusicListActivity.class;
                intent.putExtra("type", 4);
            } else if (queryName.equals("newsongs")) {
                musicCategory = MusicCategory.Music;
                intent.putExtra("isdetail", true);
                intent.putExtra("id", String.valueOf(1));
                cls = MusicPlayActivity.class;
            } else if (queryName.equals("hots")) {
                musicCategory = MusicCategory.Music;
                intent.putExtra("isdetail", true);
                intent.putExtra("id", String.valueOf(2));
                cls = MusicPlayActivity.class;
            } else if (queryName.equals("hotsingers")) {
                musicCategory = MusicCategory.Artist;
                cls = MusicListActivity.class;
                intent.putExtra("type", 3);
            }
            // An unknown music query leaves both the class and the category null, so the tap does
            // nothing.
            if (null != musicCategory) {
                intent.putExtra("category", musicCategory.getCategory());
            }
        } else if (item.getTab().equals(HomePageEnum.PIC)) {
            // Only the network-disk picture entry navigates; any other picture query starts
            // nothing.
            if (queryName.equals("diskp")) {
                if (AccountManager.getInstance(context).isLogin()) {
                    cls = ImageShaftActivity.class;
                } else {
                    cls = LoginActivity.class;
                }
                picCategory = PicCategory.Flow;
            }
            if (null != picCategory) {
                intent.putExtra("category", picCategory.getCategory());
            }
        }
        // The display name is added only when an activity is actually started.
        if (null != cls) {
            intent.putExtra("name", name);
            intent.setClass(context, cls);
            context.startActivity(intent);
        }
    }

    private static MetroItemFactory sInstance = null;

    /**
     * Shared lazily created instance; it is not synchronized, so it must be called from a single
     * thread such as the UI thread.
     */
    public static MetroItemFactory getInstance(Context context) {
        if (null == sInstance) {
            sInstance = new MetroItemFactory(context);
        } else {
            sInstance.setContext(context);
        }
        return sInstance;
    }

    /**
     * Settings tile at row 2, span 1, column 4, span 1.
     */
    public MetroItem createAboutView() {
        RelativeLayout fragment = createStyledItem(R.drawable.metro_item_icon_about, R.drawable.metro_item_bg_yellow, R.string.metro_item_setting_about, -1, -1);
        fragment.setOnClickListener(new AboutClickListener(this));
        return new MetroItem(fragment, 2, 1, 4, 1);
    }

    /**
     * Inflated with the passed activity rather than the stored context; placed at row 0 with span
     * 3, column 0 with span 2.
     */
    public MetroItem createAccountView(LauncherActivity activity, AccountFragment accountFragment) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.launcher_metro_item_account, null);
        layout.setBackgroundResource(R.drawable.metro_item_bg_blue);
        layout.setOnClickListener(new AccountClickListener(this, activity, accountFragment));
        layout.setOnFocusChangeListener(this);
        MarqueeTextView tv = (MarqueeTextView) layout.findViewById(R.id.metro_item_tv);
        // The stored "tv_id" value is appended straight after the device model name, with no
        // separator.
        String modelName = Build.MODEL + (DatabaseHelper.getInstance(context).get("tv_id"));
        tv.setText(modelName);
        return new MetroItem(layout, 0, 3, 0, 2);
    }

    /**
     * The title shows the size of the image cache when the tile is built; it is not refreshed from
     * here.
     */
    public MetroItem createClearView() {
        RelativeLayout layout = createStyle1Item(R.drawable.metro_item_icon_clear, R.drawable.metro_item_bg_orange,
                context.getString(R.string.metro_item_setting_clear), context.getString(R.string.metro_item_setting_cache) + formatCacheSize(), "");
        layout.setOnClickListener(new ClearCacheClickListener(this));
        layout.setPadding(10, 10, 10, 10);
        return new MetroItem(layout, 2, 1, 2, 1);
    }

    public MetroItem createCommentView() {
        RelativeLayout layout = createStyledItem(R.drawable.metro_item_icon_comment, R.drawable.metro_item_bg_orange, R.string.metro_item_setting_comment, -1, -1);
        layout.setOnClickListener(new CommentClickListener(this));
        return new MetroItem(layout, 2, 1, 3, 1);
    }

    /**
     * Built by hand instead of through createStyle1Item so the title can carry the "messagebox"
     * tag and an unread-message count.
     */
    public MetroItem createMessageView() {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.launcher_metro_item_style1, null);
        layout.setBackgroundResource(R.drawable.metro_item_bg_blue);
        TextView tv = (TextView) layout.findViewById(R.id.launcher_metro_item_text);
        tv.setText(R.string.metro_item_setting_message);
        TextView tvTitle = (TextView) layout.findViewById(R.id.launcher_metro_item_title);
        tvTitle.setTag("messagebox");
        // The sentence "You have N unread messages" is built once, with the count read at creation
        // time.
        tvTitle.setText("您有" + MessageStore.getUnreadCount(context) + "条未读消息");
        ImageView iv = (ImageView) layout.findViewById(R.id.launcher_metro_item_icon);
        iv.setBackgroundResource(R.drawable.metro_item_icon_message);
        layout.setOnFocusChangeListener(this);
        layout.setOnClickListener(new MessageClickListener(this));
        return new MetroItem(layout, 0, 2, 4, 1);
    }

    /**
     * Both branches place the tile at row 0 with span 2, column 2 with span 2, so the grid layout
     * does not depend on whether an update exists.
     */
    public MetroItem createUpdateView() {
        // Mode 0 is Context.MODE_PRIVATE.
        preferences = context.getSharedPreferences("newversioninif", 0);
        String newVersionUrl = preferences.getString("newVersionUrl", "");
        String curVersion = AppVersion.versionName;
        // The current version is loaded from the context only on the first use, when AppVersion
        // has not been filled yet.
        if (AppVersion.versionName == null) {
            AppVersion.loadFromContext(context);
            curVersion = AppVersion.versionName;
        }
        String newVersion = preferences.getString("newVersion", "");
        // The stored new-version entry only counts when a download URL is present and the running
        // version name comes before it. Otherwise the tile shows the current version
        // with the no-update subtitle.
        if (newVersionUrl == null || "".equals(newVersionUrl) || UpdateManager.compareVersion(curVersion, newVersion) >= 0) {
            currentLayout = createStyledItemWithVersion(R.drawable.metro_item_icon_update, R.drawable.metro_item_bg_green, R.string.metro_item_setting_check, R.string.metro_item_setting_cur_version, R.string.metro_item_setting_cur_version_noupdate);
            setUpdateClickListener(currentLayout, "https://updates.example/rest/tv/getLatestVersion");
            return new MetroItem(currentLayout, 0, 2, 2, 2);
        } else {
            // This branch writes into a freshly inflated layout through fillUpdateItem instead of
            // createStyle1Item, so the focus listener has to be attached by hand below.
            currentLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.launcher_metro_item_style1, null);
            fillUpdateItem(R.drawable.metro_item_bg_green, R.drawable.metro_item_icon_update, context.getString(R.string.metro_item_setting_update),
                    context.getString(R.string.metro_item_setting_cur_version) + getVersionName(),
                    context.getString(R.string.metro_item_setting_has_new_version) + preferences.getString("newVersion", ""), preferences.getString("newVersionUrl", ""));
            // Without this the update tile would not zoom or change the selector on focus.
            currentLayout.setOnFocusChangeListener(this);
            setUpdateClickListener(currentLayout, "https://updates.example/rest/tv/getLatestVersion");
            return new MetroItem(currentLayout, 0, 2, 2, 2);
        }
    }

    /**
     * Test tile at row 0, span 1, column 5, span 1.
     */
    public MetroItem createVideoTestView() {
        RelativeLayout fragment = createStyledItem(R.drawable.metro_item_icon_about, R.drawable.metro_item_bg_yellow, R.string.metro_item_setting_test, -1, -1);
        fragment.setOnClickListener(new VideoTestClickListener(this));
        return new MetroItem(fragment, 0, 1, 5, 1);
    }

    /**
     * Dropping the static reference makes the next getInstance build a new factory with an empty
     * favAppItemViews list.
     */
    public synchronized void dstroyInstance() {
        if (null != sInstance) {
            sInstance = null;
        }
    }

    /**
     * Reports the size of the image cache folder "uil-images" in the cache directory. The byte
     * count is divided by 1024 with integer division; above 1024 KB it is shown in megabytes with
     * two decimals. For example, 3,145,728 bytes gives 3072 KB and then " 3.00M", while 512,000
     * bytes gives " 500K".
     */
    public String formatCacheSize() {
        File file = new File(StorageUtils.getCacheDirectory(context).getPath() + "/uil-images");
        long l = FileUtil.getFileSize(file) / 1024;
        java.text.DecimalFormat df = new java.text.DecimalFormat("#.00");
        String size;
        // Exactly 1024 KB stays in kilobytes, as "1024K".
        if (l > 1024) {
            double l1 = (l / 1024.0);
            size = df.format(l1) + "M";
        } else {
            size = l + "K";
        }
        // The leading space separates the size from the label it is appended to in
        // createClearView.
        return " " + size;
    }

    /**
     * Returns the live list, not a copy, so changes made by callers affect the factory's list.
     */
    public List<FavoriteAppItemView> getFavAppItemViews() {
        return favAppItemViews;
    }

    /**
     * Each tile's parent must be a MetroView, since both branches cast it. The shadow view is
     * optional and skipped when the tile's layout has none.
     */
    @Override
    public void onFocusChange(View view, boolean b) {
        View mask = view.findViewById(R.id.shadow);
        if (b) {
            if (null != mask) {
                mask.setVisibility(View.INVISIBLE);
            }
            // fillAfter keeps the enlarged scale after the animation ends, so the focused tile
            // stays zoomed until it loses focus.
            Animation animation = AnimationUtil.createZoomInAnim1_2(context);
            animation.setFillAfter(true);
            // The grid draws its selector around the focused tile, using the same animation so
            // both scale together.
            MetroView metroView1 = (MetroView) view.getParent();
            metroView1.setSelectorView(view, animation);
            // Bringing the tile to the front lets its enlarged form draw over the neighboring
            // tiles instead of under them.
            view.bringToFront();
            view.startAnimation(animation);
        } else {
            if (null != mask) {
                mask.setVisibility(View.VISIBLE);
            }
            // The selector is removed before the zoom-out starts, so it does not linger around a
            // tile that is shrinking.
            MetroView metro = (MetroView) view.getParent();
            metro.dismissSelectorView();
            Animation animation = AnimationUtil.createZoomOutAnim1_2(context);
            animation.setFillAfter(true);
            view.bringToFront();
            view.startAnimation(animation);
        }
    }

    /**
     * Maps an app-page slot index to a tile. Index 8 is "all apps" at row 0 and index 9 is "app
     * management" at row 2, both in column 0 with spans of 2. Index 10 is a placeholder and
     * returns null. Any other index becomes a favorite-app tile.
     */
    public MetroItem parseAppHomePageItem(final int ndx, final InstallAppInfo appInfo) {
        MetroItem metroItem = null;
        switch (ndx) {
            /*
            * 全部应用
            */
            case 8:
                metroItem = new MetroItem(createClickableItem(R.drawable.metro_item_icon_app_all, R.drawable.metro_item_bg_blue, R.string.metro_item_video_app_all, 1), 0, 2, 0, 2);
                break;
            /*
             * 应用管理
             */
            case 9:
                metroItem = new MetroItem(createClickableItem(R.drawable.metro_item_icon_app_mgr, R.drawable.metro_item_bg_blue, R.string.metro_item_video_app_mgr, 2), 2, 2, 0, 2);
                break;
            /*
            * 应用占位UI,无任何功能
            */
            case 10:
                // Returns null, so the caller must handle a missing item for this index.
                break;
            default:
                // Favorite slots fill rows of four tiles, each 2 by 2, starting at column 2. For
                // example, index 5 gives row 5/4*2 = 2 and column (5%4+1)*2 = 4, and index 0 gives
                // row 0, column 2.
                int row = ndx / 4 * 2;
                int col = (ndx % 4 + 1) * 2;
                String packageName = null;
                if (null != appInfo) {
                    packageName = appInfo.getPackageName();
                }
                metroItem = new MetroItem(createFavAppItem(ndx, packageName), row, 2, col, 2);
                break;
        }
        return metroItem;
    }

    /**
     * Returns null when the item is not on the music tab; the grid position is taken from the item
     * itself.
     */
    public MetroItem parseMusicHomePageItem(final HomePageItem item) {
        MetroItem metroItem = null;
        if (item.getTab().equals(HomePageEnum.MUSIC)) {
            String queryName = item.getQuery().getQs();
            if (queryName.equals("lastm")) {
                metroItem = new MetroItem(createMusicHistoryView(), item.getRow(), item.getRowspan(), item.getCol(), item.getColspan());
            } else if (queryName.equals("diskm")) {
                metroItem = new MetroItem(createNetworkDiskView(item, R.string.metro_item_music_netdisk), item.getRow(), item.getRowspan(), item.getCol(), item.getColspan());
            } else {
                metroItem = new MetroItem(createHomePageItemView(item), item.getRow(), item.getRowspan(), item.getCol(), item.getColspan());
            }
        }
        return metroItem;
    }

    /**
     * Returns null for items that are not on the picture tab; every picture poster tile is built
     * non-focusable.
     */
    public MetroItem parsePicHomePageItem(final HomePageItem item) {
        MetroItem metroItem = null;
        if (item.getTab().equals(HomePageEnum.PIC)) {
            String queryName = item.getQuery().getQs();
            if (queryName.equals("diskp")) {
                metroItem = new MetroItem(createNetworkDiskView(item, R.string.metro_item_pic_netdisk), item.getRow(), item.getRowspan(), item.getCol(), item.getColspan());
            } else {
                if (queryName.equals("seachp")) {
                    metroItem = new MetroItem(createFocusableItem(item, false), item.getRow(), item.getRowspan(), item.getCol(), item.getColspan());
                } else {
                    metroItem = new MetroItem(createFocusableItem(item, false), item.getRow(), item.getRowspan(), item.getCol(), item.getColspan());
                }
            }
        }
        return metroItem;
    }

    /**
     * Returns null for items that are not on the video tab. History, network-disk, search and
     * favorites get their own tiles; any other query becomes a poster tile.
     */
    public MetroItem parseVideoHomePageItem(final HomePageItem item) {
        MetroItem metroItem = null;
        if (item.getTab().equals(HomePageEnum.VIDEO)) {
            String queryName = item.getQuery().getQs();
            if (queryName.equals("lastv")) {
                metroItem = new MetroItem(createVideoHistoryView(item), item.getRow(), item.getRowspan(), item.getCol(), item.getColspan());
            } else if (queryName.equals("diskv")) {
                metroItem = new MetroItem(createNetworkDiskView(item, R.string.metro_item_video_netdisk), item.getRow(), item.getRowspan(), item.getCol(), item.getColspan());
            } else {
                if (queryName.equals("searchv")) {
                    metroItem = new MetroItem(createSearchView(item), item.getRow(), item.getRowspan(), item.getCol(), item.getColspan());
                } else {
                    if (queryName.equals("favv")) {
                        metroItem = new MetroItem(createFavVideoView(item), item.getRow(), item.getRowspan(), item.getCol(), item.getColspan());
                    } else {
                        metroItem = new MetroItem(createHomePageItemView(item), item.getRow(), item.getRowspan(), item.getCol(), item.getColspan());
                    }
                }
            }
        }
        return metroItem;
    }

    /**
     * Called by getInstance on every reuse, so the factory's activity launches go through the most
     * recently passed context.
     */
    public void setContext(Context paramContext) {
        this.context = paramContext;
    }
}
