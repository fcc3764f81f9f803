/*
 * Two-tab picture screen that shares one fragment container. An ImageListFragment is added at
 * start, and a CloudImageListFragment is created only on the first switch to the second tab. Tabs
 * switch by hiding one fragment and showing the other, so each keeps its state once created.
 * currentTab records the visible tab and decides back handling, and onRefresh from the list
 * fragment writes the current path into the path label.
 */
package com.baidu.tv.app.activity.picture;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.baidu.tv.app.R;
import com.baidu.tv.app.activity.AbsBaseActivity;
import com.baidu.tv.app.ui.pcsvideo.PcsVideoRefreshListener;
import com.baidu.tv.requestmanager.Request;

/**
 * 图片包含列表和轴两部分
 */
public class ImageShaftActivity extends AbsBaseActivity implements View.OnClickListener,PcsVideoRefreshListener {

    private TextView titleView;
    private TextView pathView;
    private TextView listTab;
    private TextView shaftTab;
    private Fragment listFragment;
    private Fragment shaftFragment;
    /**
     * 1 means the list tab and 2 the second tab; it starts at 1 to match the list fragment added
     * in initView.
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
        listFragment = ImageListFragment.newInstance(0);
        ((ImageListFragment)listFragment).setOnRefreshListener(this);
        ft.add(R.id.pcs_fragment_layout, listFragment);
        ft.commit();
    }

    @Override
    protected void initData() {
        titleView.setText(getIntent().getStringExtra("name"));
        pathView.setText("/");
    }

    @Override
    public void onBackPressed() {
        switch (currentTab) {
            case 1:
                // On the list tab, back is offered to the fragment first; the activity closes only
                // when back() returns false.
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
                // The second fragment does not exist yet if its tab was never opened.
                if (shaftFragment != null){
                    ft.hide(shaftFragment);
                }
                ft.show(listFragment);

                listTab.setSelected(true);
                shaftTab.setSelected(false);
                break;
            case R.id.toview_shaft:
                // The fragment is created and added once; later switches only hide and show it, so
                // its content is not rebuilt.
                if(shaftFragment == null){
                    shaftFragment = CloudImageListFragment.newInstance(0);
                    ft.add(R.id.pcs_fragment_layout, shaftFragment);
                }

                pathView.setVisibility(View.GONE);
                currentTab = 2;
                // The animations are set after the add, so they apply to the hide and show calls
                // that follow in this transaction, not to the add.
                ft.setCustomAnimations(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                ft.hide(listFragment);
                ft.show(shaftFragment);

                listTab.setSelected(false);
                shaftTab.setSelected(true);
                break;
        }
        // Clicks from any other view still commit an empty transaction.
        ft.commit();
    }

    @Override
    public void onRefresh(String path, String type) {
        // This guards against a refresh that arrives before initView has found the label.
        if (pathView != null){
            pathView.setText(path);
        }
    }

    @Override
    public void onRequestFinished(Request request, Bundle extraInfo) {
        super.onRequestFinished(request, extraInfo);

    }
}
