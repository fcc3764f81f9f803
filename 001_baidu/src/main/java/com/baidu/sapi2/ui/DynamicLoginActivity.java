/*
 * Drives a login screen where the user enters a phone number, asks for a one-time code by SMS, and
 * then logs in with that code. onCreate sets the layout, then initViews binds the widgets and
 * registers listeners, then setupViews fills in the title and starting state; setupViews must come
 * last because it uses the fields that initViews assigns. Clicks go through onClick to sendSmsCode
 * or login, which check the input, cancel any pending account request while a user is logged in,
 * and pass a callback to the account service. Result codes reach handleResult, which either
 * finishes with RESULT_OK or shows an error tip or toast.
 */
package com.baidu.sapi2.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.sapi2.AccountManager;
import com.baidu.sapi2.AccountService;
import com.baidu.sapi2.SapiUtil;
import com.baidu.sapi2.resource.LayoutIds;
import com.baidu.sapi2.resource.StringRes;
import com.baidu.sapi2.resource.ViewIds;

/**
 * 动态口令登录
 * 
 */
@SuppressLint("NewApi")
public class DynamicLoginActivity extends TitleActivity {

    // 错误信息容器
    LinearLayout errorTipLayout;
    // 错误信息文本
    TextView errorText;
    // 手机号码输入
    EditText phoneInput;
    // 手机号输入清除按钮
    Button phoneClearButton;
    // 发送验证码按钮
    Button sendSmsButton;
    // 验证码输入框
    EditText smsCodeInput;
    // 验证码输入清除按钮
    Button smsCodeClearButton;
    // 登录按钮容器
    RelativeLayout loginLayout;
    // 登录按钮文本
    TextView loginText;
    // 登录按钮加载动画
    ImageView loginLoading;

