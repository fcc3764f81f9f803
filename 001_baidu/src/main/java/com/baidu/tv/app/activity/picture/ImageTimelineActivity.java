/*
 * Two-tab picture screen using the same layout as ImageShaftActivity. An ImageListFragment is
 * added at start, and a TimelineImageFragment is created on the first switch to the second tab.
 * Switching hides one fragment and shows the other, so each keeps its state. currentTab picks the
 * back behaviour, and path refreshes from the list fragment go to the path label. initData sets
 * only the path label and leaves the title untouched.
 */
package com.baidu.tv.app.activity.picture;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.baidu.tv.app.R;
import com.baidu.tv.app.activity.AbsBaseActivity;
import com.baidu.tv.app.ui.pcsvideo.PcsVideoRefreshListener;
import com.baidu.tv.requestmanager.Request;

/**
 * 图片包含列表和轴两部分
 */
public class ImageTimelineActivity extends AbsBaseActivity implements View.OnClickListener,PcsVideoRefreshListener {

    private TextView titleView;
    private TextView pathView;
    private TextView listTab;
    private TextView shaftTab;
    private Fragment listFragment;
    private Fragment shaftFragment;
    /**
     * 1 is the list tab and 2 the timeline tab; it starts at 1 because the list fragment is the
     * one added first.
     */
    private int currentTab = 1;

    @Override
    protected void initView() {
        setContentView(R.layout.image_shaft_activity);
        titleView = (TextView) findViewById(R.id.image_flow_title);

        listTab = (TextView) findViewById(R.id.toview_list);
        listTab.setOnClickListener(this);
        listTab.setSelected(true);

        shaftTab = (TextView) findViewById(R.id.toview_shaft);
        shaftTab.setOnClickListener(this);

        pathView = (TextView) findViewById(R.id.image_flow_path);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        listFragment = new ImageListFragment();
        ((ImageListFragment)listFragment).setOnRefreshListener(this);
        ft.add(R.id.pcs_fragment_layout, listFragment);
        ft.commit();
    }

    @Override
    protected void initData() {
        pathView.setText("/");
    }

    @Override
    public void onBackPressed() {
        switch (currentTab) {
            case 1:
                // Back is offered to the list fragment first, and the activity closes only if
                // back() returns false. On the timeline tab, the activity closes directly.
                if (!((ImageListFragment)listFragment).back()) {
                    super.onBackPressed();
                }
                break;
            case 2:
                super.onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        switch (id) {
            case R.id.toview_list:
                ft.setCustomAnimations(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                pathView.setVisibility(View.VISIBLE);
                currentTab = 1;
                // Null until the timeline tab has been opened once.
                if (shaftFragment != null){
                    ft.hide(shaftFragment);
                }
                ft.show(listFragment);

                listTab.setSelected(true);
                shaftTab.setSelected(false);
                break;
            case R.id.toview_shaft:
                // The fragment is created and added on the first visit only; later visits just
                // show it.
                if(shaftFragment == null){
                    shaftFragment = new TimelineImageFragment();
                    ft.add(R.id.pcs_fragment_layout, shaftFragment);
                }

                pathView.setVisibility(View.GONE);
                currentTab = 2;
                // Set after the add, so the fade applies to the hide and show that follow rather
                // than to the add.
                ft.setCustomAnimations(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                ft.hide(listFragment);
                ft.show(shaftFragment);

                listTab.setSelected(false);
                shaftTab.setSelected(true);
                break;
        }
        // Clicks from any other view also commit an empty transaction.
        ft.commit();
    }

    @Override
    public void onRefresh(String path, String name) {
        // onRefresh may arrive before initView has assigned the label.
        if (pathView != null){
            pathView.setText(path);
        }
    }

    @Override
    public void onRequestFinished(Request request, Bundle extraInfo) {
        super.onRequestFinished(request, extraInfo);

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.v("ImageShaftActivity","onResume ...");
    }
}
