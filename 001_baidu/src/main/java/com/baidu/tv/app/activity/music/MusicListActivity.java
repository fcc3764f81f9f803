/*
 * Shows a paged grid of music items for a category, taking its parameters either from a URI (query
 * parameters type and name) or from intent extras. initView resolves those parameters, closes the
 * screen on invalid ones and sets up the grid; initData then sets the title and requests the first
 * page. Each page arrives in onRequestFinished, which adds it to musicList and refreshes the
 * adapter. Items lead to MusicDetailActivity through openDetail or to a player through
 * startPlayback.
 */
package com.baidu.tv.app.activity.music;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.tv.app.R;
import com.baidu.tv.app.adapter.music.MusicGridAdapter;
import com.baidu.tv.app.activity.AbsBaseActivity;
import com.baidu.tv.app.activity.video.refactor.VideoPlayActivity;
import com.baidu.tv.app.util.ToastUtil;
import com.baidu.tv.account.AccountManager;
import com.baidu.tv.cloud.MusicCategory;
import com.baidu.tv.data.model.Music;
import com.baidu.tv.data.model.MusicSpecialOrList;
import com.baidu.tv.util.FileUtil;
import com.baidu.tv.util.Logger;
import com.baidu.tv.requestmanager.Request;

import java.util.ArrayList;

public class MusicListActivity extends AbsBaseActivity {
    
    private TextView titleView;
    private String name;
    int type;
    /**
     * Offset of the next page to request; it is advanced by pageSize each time a request is sent.
     */
    private int offset = 0;
    private int pageSize = 20;
    private MusicGridAdapter adapter;
    MusicCategory contentType;
    /**
     * All songs received so far, in arrival order; it is passed whole to MusicPlayActivity.
     */
    ArrayList<Music> musicList;
    
    int position;
    
    /**
     * Type 0 opens the path as a URI in VideoPlayActivity; type 1 opens MusicPlayActivity with the
     * whole list, the position field (not a parameter) and the path.
     */
    void startPlayback(int type, String path) {
        Intent intent = null;
        
        if (type == 0) {
            intent = new Intent(this, VideoPlayActivity.class);
            intent.setData(Uri.parse(path));
        }
        
        if (1 == type) {
            intent = new Intent(MusicListActivity.this, MusicPlayActivity.class);
            intent.putExtra("list", musicList);
            intent.putExtra("position", position);
            intent.putExtra("path", path);
        }
        
        startActivity(intent);
    }
    
    /**
     * Sends the category code as an int extra and the item as the "music" parcelable, which
     * MusicDetailActivity.initData reads back; the position argument is not sent.
     */
    void openDetail(Music music, int position) {
        Intent intent = new Intent(MusicListActivity.this, MusicDetailActivity.class);
        
        Bundle bundle = new Bundle();
        intent.putExtra("category", contentType.getCategory());
        bundle.putParcelable("music", music);
        intent.putExtras(bundle);

        startActivity(intent);
    }
    
    private void showMusicList(ArrayList<Music> result) {
        adapter.setList(result);
    }
    
    /**
     * For extras, type defaults to -1 and name to null when missing, and either one marks the
     * launch as invalid.
     */
    private boolean hasInvalidParams() {
        return type < 0 || TextUtils.isEmpty(name);
    }
    
    /**
     * Requests pageSize items starting at offset, then advances offset at once, before any
     * response arrives: the first call asks from 0, the next from 20. When the Wi-Fi check fails,
     * nothing is requested and offset stays the same.
     */
    final void loadNextPage() {
        if (FileUtil.checkWifiAvailible(this)) {
            api.getMusicList(AccountManager.getInstance(getApplicationContext()).getCurrentToken(),
                    this, offset, pageSize, type, contentType);
            offset += pageSize;
        } else {
            ToastUtil.makeText(this, getString(R.string.net_state_no));
        }
    }
    
    
    private void finishOnInvalidParams() {
        ToastUtil.makeText(this, getString(R.string.activity_err_params));
        finish();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.music_grid_activity);
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                try {
                    // URI launches always use the category at index 1. If type is missing or not a
                    // number, parseInt throws before name is set, so name stays null and the check
                    // below rejects the launch.
                    contentType = MusicCategory.values()[1];
                    type = Integer.parseInt(uri.getQueryParameter("type"));
                    name = uri.getQueryParameter("name");
                } catch (Exception ignored) {
                }
            } else {
                int categoryIndex = intent.getIntExtra("category", -1);
                contentType = MusicCategory.values()[categoryIndex];
                type = intent.getIntExtra("type", -1);
                name = intent.getStringExtra("name");
            }
        }
        
        // finish() does not end this method, so the grid setup below still runs.
        if (null == intent || hasInvalidParams()) {
            finishOnInvalidParams();
        }
        
        titleView = (TextView) findViewById(R.id.music_gird_title);
        
        GridView grid = (GridView) findViewById(R.id.music_gird_gridview);
        grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Only non-Special categories get a fixed column width from resources.
        if (!contentType.equals(MusicCategory.Special)) {
            grid.setColumnWidth(getResources().getDimensionPixelSize(R.dimen.music_grid_column_width));
        }
        adapter = new MusicGridAdapter(this, new MusicGridCallback(this), contentType);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new MusicListItemClickListener(this));
    }
    
    @Override
    protected void initData() {
        titleView.setText(name);
        loadNextPage();
    }

    @Override
    public void onRequestFinished(Request request, Bundle param) {
        super.onRequestFinished(request, param);
        Logger.d("CloudActivity", "[MusicListActivity] onRequestFinished");
        // A page is appended when musicList already has items; otherwise the received list itself
        // becomes musicList. The full list then goes to the adapter, so after two pages of 20 it
        // holds 40 items.
        if (param != null) {
            MusicSpecialOrList result = param.getParcelable("com.baidu.tv.extra.list.result");
            if (result != null) {
                if (musicList != null && musicList.size() > 0) {
                    musicList.addAll(result.getSongs());
                } else {
                    musicList = result.getSongs();
                }
                Logger.d("CloudActivity", "[MusicListActivity] result size:" + musicList.size());
                showMusicList(musicList);
            }
        } 
    }
}