    /**
     * Maps a result code from the account service to on-screen feedback, and ignores response.
     * Only code 0 closes the activity. Any code without a case here falls to the unknown-error
     * tip, so a new server code needs its own case.
     */
    final void handleResult(int recode, Object response) {
        switch (recode) {
        // -200 and -105 both show the network-failure message in the error tip.
        case -200:
        case -105:
            // 网络异常
            errorTipLayout.setVisibility(View.VISIBLE);
            errorText.setText(StringRes.sapi_network_fail);
            break;
        case 0:
            // 登录成功
            Toast.makeText(this, StringRes.sapi_login_success, Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
            break;
        case 1:
            // 手机号格式错误
            errorTipLayout.setVisibility(View.VISIBLE);
            errorText.setText(StringRes.sapi_phone_format_error);
            // Codes 1, 2, 4 and 120013 each move focus to the code field after showing their tip.
            smsCodeInput.requestFocus();
            break;
        case 2:
            // 手机号不存在
            errorTipLayout.setVisibility(View.VISIBLE);
            errorText.setText(StringRes.sapi_phone_not_exists);
            smsCodeInput.requestFocus();
            break;
        case 4:
            // 密码错误
            errorTipLayout.setVisibility(View.VISIBLE);
            errorText.setText(StringRes.sapi_password_wrong);
            smsCodeInput.requestFocus();
            break;
        case 6:
            // 验证码不匹配
            Toast.makeText(this, "验证码不匹配", Toast.LENGTH_SHORT).show();
            break;
        case 16:
            // 无法登录
            errorTipLayout.setVisibility(View.VISIBLE);
            errorText.setText(StringRes.sapi_cannot_login);
            break;
        case 257:
            // 需要输入验证码
            Toast.makeText(this, "输入验证码", Toast.LENGTH_SHORT).show();
            break;
        case 110031:
            // 验证码输入错误
            Toast.makeText(this, StringRes.sapi_verifycode_input_error, Toast.LENGTH_SHORT).show();
            break;
        case 120013:
            // 密码格式错误
            errorTipLayout.setVisibility(View.VISIBLE);
            errorText.setText(StringRes.sapi_password_format_error);
            smsCodeInput.requestFocus();
            break;
        default:
            errorTipLayout.setVisibility(View.VISIBLE);
            errorText.setText(StringRes.sapi_unknown_error);
            break;
        }
    }

    /**
     * Must run after initViews, because every widget it touches is a field that initViews assigns.
     */
    private void setupViews() {
        setBtnText(StringRes.sapi_back, StringRes.sapi_back);
        setBtnVisibility(View.VISIBLE, View.INVISIBLE);
        setTitleText(getString(StringRes.sapi_dynamic_login_title));
        // 错误信息容器默认隐藏
        errorTipLayout.setVisibility(View.GONE);
        // 读取传递进来的手机号码
        phoneInput.setText(getIntent().getStringExtra("phone"));

        // 登录按钮的加载动画及状态
        loginLoading.setVisibility(View.GONE);
        // Login starts disabled, with its spinner hidden.
        loginLayout.setEnabled(false);
    }

    // 发送验证码
    @SuppressLint("NewApi")
    private void sendSmsCode() {
        // 隐藏错误容器
        errorTipLayout.setVisibility(View.GONE);
        // 获取手机号码
        String phone = phoneInput.getEditableText().toString();
        // The checks run in order: a phone that fails isValid gets the empty-phone message, and
        // only then is the format checked with isValidPhone.
        if (!SapiUtil.isValid(phone)) {
            errorTipLayout.setVisibility(View.VISIBLE);
            errorText.setText(getString(StringRes.sapi_dynamic_phone_empty_error));
            return;
        }
        if (!SapiUtil.isValidPhone(phone)) {
            errorTipLayout.setVisibility(View.VISIBLE);
            errorText.setText(getString(StringRes.sapi_phone_format_error));
            return;
        }
        // 取消已有的登录行为
        if (AccountManager.getInstance().isLogin()) {
            // Any request still pending for a logged-in user is cancelled before a new one is
            // sent.
            AccountService.getInstance().cancelRequest();
        }
        // The dialog is shown before the request goes out; this method never dismisses it.
        initProgressDialog("下发验证码中...");
        progressDialog.show();

        // SmsSendCallback receives this activity so it can report the send result back to it.
        AccountService.getInstance().getAskDynamicPass(new SmsSendCallback(this), phone);
    }

    // 登录
    @SuppressLint("NewApi")
    private void login() {
        // 获取用户名
        String username = phoneInput.getEditableText().toString();
        // 获取密码
        String password = smsCodeInput.getEditableText().toString();
        // 格式校验
        if (SapiUtil.isValid(username) && username.contains("@") && !SapiUtil.isValidPhone(username)) {
            errorTipLayout.setVisibility(View.VISIBLE);
            errorText.setText(getString(StringRes.sapi_phone_format_error));
            return;
        }
        // An empty code is not rejected here. Only a non-empty code that fails isValidSmsCode
        // stops the login, and it gets the message resource named for an empty code.
        if (SapiUtil.isValid(password) && !SapiUtil.isValidSmsCode(password)) {
            errorTipLayout.setVisibility(View.VISIBLE);
            errorText.setText(getString(StringRes.sapi_dynamic_smscode_empty_error));
            return;
        }
        // 取消已有的登录行为
        if (AccountManager.getInstance().isLogin()) {
            AccountService.getInstance().cancelRequest();
        }
        // ret reports whether the service accepted the request. The screen is locked only when it
        // did.
        boolean ret = AccountService.getInstance().login(new LoginCallback(this), true, username, password, null, null, true);
        if (ret) {
            // Every input, both clear buttons, the send button and the login area become
            // unclickable, and the spinner is shown. Nothing in this class unlocks them again.
            errorTipLayout.setVisibility(View.GONE);
            phoneInput.setClickable(false);
            smsCodeInput.setClickable(false);
            phoneClearButton.setClickable(false);
            smsCodeClearButton.setClickable(false);
            sendSmsButton.setClickable(false);
            // 登录按钮的文字、加载动画及状态
            loginLayout.setClickable(false);
            loginLayout.setEnabled(false);
            loginText.setText(getString(StringRes.sapi_logining));
            loginLoading.setVisibility(View.VISIBLE);
        }
    };

    /**
     * super.initViews runs first. The four click listeners are registered last, after every field
     * is bound.
     */
    @Override
    protected void initViews() {
        super.initViews();

        // 获取登录错误容器
        errorTipLayout = (LinearLayout) findViewById(ViewIds.sapi_dynamic_login_ll_error_tips);
        // 获取错误文本
        errorText = (TextView) findViewById(ViewIds.sapi_dynamic_login_tv_error_text);
        // 获取手机号输入框
        phoneInput = (EditText) findViewById(ViewIds.sapi_dynamic_login_et_phone);
        // 获取手机号输入清除按钮
        phoneClearButton = (Button) findViewById(ViewIds.sapi_dynamic_login_btn_phone_clear);
        // 获取发送验证码按钮
        sendSmsButton = (Button) findViewById(ViewIds.sapi_dynamic_login_btn_sendsms);
        // 获取验证码输入框
        smsCodeInput = (EditText) findViewById(ViewIds.sapi_dynamic_login_et_smscode);
        // 获取验证码输入清除按钮
        smsCodeClearButton = (Button) findViewById(ViewIds.sapi_dynamic_login_btn_smscode_clear);
        // 获取登录按钮容器
        loginLayout = (RelativeLayout) findViewById(ViewIds.sapi_dynamic_login_rl_login);
        // 获取登录按钮文字
        loginText = (TextView) findViewById(ViewIds.sapi_dynamic_login_tv_login_text);
        // 获取登录按钮加载动画
        loginLoading = (ImageView) findViewById(ViewIds.sapi_dynamic_login_iv_login_loading);

        // 为输入框添加TextWatcher
        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
        smsCodeInput.addTextChangedListener(new SmsCodeTextWatcher(this));

        // This activity is the single click listener for the four controls, and onClick tells them
        // apart by view id.
        phoneClearButton.setOnClickListener(this);
        smsCodeClearButton.setOnClickListener(this);
        sendSmsButton.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Title-bar clicks go to super.onClick before the id checks run.
        super.onClick(v);
        if (v.getId() == ViewIds.sapi_dynamic_login_btn_phone_clear) {
            phoneInput.setText("");
            phoneInput.requestFocus();
        } else if (v.getId() == ViewIds.sapi_dynamic_login_btn_smscode_clear) {
            smsCodeInput.setText("");
            smsCodeInput.requestFocus();
        } else if (v.getId() == ViewIds.sapi_dynamic_login_btn_sendsms) {
            sendSmsCode();
        } else if (v.getId() == ViewIds.sapi_dynamic_login_rl_login) {
            login();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, or findViewById finds no views.
        setContentView(LayoutIds.layout_sapi_dynamic_login);
        initViews();
        setupViews();
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
}
