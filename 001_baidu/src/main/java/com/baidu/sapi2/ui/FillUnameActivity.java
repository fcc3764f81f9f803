/*
 * Lets a signed-in user pick a username. onStart reads the tokens and an account label from the
 * intent extras and shows the email, phone or display name, in that order of preference. If none
 * of them comes with a valid bduss and ptoken, the activity finishes. Typing strips spaces and
 * toggles the clear and done buttons through afterTextChanged. Clicking done calls submit, which
 * sends fillUname with an UnameCallback. Results reach handleResult, either directly or through
 * the static dispatchResult. handleResult restores the form and then either returns the new tokens
 * and username with RESULT_OK or shows an error. The loading flag links these steps: setLoading
 * sets it, and while it is true the back key cancels the request instead of leaving.
 */
package com.baidu.sapi2.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.sapi2.AccountService;
import com.baidu.sapi2.SapiUtil;
import com.baidu.sapi2.model.LoginResult;
import com.baidu.sapi2.resource.LayoutIds;
import com.baidu.sapi2.resource.StringRes;
import com.baidu.sapi2.resource.ViewIds;

/**
 * For设置用户名功能
 * 
 **/
public class FillUnameActivity extends TitleActivity implements TextWatcher,
        OnFocusChangeListener {
    /**
     * Filled from the intent extras in onStart. submit sends only bduss and ptoken.
     */
    private String bduss = null;
    private String ptoken = null;
    private String stoken = null;
    private String email = null;
    private String phoneNum = null;
    private String displayName = null;

    private TextView accountTip = null;
    private TextView accountText = null;
    private EditText usernameInput = null;
    private Button clearUsernameButton = null;
    private RelativeLayout doneLayout = null;
    private TextView doneText = null;

    private ImageView loadingView = null;
    private AnimationDrawable loadingAnimation = null;

    private LinearLayout errorTip = null;
    private LinearLayout workLayout = null;
    private TextView errorText = null;
    private LinearLayout normalTip = null;

    // 回调
    UnameCallback callback = null;

    /**
     * True from a successful submit until handleResult runs.
     */
    private boolean loading = false;

    /**
     * 用于处理请求回调的Handler
     */
    Handler handler = new UnameHandler(this);

    /**
     * Clears loading first, so every result code leaves the form editable again. Code 0 with a
     * null response does nothing more and the activity stays open.
     */
    final void handleResult(int recode, Object response) {
        setLoading(false);
        switch (recode) {
        case -200:
            // 网络异常
            showErrorTip(true, StringRes.sapi_network_fail);
            break;
        case 0:
            // 设置用户名成功
            LoginResult result = (LoginResult) response;
            if (null != result) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The returned extras use the same keys that onStart reads, plus "username".
                bundle.putString("bduss", result.bduss);
                bundle.putString("ptoken", result.ptoken);
                bundle.putString("stoken", result.stoken);
                // The username is read from the field when the result arrives, not captured at
                // submit time.
                bundle.putString("username", usernameInput
                        .getEditableText().toString());
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
            break;
        case 160104:
            // 用户已有用户名
            showErrorTip(true, StringRes.sapi_user_has_username);
            usernameInput.requestFocus();
            break;
        // 160105 and 160111 share the username-taken message.
        case 160105:
        case 160111:
            // 用户名已被注册
            showErrorTip(true, StringRes.sapi_username_exist);
            usernameInput.requestFocus();
            break;
        case 160106:
            // 强制下线失败
            showErrorTip(true, StringRes.sapi_force_offline_failed);
            break;
        case 160107:
            // 重新登录失败
            showErrorTip(true, StringRes.sapi_relogin_failed);
            break;
        case 160110:
            // 用户名不合法
            showErrorTip(true, StringRes.sapi_username_limit);
            usernameInput.requestFocus();
            break;
        default:
            // 未知错误
            showErrorTip(true, StringRes.sapi_unknown_error);
            break;
        }
    }

    /**
     * 去除editText中的所有空格
     * 
     * @param editText
     */
    private void removeSpaces(EditText editText, Editable s) {
        // 去除所有的空格
        String str = "";
        // setText fires afterTextChanged again. That second pass finds no spaces, so the recursion
        // stops after one round; for example, 'a b' becomes 'ab'.
        if (null != s) {
            str = s.toString();
        }
        if (str.contains(" ")) {
            str = str.replace(" ", "");
            editText.setText(str);
        }
    }

    // 供回调类分发请求结果
    static void dispatchResult(FillUnameActivity activity, int recode, Object response) {
        // Gives other classes a static way to reach the instance's handleResult.
        activity.handleResult(recode, response);
    }

    /**
     * Relies on loadingView's background being the AnimationDrawable cast in initViews.
     */
    private void setLoadingVisible(boolean visible) {
        if (visible) {
            loadingView.setVisibility(View.VISIBLE);
            loadingAnimation.start();
        } else {
            loadingView.setVisibility(View.INVISIBLE);
            loadingAnimation.stop();
        }
    }

    /**
     * Swaps the error and normal tips; hiding passes 0 and clears the text. The invalidate calls
     * force the three layouts to redraw.
     */
    private void showErrorTip(boolean show, int text) {
        if (show) {
            errorTip.setVisibility(View.VISIBLE);
            normalTip.setVisibility(View.GONE);
            errorText.setText(text);
        } else {
            errorTip.setVisibility(View.GONE);
            normalTip.setVisibility(View.VISIBLE);
            errorText.setText(null);
        }
        // 强制刷新
        errorTip.invalidate();
        normalTip.invalidate();
        workLayout.invalidate();
    }

    /**
     * Locks or unlocks the input and the done button together. Unlocking enables done without
     * checking the username again.
     */
    private void setLoading(boolean isloading) {
        loading = isloading;
        if (isloading) {
            usernameInput.setEnabled(false);
            setLoadingVisible(true);

            doneLayout.setEnabled(false);
            doneText.setText(StringRes.sapi_filling);
        } else {
            usernameInput.setEnabled(true);
            setLoadingVisible(false);

            doneLayout.setEnabled(true);
            doneText.setText(StringRes.sapi_done);
        }
    }

    /*
     * 提交用户名
     */
    private void submit() {
        // Copies the fields into locals before the request.
        String mbduss = bduss;
        String mptoken = ptoken;
        String mstoken = stoken;
        String musername = usernameInput.getEditableText().toString();
        // 正在提交时先取消之前的请求
        if (loading) {
            // A new submit while a request is pending cancels the old request first.
            AccountService.getInstance().cancelRequest();
        }
        callback = new UnameCallback(this);
        boolean ret = AccountService
                .getInstance()
                .fillUname(callback, mbduss, mptoken,
                        musername);
        // The form enters loading only if the service accepted the request.
        if (ret) {
            setLoading(true);
            usernameInput.clearFocus();
        }
    }

    /*
     * 用户名合法时，完成按钮可响应
     */
    private void updateDoneButton() {
        String username = usernameInput.getEditableText().toString();
        // Done is enabled exactly when isValidUsername accepts the current text.
        if (SapiUtil
                .isValidUsername(username)) {
            doneLayout.setEnabled(true);
            return;
        }
        doneLayout.setEnabled(false);
        return;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setBtnText(StringRes.sapi_back, StringRes.sapi_back);
        setBtnVisibility(View.VISIBLE, View.INVISIBLE);
        setTitleText(com.baidu.sapi2.resource.StringRes.sapi_filluname);

        accountTip = (TextView) findViewById(ViewIds.login_account_tip);
        accountText = (TextView) findViewById(ViewIds.login_account);
        errorTip = (LinearLayout) findViewById(ViewIds.error_tip);
        normalTip = (LinearLayout) findViewById(ViewIds.normal_tip);
        usernameInput = (EditText) findViewById(ViewIds.username);
        usernameInput.addTextChangedListener(this);
        usernameInput.setOnFocusChangeListener(this);
        clearUsernameButton = (Button) findViewById(ViewIds.clear_username);
        clearUsernameButton.setOnClickListener(this);
        doneLayout = (RelativeLayout) findViewById(ViewIds.done);
        doneText = (TextView) findViewById(ViewIds.done_text);
        doneLayout.setOnClickListener(this);
        loadingView = (ImageView) findViewById(ViewIds.loading);
        // The cast fails unless the loading view's background is an AnimationDrawable.
        loadingAnimation = (AnimationDrawable) loadingView.getBackground();
        errorText = (TextView) findViewById(ViewIds.error_text);
        workLayout = (LinearLayout) findViewById(ViewIds.worklayout);

        // 初始
        setLoading(false);
        // Starting state: not loading, normal tip shown, and done matching the initial text.
        showErrorTip(false, 0);
        updateDoneButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reacts only when the Editable is the username field's own.
        if (s == usernameInput.getEditableText()) {
            removeSpaces(usernameInput, s);
            String str = "";
            if (null != s) {
                str = s.toString();
            }
            // The clear button shows only while the field has focus and its text is not blank
            // after trim.
            clearUsernameButton
                    .setVisibility(usernameInput.isFocused() && str.trim().length() > 0 ? View.VISIBLE
                            : View.GONE);
            updateDoneButton();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == ViewIds.done) {
            submit();
        } else if (v.getId() == ViewIds.clear_username) {
            // Emptying the field fires afterTextChanged, which hides the clear button and disables
            // done.
            usernameInput.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.layout_sapi_filluname);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // On gaining focus, clear shows if any text exists; on losing focus, it always hides.
        if (v.getId() == ViewIds.username) {
            if (hasFocus) {
                Editable editable = usernameInput.getEditableText();
                String str = "";
                if (null != editable) {
                    str = editable.toString();
                }
                clearUsernameButton.setVisibility(str.length() > 0 ? View.VISIBLE
                        : View.GONE);
            } else {
                clearUsernameButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While loading, back cancels the request and the event is consumed, so the activity stays
        // open. Otherwise back is handled normally.
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (loading) {
                AccountService.getInstance().cancelRequest();
            } else {
                ret = super.onKeyDown(keyCode, event);
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart runs each time the activity becomes visible, so the fields are read again each
        // time. With no extras at all, nothing is set and the activity stays open.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            bduss = bundle.getString("bduss");
            email = bundle.getString("email");
            ptoken = bundle.getString("ptoken");
            stoken = bundle.getString("stoken");
            phoneNum = bundle.getString("phone_num");
            displayName = bundle.getString("display_name");
            // Every branch needs a valid bduss and ptoken. The shown account is the email if
            // valid, else the phone, else the display name.
            if (SapiUtil.isValid(bduss)
                    && SapiUtil.isValid(ptoken)
                    && SapiUtil.isValid(email)) {// 设置email
                accountTip.setText(StringRes.sapi_login_account_tip);
                accountText.setText(email);
            }else if (SapiUtil.isValid(bduss)
                    && SapiUtil.isValid(ptoken)
                    && SapiUtil.isValid(phoneNum)) {// 设置phone
                accountTip.setText(StringRes.sapi_login_account_tip);
                accountText.setText(phoneNum);
            } else if (SapiUtil.isValid(bduss)
                    && SapiUtil.isValid(ptoken)
                    && SapiUtil.isValid(displayName)) {// 设置displayName
                accountTip.setText(StringRes.sapi_login_account_tip);
                accountText.setText(displayName);
            } else {
                finish();
            }
        }
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }
}
