package com.baidu.tv.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.tv.app.R;
import com.baidu.tv.app.dialog.AlertDialogBuilder;
import com.baidu.tv.app.dialog.CustomAlertDialog;

/**
 * A pushed film: its message in a dialog over a transparent screen, with a button to its detail
 * page and one to close.
 */
public class PushMovieAlertDialogActivity extends FragmentActivity {

    public void close() {
        CustomAlertDialog.dismiss(this);
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LinearLayout layout = new LinearLayout(this);
        layout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setBackgroundColor(Color.TRANSPARENT);
        setContentView(layout);

        AlertDialogBuilder alertDialog = new AlertDialogBuilder(this);
        alertDialog.setMessage(getIntent().getStringExtra("msg"));
        alertDialog.setPositiveButton(R.string.push_movie_detail,
                new PushMovieDetailClickListener(this, getIntent().getStringExtra("sid")));
        alertDialog.setNegativeButton(R.string.push_movie_close, new PushMovieCloseClickListener(this));
        alertDialog.show();
    }
}
