/*
 * Abstract base for the slide-show screens. onCreate sets the picture_slideshow layout and reads
 * the list, start index, browse type, directory count and token from the intent. It derives path
 * from the "path" extra and falls back to the current account token when none was passed. Both
 * image views are made focusable and clickable with this activity as listener, but onClick does
 * nothing for any id.
 */
package com.baidu.tv.app.activity.picture;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.baidu.tv.account.AccountManager;
import com.baidu.tv.app.R;
import com.baidu.tv.app.activity.AbsBaseActivity;
import com.baidu.tv.data.model.temp.pcs.File;
import com.baidu.tv.util.FileUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public abstract class SlideShowActivity extends AbsBaseActivity implements
        View.OnClickListener {

    protected ArrayList<File> files;
    protected int index = 0;
    protected int dirNumber = 0;
    protected int browseType;
    protected int[] iconIds = new int[] { R.drawable.arrow_left_normal,
            R.drawable.arrow_left_pressed, R.drawable.av_btn_nomal,
            R.drawable.baidu_cloud, };
    protected ImageView imageView1;
    protected ImageView imageView2;
    protected DisplayImageOptions displayOptions;
    protected String path;
    protected String accessToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_slideshow);

        final Intent intent = getIntent();
        if (intent != null) {
            files = intent.getParcelableArrayListExtra("list");
            index = intent.getIntExtra("index", 0);
            accessToken = intent.getStringExtra("access_token");
            browseType = intent.getIntExtra("browsetype", 0);
            dirNumber = intent.getIntExtra("dirNumber", 0);
            final String filePath = intent.getStringExtra("path");

            // An empty or missing extra leaves path null; otherwise path holds what
            // FileUtil.getPathFromFilepath returns for it.
            if (!TextUtils.isEmpty(filePath)) {
                path = FileUtil.getPathFromFilepath(filePath);
            }
            // A token passed in the intent wins; the current account token is used only when that
            // extra is absent.
            if (accessToken == null) {
                accessToken = AccountManager.getInstance(this)
                        .getCurrentToken();
            }
            Log.v("CloudActivity", "path = " + path + ",paramPath = "
                    + filePath);
        }

        imageView1 = (ImageView) findViewById(R.id.picture1);
        imageView2 = (ImageView) findViewById(R.id.picture2);
        // Both views take focus and click events so they can receive key and click input, with
        // this activity handling the clicks.
        imageView1.setFocusable(true);
        imageView1.setOnClickListener(this);
        imageView2.setFocusable(true);
        imageView2.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        default:
            break;
        }

    }

}
