/*
 * Shows installed apps as a paged grid and acts on the focused app from a bottom bar with open,
 * favourite and uninstall buttons. Intent extras pick all apps or installed apps only, and an
 * optional favourite slot to fill. Five page views are reused in turn, and the last key pressed
 * decides where focus lands on a new page and which far page is detached. AppInfoManager loads the
 * apps, reads and writes the favourite slots, and shows or hides the bottom bar. The pager adapter
 * watches app-state changes from initData until onDestroy, and observation is started again in
 * onResume.
 */
package com.baidu.tv.app.activity.app;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tv.app.R;
import com.baidu.tv.app.activity.AbsBaseActivity;
import com.baidu.tv.app.adapter.InstalledAppPagerAdapter;
import com.baidu.tv.app.event.AppStateChangedEvent;
import com.baidu.tv.app.util.AnimationUtil;
import com.baidu.tv.app.util.ToastUtil;
import com.baidu.tv.data.model.temp.app.InstallAppInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AppListActivity extends AbsBaseActivity implements ViewPager.OnPageChangeListener, View.OnFocusChangeListener,
        View.OnClickListener {
    // 底部View各按钮
    private TextView openButton, favButton, uninstallButton;
    private InstalledAppPagerAdapter pagerAdapter;
    // 应用列表分页
    private ViewPager pager;
    // 控制应用列表的分页布局
    private List<View> pageViews = new ArrayList<View>(PAGE_VIEWS_NUM);
    // 应用列表分页布局个数
    private static final int PAGE_VIEWS_NUM = 5;
    private TextView titleView;
    // 加载所有应用还是已安装应用：1为所有应用，2为已安装应用
    private int appFrom;
    // 处于哪个收藏位置,-1表示不是去收藏的
    private int favIndex = -1;
    // 最近一次按键的键值
    private int keyCode = -1;
    // 当前所在的页
    private int currentPage;
    // 底部图层
    private RelativeLayout bottomLayout;
    private AppInfoManager appManager;
    private List<InstallAppInfo> installedApps;

    // 移除一页
    private void removePage(int page) {
        // Detaches the recycled view that page belongs to; for example page 8 maps to view index
        // 3.
        pager.removeView(pageViews.get(page % PAGE_VIEWS_NUM));
        pager.invalidate();
    }

    // 生成收藏应用信息，用于写入收藏数据库
    private InstallAppInfo buildFavoriteInfo(String packageName) {
        InstallAppInfo app = new InstallAppInfo();
        app.setAppName(appManager.getInstallAppName(packageName));
        app.setPackageName(packageName);
        app.setFavIndex(favIndex);

        return app;
    }

    // 添加收藏
    private void addFavorite(String packageName) {
        InstallAppInfo app = buildFavoriteInfo(packageName);
        if (app != null) {// 是收藏操作
            // 未指定收藏位置时，放到第一个空位
            if (favIndex == -1) {
                boolean isFull = true;
                List<InstallAppInfo> appList = appManager.findFavAppAll();
                // With no slot given, it scans the first eight favourite records and fills the
                // first whose package is empty or the literal text "null". It writes the app and
                // slot number i into that record and stops, so a duplicate is not checked.
                for (int i = 0; i < 8; i++) {
                    InstallAppInfo appInfo1 = appList.get(i);
                    String pkg = appInfo1.getPackageName();
                    if (TextUtils.isEmpty(pkg) || "null".equals(pkg)) {
                        appInfo1.setAppName(app.getAppName());
                        appInfo1.setPackageName(app.getPackageName());
                        appInfo1.setFavIndex(i);
                        appManager.updateApp(appInfo1);
                        isFull = false;
                        ToastUtil.makeText(this, "添加成功");
                        break;
                    }
                }

                if (isFull) {
                    ToastUtil.makeText(this, "应用收藏已满，手动删除已有应用！");
                }
            } else {
                // A slot was given in the intent, so the record for favIndex is overwritten.
                // favIndex then goes back to -1, so later adds take the first free slot.
                appManager.updateApp(app);// 替换
                favIndex = -1;
                ToastUtil.makeText(this, "添加成功");
            }
        } else {
            ToastUtil.makeText(this, "添加失败");
        }
    }

    // 移除收藏
    private void removeFavorite(String packageName) {
        List<InstallAppInfo> appList = appManager.findFavAppAll();
        for (int i = 0; i < appList.size(); i++) {
            InstallAppInfo app = appList.get(i);
            if (app != null) {
                String pkg = app.getPackageName();
                if (packageName.equals(pkg)) {
                    // A favourite is cleared by writing an empty record with the same slot number.
                    // Only the first matching slot is cleared.
                    InstallAppInfo newApp = new InstallAppInfo();
                    newApp.setFavIndex(app.getFavIndex());
                    boolean updated = appManager.updateApp(newApp);
                    if (updated) {
                        ToastUtil.makeText(this, "取消收藏成功！");
                    }
                    break;
                }
            }
        }
    }

    private void initData2() {
        appManager = AppInfoManager.getInstance(this);

        // 获取传递参数。curpos，收藏的位置；isappmanager，加载所有应用还是已装应用
        Intent intent = getIntent();
        favIndex = intent.getIntExtra("curpos", -1);
        appFrom = intent.getIntExtra("isappmanager", 1);
        // Defaults are favIndex -1 (no slot chosen) and appFrom 1 (all apps) when the launching
        // intent has no extras.
        appManager.setAppFrom(appFrom);
        installedApps = new LinkedList<InstallAppInfo>();
        // 创建分页布局
        for (int i = 0; i < PAGE_VIEWS_NUM; i++) {
            AppPageView appPageView = new AppPageView(AppListActivity.this);
            pageViews.add(appPageView);
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.app_list_pager);
        pager = (ViewPager) findViewById(R.id.app_pager);
        pager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.app_pager_space));
        // Must run before the title switch below, which reads the appFrom set here. initData also
        // relies on the appManager and page views created here.
        initData2();
        pager.setOnPageChangeListener(this);
        // 显示所有或者显示已安装应用
        titleView = (TextView) findViewById(R.id.app_title);
        switch (appFrom) {
            case 1:// 显示所有
                titleView.setText(R.string.app_activity_title_all);
                break;
            case 2:// 显示已安装应用
                titleView.setText(R.string.app_activity_title_mgr);
                break;
            default:
                break;
        }
        // 底部View
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        openButton = (TextView) findViewById(R.id.btn_open);
        openButton.setOnClickListener(this);
        openButton.setOnFocusChangeListener(this);
        openButton.setNextFocusUpId(R.id.btn_open);
        openButton.setNextFocusLeftId(R.id.btn_open);

        favButton = (TextView) findViewById(R.id.btn_fav);
        favButton.setOnClickListener(this);
        favButton.setOnFocusChangeListener(this);
        favButton.setNextFocusUpId(R.id.btn_fav);

        uninstallButton = (TextView) findViewById(R.id.btn_uninstall);
        uninstallButton.setOnClickListener(this);
        uninstallButton.setOnFocusChangeListener(this);
        uninstallButton.setNextFocusRightId(R.id.btn_uninstall);
        uninstallButton.setNextFocusUpId(R.id.btn_uninstall);

        // AppInfoManager is given the bottom bar so that it can show it and later hide it through
        // hidenBottomView.
        appManager.setBottomView(bottomLayout);
    }

    @Override
    protected void initData() {
        if (this.installedApps != null) {
            this.installedApps.clear();
        }

        // The list is replaced by the manager's fresh list, and a new adapter starts observing
        // app-state changes before it is attached and page 0 is shown.
        this.installedApps = appManager.initInstallApp();
        pagerAdapter = new InstalledAppPagerAdapter(AppListActivity.this, pageViews, installedApps);
        pagerAdapter.startObserveAppState();
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(0);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The key is stored before dispatch, so onPageSelected, fired during that dispatch, can
        // tell a right-key page turn from a left-key one.
        keyCode = event.getKeyCode();

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        // Back first closes a visible bottom bar; only a second press leaves the activity.
        if (bottomLayout != null && bottomLayout.getVisibility() == View.VISIBLE) {
            hideBottomView();
        } else
            super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // If the focused tile has no package tag, the package is taken from the bottom bar's
        // String tag. With neither, the click is ignored and the bar stays open.
        String packageName = getFocusedPackage();
        if (TextUtils.isEmpty(packageName)) {// 焦点项无包名时使用底部图层的tag
            Object obj = bottomLayout.getTag();
            if (obj != null && (obj instanceof String)) {
                packageName = (String) obj;
            }
            if (TextUtils.isEmpty(packageName)) {
                return;
            }
        }
        switch (v.getId()) {
            case R.id.btn_open:
                appManager.openApp(packageName);
                break;
            case R.id.btn_fav:
                boolean isFavorited = appManager.isFavorited(packageName);
                if (isFavorited) {
                    removeFavorite(packageName);
                } else {
                    addFavorite(packageName);
                }
                break;
            case R.id.btn_uninstall:
                if (appManager.isThirdPartyApp(packageName)) {
                    appManager.uninstallApk(packageName);
                } else {
                    ToastUtil.makeText(this, getString(R.string.app_activity_not_uninstall_tip));
                }
                break;
            default:
                break;
        }
        // The bar is hidden after any button action, including a refused uninstall.
        hideBottomView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The event is posted on EventBus so subscribers elsewhere can reload app data after this
        // list closes.
        EventBus.getDefault().post(new AppStateChangedEvent());

        if (pagerAdapter != null) {
            pagerAdapter.stopObserveAppState();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            v.startAnimation(AnimationUtil.createZoomIn4MetroList(AppListActivity.this));
        } else {
            bottomLayout.invalidate();
            v.startAnimation(AnimationUtil.createZoomOut4MetroList(AppListActivity.this));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int pos) {
        // 获得即将消失的页的最后一个焦点位置
        AppPageView appPageView = (AppPageView) pageViews.get(currentPage % PAGE_VIEWS_NUM);
        int currentItemId = appPageView.getCurrentFocusItemId();
        // 记录当前页
        currentPage = pos;
        // 当前页（唯一）对应View索引
        int mod = currentPage % PAGE_VIEWS_NUM;
        // 根据焦点的键值和pos确定当即将出现的那一个分页的焦点默认位置
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            appPageView = (AppPageView) pageViews.get(mod);
            appPageView.setDefaultFocus(currentItemId, true);
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            appPageView = (AppPageView) pageViews.get(mod);
            appPageView.setDefaultFocus(currentItemId, false);
        }

        // 移除与当前页相距3页的Page
        loadAdjacentPages();
    }

    // 根据翻页方向移除与当前页相距3页的Page
    private void loadAdjacentPages() {
        // After a right turn to page 5, page 2 is detached (view index 2), so that view can be
        // reused three pages ahead.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {// 只移除左边Page
            int oldPageNo = currentPage - 3;
            if (oldPageNo >= 0) {
                removePage(oldPageNo);
            }
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {// 只移除右边Page
            // On a left turn, currentPage + 3 is below PAGE_VIEWS_NUM only on pages 0 and 1, so
            // only pages 3 and 4 can be removed here.
            int nextPageNo = currentPage + 3;
            if (nextPageNo < PAGE_VIEWS_NUM) {
                removePage(nextPageNo);
            }
        }
    }

    private String getFocusedPackage() {
        // Uses the pager's current item rather than currentPage. Returns the focused view's tag as
        // a String, or "" when no view is focused.
        AppPageView appPageView = (AppPageView) pageViews.get(pager.getCurrentItem() % PAGE_VIEWS_NUM);
        String packageName;
        if (appPageView != null) {
            View focusView = appPageView.getCurrentFocuseView();
            if (focusView != null) {
                packageName = (String) focusView.getTag();
                return packageName;
            }
        }
        return "";
    }

    private void hideBottomView() {
        AppPageView appPageView = (AppPageView) pageViews.get(pager.getCurrentItem() % PAGE_VIEWS_NUM);
        if (appPageView != null) {
            View focusView = appPageView.getCurrentFocuseView();
            // The focused view, which may be null, is passed to the manager when the bar is
            // hidden.
            appManager.hidenBottomView(focusView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (pagerAdapter != null) {
            // Observation stopped in onDestroy is started again here, guarded because initData may
            // not have created the adapter yet.
            pagerAdapter.startObserveAppState();
        }

    }

}
