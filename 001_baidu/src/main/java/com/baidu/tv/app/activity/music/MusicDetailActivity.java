/*
 * Shows the details of one music item passed in the launching intent and, for artists, a
 * horizontal grid of related entries loaded through the cloud API. initView finds the views and
 * connects the grid adapter and click listeners; initData then reads the extras and calls
 * bindMusic, which fills the text fields and may start an asynchronous request. The response comes
 * back through onRequestFinished, which hands the received list to the adapter, and openPlayer
 * launches MusicPlayActivity for a given id.
 */
package com.baidu.tv.app.activity.music;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.tv.app.R;
import com.baidu.tv.app.adapter.MusicDetailAdapter;
import com.baidu.tv.app.activity.AbsBaseActivity;
import com.baidu.tv.app.widgets.horizontalgridview.HorizontalGridView;
import com.baidu.tv.account.AccountManager;
import com.baidu.tv.cloud.MusicCategory;
import com.baidu.tv.data.model.Music;
import com.baidu.tv.data.model.MusicMulList;
import com.baidu.tv.data.model.MusicSpecialOrList;
import com.baidu.tv.util.Logger;
import com.baidu.tv.requestmanager.Request;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MusicDetailActivity extends AbsBaseActivity {
    
    private TextView nameView;
    private TextView yearView;
    private TextView scoreView;
    private TextView singerView;
    private TextView styleView;
    private TextView numView;
    private TextView timeView;
    private TextView infoView;
    private ImageView thumbView;
    private HorizontalGridView gallery;
    private ImageButton buyButton;
    private DisplayImageOptions imageOptions;
    String placeholder = "";
    Music music;
    /**
     * Category read from the intent; it decides in bindMusic whether a related-items request is
     * sent and which views are hidden.
     */
    MusicCategory contentType;
    private MusicDetailAdapter adapter;
    /**
     * Last list received in onRequestFinished, which is also what the grid adapter is given.
     */
    ArrayList<MusicSpecialOrList> specialList;
    
    /**
     * Fills the header views from the given item, hiding each labelled line whose value is empty
     * instead of showing a bare label. It uses the views and grid created in initView, so initView
     * must have run first.
     */
    private void bindMusic(final Music music) {
        
        // Only artists fetch related entries: the first 100 (offset 0, count 100) for the artist
        // id, and the result arrives later in onRequestFinished.
        if (contentType.equals(MusicCategory.Artist)) {
            
            api.getRelevanceOfMusic(AccountManager.getInstance(getApplicationContext()).getCurrentToken(),
                    this, null, null, music.getArtist_id(), 0, 100);
            
        } 
        
        nameView.setText(music.getName());
        // Special items hide the year, score and the related-items grid, so only the remaining
        // lines show.
        if (contentType.equals(MusicCategory.Special)) {
            
            yearView.setVisibility(View.GONE);
            scoreView.setVisibility(View.GONE);
            gallery.setVisibility(View.GONE);
            
        } else {
            
            // A missing time or the placeholder "--" sets a single space, which keeps the view
            // visible rather than hiding it.
            if (TextUtils.isEmpty(music.getTime()) || music.getTime() == null
                    || "--".equals(music.getTime())) {
                yearView.setText(" ");
            } else {
                yearView.setText(music.getTime());
            }
            
            if (TextUtils.isEmpty(music.getScore()) || music.getScore() == null) {
                scoreView.setText(" ");
            } else {
                scoreView.setText(music.getScore());
            }
            
        }
        
        // The default drawable from imageOptions is shown while loading, for an empty URI and on
        // failure.
        ImageLoader.getInstance().displayImage(music.getThumb(), thumbView, imageOptions);
        
        if (TextUtils.isEmpty(music.getActors())) {
            singerView.setVisibility(View.GONE);
        } else {
            singerView.setText("歌手:" + " " + music.getActors());
        }
        
        if (TextUtils.isEmpty(music.getTags())) {
            styleView.setVisibility(View.GONE);
        } else {
            styleView.setText("流派: " + music.getTags());
        }
        // Only emptiness is checked here, so a time of "--" is blank in yearView but shown as
        // "发布时间: --" in timeView.
        if (TextUtils.isEmpty(music.getTime())) {
            timeView.setVisibility(View.GONE);
        } else {
            timeView.setText("发布时间: " + music.getTime());
        }
        if (TextUtils.isEmpty(music.getInfo())) {
            infoView.setVisibility(View.GONE);
        } else {
            infoView.setText("简介: " + music.getInfo());
        }
        
    }
    
    private void showSpecialList(ArrayList<MusicSpecialOrList> result) {
        adapter.setList(result);
    }
    
    /**
     * Starts MusicPlayActivity for one item, sending the category code, the tone string as its id
     * and isdetail set to true.
     */
    final void openPlayer(String tone) {
        Intent intent = new Intent(MusicDetailActivity.this, MusicPlayActivity.class);
        intent.putExtra("category", contentType.getCategory());
        intent.putExtra("id", tone);
        intent.putExtra("isdetail", true);
        startActivity(intent);
    }
    
    @Override
    protected void initView() {
        setContentView(R.layout.audio_detail_activity);
        
        thumbView = (ImageView) findViewById(R.id.audio_detail_pic);
        nameView = (TextView) findViewById(R.id.audio_detail_name);
        yearView = (TextView) findViewById(R.id.audio_detail_year);
        scoreView = (TextView) findViewById(R.id.audio_detail_score);
        singerView = (TextView) findViewById(R.id.audio_detail_singer);
        styleView = (TextView) findViewById(R.id.audio_detail_style);
        numView = (TextView) findViewById(R.id.audio_detail_num);
        timeView = (TextView) findViewById(R.id.audio_detail_time);
        infoView = (TextView) findViewById(R.id.audio_detail_info);
        
        buyButton = (ImageButton) findViewById(R.id.audio_detail_buy);
        gallery = (HorizontalGridView) findViewById(R.id.music_list_gallery);
        gallery.setSelector(new ColorDrawable(Color.TRANSPARENT));
        
        gallery.setOnItemClickListener(new MusicDetailItemClickListener(this));
        adapter = new MusicDetailAdapter(this);
        gallery.setAdapter(adapter);
        
        buyButton.setOnClickListener(new BuyClickListener(this));
    }
    
    /**
     * Image options cache in memory and on disc and decode as RGB_565, which takes two bytes per
     * pixel instead of four.
     */
    @Override
    protected void initData() {
        
        imageOptions = new DisplayImageOptions.Builder()
        .showStubImage(R.drawable.music_detail_default)
        .showImageForEmptyUri(R.drawable.music_detail_default)
        .showImageOnFail(R.drawable.music_detail_default).cacheInMemory().cacheOnDisc()
        .bitmapConfig(Bitmap.Config.RGB_565).build();
        
        // The extras must hold a "music" parcelable, as MusicListActivity.openDetail puts it.
        Bundle bundle = getIntent().getExtras();
        music = bundle.getParcelable("music");
        // The category extra is used directly as an index into MusicCategory.values(); when it is
        // missing, the default -1 makes the lookup throw ArrayIndexOutOfBoundsException.
        int categoryIndex = getIntent().getIntExtra("category", -1);
        contentType = MusicCategory.values()[categoryIndex];
        
        bindMusic(music);
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    /**
     * Receives the response to the relevance request sent in bindMusic; a null bundle or a missing
     * result leaves the grid as it was, otherwise the received list is stored and passed to the
     * adapter.
     */
    @Override
    public void onRequestFinished(Request request, Bundle param) {
        super.onRequestFinished(request, param);
        Logger.d("CloudActivity", "[CategoryGridActivity] onRequestFinished");
        
        if (param != null) {
            MusicMulList result = param.getParcelable("com.baidu.tv.extra.list.result");
            if (result != null) {
                specialList = result.getMultilist();
                showSpecialList(specialList);
            }
        } 
    }
    
}
