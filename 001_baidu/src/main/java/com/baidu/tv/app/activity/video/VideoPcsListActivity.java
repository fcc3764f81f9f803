/*
 * Hosts a video browser that switches between a list fragment and a thumbnail fragment, with tabs
 * for the view and for sorting by date or name. initView adds the list fragment; the thumbnail
 * fragment is created on its first use. After that, the two are only shown or hidden. Each view
 * keeps its own sort key, so switching views restores that view's sort-tab highlight. In list
 * mode, the back key goes to the list fragment before the screen handles it, and onRefresh lets
 * the fragment update the path and sort tabs.
 */
package com.baidu.tv.app.activity.video;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.tv.app.R;
import com.baidu.tv.app.activity.AbsBaseActivity;
import com.baidu.tv.app.ui.pcsvideo.PcsThumbFragment;
import com.baidu.tv.app.ui.pcsvideo.PcsVideoListFragment;
import com.baidu.tv.app.ui.pcsvideo.PcsVideoRefreshListener;
import com.baidu.tv.app.widgets.MarqueeTextView;
import com.baidu.tv.util.Logger;

public class VideoPcsListActivity extends AbsBaseActivity
    implements View.OnClickListener, PcsVideoRefreshListener {

    private TextView listTab;
    private TextView thumbTab;
    private TextView dateSortTab;
    private TextView nameSortTab;
    private MarqueeTextView pathView;
    private PcsVideoListFragment listFragment;
    private PcsThumbFragment thumbFragment;
    /**
     * Sort key of the list view, either "time" or "name".
     */
    private String sortKey = "time";
    /**
     * Sort key of the thumbnail view, kept separate from sortKey.
     */
    private String thumbSortKey = "time";
    /** 1时为视频列表 2时为视频缩略图 */
    private int viewMode = 1;

    @Override
    protected void initView() {
        setContentView(R.layout.video_pcs);
        pathView = (MarqueeTextView) findViewById(R.id.file_path);
        listTab = (TextView) findViewById(R.id.toview_list);
        listTab.setOnClickListener(this);
        // The list view and date sort start selected, matching the initial field values.
        listTab.setSelected(true);
        listTab.requestFocus();
        thumbTab = (TextView) findViewById(R.id.toview_thumb);
        thumbTab.setOnClickListener(this);
        dateSortTab = (TextView) findViewById(R.id.tosort_date);
        dateSortTab.setOnClickListener(this);
        dateSortTab.setSelected(true);
        nameSortTab = (TextView) findViewById(R.id.tosort_name);
        nameSortTab.setOnClickListener(this);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // 先移除已存在的Fragment，避免重复添加
        if (manager.findFragmentByTag("fragment_tag_list") != null) {
            transaction.remove(manager.findFragmentByTag("fragment_tag_list"));
            Logger.d("CloudActivity", "remove FRAGMENT_TAG_LIST");
        }
        if (manager.findFragmentByTag("fragment_tag_thumb") != null) {
            transaction.remove(manager.findFragmentByTag("fragment_tag_thumb"));
            Logger.d("CloudActivity", "remove FRAGMENT_TAG_THUMB");
        }
        listFragment = new PcsVideoListFragment();
        // Registering this activity lets the fragment report path and sort changes through
        // onRefresh.
        listFragment.setOnRefreshListener(this);
        transaction.add(R.id.pcs_fragment_layout, listFragment, "fragment_tag_list");
        // The thumbnail fragment is not added here; the thumbnail tab creates it on its first
        // click.
        transaction.commit();

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Only the two view branches commit this transaction; the sort branches call the visible
        // fragment directly and add nothing to it.
        int viewId = v.getId();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        switch (viewId) {
            case R.id.toview_list:
                transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                pathView.setVisibility(View.VISIBLE);
                viewMode = 1;
                if (thumbFragment != null) {
                    transaction.hide(thumbFragment);
                }
                transaction.show(listFragment);
                thumbTab.setSelected(false);
                listTab.setSelected(true);
                // The sort tabs are reset from sortKey, so a name sort chosen in list view shows
                // again on return.
                if ("time".equals(sortKey)) {
                    nameSortTab.setSelected(false);
                    dateSortTab.setSelected(true);
                } else {
                    nameSortTab.setSelected(true);
                    dateSortTab.setSelected(false);
                }
                transaction.commit();
                break;
            case R.id.toview_thumb:
                // Created and added once; later clicks reuse it and only show it.
                if (thumbFragment == null) {
                    thumbFragment = new PcsThumbFragment();
                    transaction.add(R.id.pcs_fragment_layout, thumbFragment, "fragment_tag_thumb");
                }
                pathView.setVisibility(View.GONE);
                viewMode = 2;
                // The fade applies only to the operations added after this call, here the hide and
                // show, not to the add above.
                transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                transaction.hide(listFragment);
                transaction.show(thumbFragment);
                thumbTab.setSelected(true);
                listTab.setSelected(false);
                // Any value other than "name" shows the date tab, which includes the initial
                // "time".
                if ("name".equals(thumbSortKey)) {
                    nameSortTab.setSelected(true);
                    dateSortTab.setSelected(false);
                } else {
                    nameSortTab.setSelected(false);
                    dateSortTab.setSelected(true);
                }
                transaction.commit();
                break;
            case R.id.tosort_date:
                // isHidden tells which view is active. The list fragment is hidden only by the
                // thumbnail tab, which has already created thumbFragment.
                if (!listFragment.isHidden()) {
                    sortKey = "time";
                    // Date sort is newest first ("desc"); the name sort below uses "asc".
                    listFragment.callPcsVideoByKey(
                            listFragment.getCurrentPath(), "desc", "time");
                    thumbTab.setSelected(false);
                    listTab.setSelected(true);
                } else {
                    thumbSortKey = "time";
                    thumbFragment.callPscThumbByKey("desc", "time");
                    thumbTab.setSelected(true);
                    listTab.setSelected(false);
                }
                // The sort tabs are highlighted the same way whichever view handled the click.
                nameSortTab.setSelected(false);
                dateSortTab.setSelected(true);
                break;
            case R.id.tosort_name:
                if (!listFragment.isHidden()) {
                    sortKey = "name";
                    listFragment.callPcsVideoByKey(
                            listFragment.getCurrentPath(), "asc", "name");
                    thumbTab.setSelected(false);
                    listTab.setSelected(true);
                } else {
                    thumbSortKey = "name";
                    thumbFragment.callPscThumbByKey("asc", "name");
                    thumbTab.setSelected(true);
                    listTab.setSelected(false);
                }
                nameSortTab.setSelected(true);
                dateSortTab.setSelected(false);
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean isTop;
            switch (viewMode) {
                case 1:
                    // refreshDir reports whether the list is at its top directory; only then does
                    // back reach the parent, otherwise the key is consumed and the screen stays.
                    isTop = listFragment.refreshDir(pathView);
                    listTab.requestFocus();
                    return isTop ? super.onKeyUp(keyCode, event) : false;
                case 2:
                    // In thumbnail mode, back goes straight to the parent.
                    return super.onKeyUp(keyCode, event);
                default:
                    break;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onRefresh(String path, String sortType) {
        // pathView is null until initView has run.
        if (pathView != null) {
            pathView.setText(path);
        }
        listTab.requestFocus();
        // Only "time" selects the date tab; any other sort type selects the name tab.
        if ("time".equals(sortType)) {
            nameSortTab.setSelected(false);
            dateSortTab.setSelected(true);
        } else {
            nameSortTab.setSelected(true);
            dateSortTab.setSelected(false);
        }
    }
}
