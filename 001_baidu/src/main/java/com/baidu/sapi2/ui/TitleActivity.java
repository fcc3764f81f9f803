/*
 * Base screen with a title bar. Subclasses call initViews after setContentView to bind the title
 * text and the left and right buttons, and to build a non-cancelable loading dialog and a tips
 * dialog. The left button acts as back. The right button opens RegistActivity with request code 1
 * when setBtnText gave it the sapi_regist text, and otherwise closes the screen. The dialog and
 * loading-text helpers all depend on initViews having run.
 */
package com.baidu.sapi2.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.sapi2.resource.LayoutIds;
import com.baidu.sapi2.resource.StringRes;
import com.baidu.sapi2.resource.StyleRes;
import com.baidu.sapi2.resource.ViewIds;

/**
 * 顶部带标题的Activity
 *
 */
public abstract class TitleActivity extends Activity implements View.OnClickListener {

    protected TextView titleView;

    public Dialog tipsDialog;

    public AlertDialog loadingDialog;

    /** The loading dialog again, under the names some screens use for it. */
    public AlertDialog progressDialog, dialog;

    /**
     * Inflated once and used as the loading dialog's view, so setLoadingText changes what that
     * dialog shows.
     */
    protected View loadingLayout;

    /**
     * String resource id last given to the right button by setBtnText. onClick uses it to pick the
     * right button's action.
     */
    private int rightBtnText;

    protected void initViews() {
        titleView = (TextView) findViewById(ViewIds.title);
        findViewById(ViewIds.title_btn_left).setOnClickListener(this);
        findViewById(ViewIds.title_btn_right).setOnClickListener(this);

        loadingLayout = getLayoutInflater().inflate(LayoutIds.layout_sapi_dialog_loading, null);
        loadingDialog = new AlertDialog.Builder(this).setCancelable(false).setView(loadingLayout).create();

        tipsDialog = new Dialog(this, StyleRes.BeautyDialog);
        tipsDialog.setContentView(LayoutIds.layout_sapi_dialog_tips);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.title_btn_left) {
            onBackPressed();
        } else if (v.getId() == ViewIds.title_btn_right && rightBtnText == StringRes.sapi_regist) {
            // Checked before the plain right-button case, so the register label takes priority
            // over closing.
            startActivityForResult(new Intent(this, RegistActivity.class), 1);
        } else if (v.getId() == ViewIds.title_btn_right) {
            finish();
        }
    }

    /**
     * The second argument is the right button's text. It is remembered so onClick can tell the
     * register button from a close button.
     */
    public void setBtnText(int left, int center) {
        ((Button) findViewById(ViewIds.title_btn_left)).setText(left);
        ((Button) findViewById(ViewIds.title_btn_right)).setText(center);
        rightBtnText = center;
    }

    public void setBtnVisibility(int left, int right) {
        findViewById(ViewIds.title_btn_left).setVisibility(left);
        findViewById(ViewIds.title_btn_right).setVisibility(right);
    }

    /**
     * Does nothing until initViews has found the title view.
     */
    public void setTitleText(int resid) {
        if (titleView != null)
            titleView.setText(resid);
    }

    public void setTitleText(String text) {
        if (titleView != null)
            titleView.setText(text);

    }

    public void setDialogTitle(int resId) {
        ((TextView) tipsDialog.findViewById(ViewIds.sapi_login_dialog_title)).setText(resId);
    }

    public void setDialogMessage(String text) {
        ((TextView) tipsDialog.findViewById(ViewIds.sapi_login_dialog_message)).setText(text);
    }

    public Button getOkButton() {
        return (Button) tipsDialog.findViewById(ViewIds.sapi_login_dialog_btn_ok);
    }

    public Button getCancelButton() {
        return (Button) tipsDialog.findViewById(ViewIds.sapi_login_dialog_btn_cancel);
    }

    protected void initProgressDialog(String text) {
        setLoadingText(text);
        // Both aliases point at loadingDialog and stay null until this runs.
        progressDialog = dialog = loadingDialog;
    }

    protected void setLoadingText(String text) {
        TextView view = (TextView) loadingLayout.findViewById(ViewIds.sapi_dialog_progressing_text);
        view.setText(text);
    }

    protected void setLoadingText(int resId) {
        TextView view = (TextView) loadingLayout.findViewById(ViewIds.sapi_dialog_progressing_text);
        view.setText(resId);
    }
}
