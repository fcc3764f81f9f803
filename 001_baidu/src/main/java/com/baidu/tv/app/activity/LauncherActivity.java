package com.baidu.tv.app.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.baidu.tv.account.AccountManager;
import com.baidu.tv.app.R;
import com.baidu.tv.app.activity.fragments.AccountFragment;
import com.baidu.tv.app.activity.fragments.AppFragment;
import com.baidu.tv.app.activity.fragments.MetroFragment;
import com.baidu.tv.app.activity.fragments.MusicFragment;
import com.baidu.tv.app.activity.fragments.PicFragment;
import com.baidu.tv.app.activity.fragments.VideoFragment;
import com.baidu.tv.app.activity.fragments.factory.MetroItemFactory;
import com.baidu.tv.app.dialog.QuestionDialogBuilder;
import com.baidu.tv.app.download.ComponentDownloader;
import com.baidu.tv.app.event.AppStateChangedEvent;
import com.baidu.tv.app.event.LoginEvent;
import com.baidu.tv.app.util.ToastUtil;
import com.baidu.tv.app.widgets.indicator.TabPageIndicator;
import com.baidu.tv.data.db.DatabaseHelper;
import com.baidu.tv.data.model.Homepage;
import com.baidu.tv.data.model.temp.HomePageItem;
import com.baidu.tv.requestmanager.Request;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页: the five tabs (video, music, pictures, apps, account and settings) in a pager under the
 * tab titles. The home data from the server fills the first three; the others build fixed tiles.
 */
public class LauncherActivity extends AbsBaseActivity {

    static String[] tabTitles;
    List<MetroFragment> fragments;
    int pageIndex = 0;
    TabPageIndicator tabIndicator;
    int backPressCount = 0;
    private AppFragment appFragment;
    private final Handler handler = new Handler();

    @Override
    protected void initView() {
        setContentView(R.layout.launcher_activity);
        tabTitles = getResources().getStringArray(R.array.launcher_tab_titles);
        fragments = new ArrayList<MetroFragment>();
        fragments.add(new VideoFragment(this));
        fragments.add(new MusicFragment(this));
        fragments.add(new PicFragment(this));
        appFragment = new AppFragment(this);
        fragments.add(appFragment);
        // Created last: each fragment registers itself as the activity's fragment, and only the
        // account fragment answers updateView.
        fragments.add(new AccountFragment(this));

        ViewPager pager = (ViewPager) findViewById(R.id.launcher_pager);
        pager.setOffscreenPageLimit(fragments.size());
        pager.setAdapter(new LauncherPagerAdapter(this, getSupportFragmentManager()));
        tabIndicator = (TabPageIndicator) findViewById(R.id.launcher_indicator);
        tabIndicator.setViewPager(pager);
        tabIndicator.setOnPageChangeListener(new LauncherPageChangeListener(this));
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        api.getHomePage(AccountManager.getInstance(this).getCurrentToken(), this);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        super.onRequestFinished(request, resultData);
        Homepage homepage = resultData == null ? null : (Homepage) resultData.getParcelable("com.baidu.tv.result.homepage");
        if (homepage == null) {
            return;
        }
        for (MetroFragment fragment : fragments) {
            ArrayList<HomePageItem> items = new ArrayList<HomePageItem>();
            for (HomePageItem item : homepage.getPage_items()) {
                if (item.getTab().getCategory() == fragment.getTab()) {
                    items.add(item);
                }
            }
            fragment.bindData2Views(items);
        }
        if (homepage.getCopyright() && !DatabaseHelper.getInstance(this).getBoolean("displayed")) {
            new QuestionDialogBuilder(this).setMessage(R.string.copyright_message)
                    .setPositiveButton(android.R.string.ok, new LauncherCopyrightListener(this))
                    .setNegativeButton(android.R.string.cancel, new CopyrightClickListener(this))
                    .show("http://portal.example/assets/notice/duty.html");
        }
    }

    /**
     * The app list has closed: the favourite slots may have changed.
     */
    public void onEvent(AppStateChangedEvent event) {
        appFragment.refreshView();
    }

    /**
     * The TV is registered: the account tile shows its id, and the quota is asked for it.
     */
    public void onEvent(LoginEvent event) {
        AccountFragment account = (AccountFragment) fragments.get(4);
        ((TextView) account.getMetroView().findViewById(R.id.metro_item_tv))
                .setText(Build.MODEL + DatabaseHelper.getInstance(this).get("tv_id"));
        account.updateView();
    }

    /**
     * Back from the login screen, or from a logout: the account tile shows the account that is now current.
     */
    @Override
    protected void onResume() {
        super.onResume();
        fragments.get(4).updateView();
    }

    @Override
    public void onBackPressed() {
        backPressCount++;
        if (backPressCount >= 2) {
            finish();
        } else {
            ToastUtil.makeText(this, R.string.launcher_exit_tip);
            handler.postDelayed(new LauncherResetRunnable(this), 2000);
        }
    }

    public void showDownloadDialog(Context context, String appName, int appType, String url, String identifier,
            String version, String md5) {
        ComponentDownloader.getInstance(context).doDownload(url, appName, version, md5, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MetroItemFactory.getInstance(this).dstroyInstance();
    }
}
