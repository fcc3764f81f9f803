/*
 * Second step of phone registration: the screen takes a phone number, username and password from
 * its intent, lets the user type the SMS code and submits all four through
 * AccountService.phoneReg. Requests run asynchronously. SmsCodeListener and PhoneRegListener post
 * their results to SmsHandler, which calls handleSmsResult or handleRegResult on the handler's
 * thread, and the same handler drives the once-per-second resend countdown. The flags
 * gettingSmsCode, registering and smsCodeReady together decide which controls are enabled. The
 * back key cancels an in-flight request instead of leaving. initViews must run after
 * setContentView because every later method uses the views it looks up.
 */
package com.baidu.sapi2.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.sapi2.AccountService;
import com.baidu.sapi2.SapiUtil;
import com.baidu.sapi2.model.RegResult;
import com.baidu.sapi2.resource.DimenIds;
import com.baidu.sapi2.resource.LayoutIds;
import com.baidu.sapi2.resource.StringRes;
import com.baidu.sapi2.resource.ViewIds;

public class SmsCodeActivity extends TitleActivity implements TextWatcher, View.OnFocusChangeListener {

    /**
     * Modes for showTip: no tip, an error tip, or the normal tip text. Each mode also sets the
     * work area's top margin.
     */
    private static final int TIP_NONE = 1;
    private static final int TIP_ERROR = 2;
    private static final int TIP_TEXT = 3;

    private String phoneNum = null;
    private String username = null;
    private String password = null;

    private TextView normalTipText = null;
    // 传统表单输入框/按钮
    private EditText smsCodeInput = null;
    private Button clearSmsButton = null;
    private RelativeLayout doneLayout = null;
    private TextView doneText = null;
    private Button resentButton = null;

    private ImageView loadingView = null;
    private AnimationDrawable loadingAnimation = null;
    private LinearLayout normalTipLayout = null;
    private LinearLayout errorTipLayout = null;
    private LinearLayout workLayout = null;
    private TextView errorText = null;

    /**
     * The current request listeners. Each listener forwards its result only while it is still the
     * one stored here, so replacing a field drops late events from the earlier request.
     */
    SmsCodeListener smsCodeCallback = null;
    PhoneRegListener phoneRegCallback = null;

    private boolean registering = false;
    private boolean gettingSmsCode = false;
    /**
     * Set once a code has been sent, either on start with extras or on a successful resend.
     * updateDoneEnabled requires it.
     */
    private boolean smsCodeReady = false;

    /**
     * Seconds left before resend is allowed. After each tick it already holds the next value to
     * display, so onStart resumes the countdown from where it stood.
     */
    private int resendCountdown = 60;

    /**
     * Created along with the activity, so it delivers on the main thread. Both listeners and the
     * countdown post to it.
     */
    Handler handler = new SmsHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.layout_sapi_smscode);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart runs every time the screen becomes visible, so coming back restarts the
        // countdown from resendCountdown; at 0 the resend button is enabled instead. Without
        // extras the code stays unready and done stays disabled.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            phoneNum = bundle.getString("phone_num");
            username = bundle.getString("username");
            password = bundle.getString("password");
            showTip(TIP_TEXT, phoneNum);
            updateResendButton(resendCountdown);
            smsCodeReady = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // UI初始化
    @Override
    protected void initViews() {
        super.initViews();

        setBtnText(StringRes.sapi_back, StringRes.sapi_back);
        setBtnVisibility(View.VISIBLE, View.INVISIBLE);
        setTitleText(StringRes.sapi_regist_baidu_account);

        normalTipText = (TextView) findViewById(ViewIds.smscode_tip);

        errorTipLayout = (LinearLayout) findViewById(ViewIds.error_tip);
        normalTipLayout = (LinearLayout) findViewById(ViewIds.normal_tip);
        smsCodeInput = (EditText) findViewById(ViewIds.smscode);
        smsCodeInput.addTextChangedListener(this);
        smsCodeInput.setOnFocusChangeListener(this);
        clearSmsButton = (Button) findViewById(ViewIds.clear_smscode);
        clearSmsButton.setOnClickListener(this);
        doneLayout = (RelativeLayout) findViewById(ViewIds.done);
        doneText = (TextView) findViewById(ViewIds.done_text);
        doneLayout.setOnClickListener(this);
        resentButton = (Button) findViewById(ViewIds.resent);
        resentButton.setOnClickListener(this);
        loadingView = (ImageView) findViewById(ViewIds.loading);
        // The loading image's background must be an AnimationDrawable or this cast fails.
        loadingAnimation = (AnimationDrawable) loadingView.getBackground();
        errorText = (TextView) findViewById(ViewIds.error_text);
        workLayout = (LinearLayout) findViewById(ViewIds.worklayout);

        // Starting state: no tip, no spinner, and done and resend disabled until onStart or an SMS
        // result enables them.
        showTip(TIP_NONE, null);
        setLoading(false);
        doneLayout.setEnabled(false);
        resentButton.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        // Calls the title bar handler first so the back and right buttons keep working. The ids
        // below are this screen's own controls.
        super.onClick(v);

        if (v.getId() == ViewIds.done) {
            submitRegistration();

        } else if (v.getId() == ViewIds.resent) {
            requestSmsCode();

        } else if (v.getId() == ViewIds.clear_smscode) {
            smsCodeInput.setText("");
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == ViewIds.smscode) {
            if (hasFocus) {
                Editable editable = smsCodeInput.getEditableText();
                String text = (editable != null ? editable.toString() : "");
                // The clear button shows only while the field has focus and holds text.
                clearSmsButton.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);

            } else {
                clearSmsButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a request is in flight, back cancels it and restores the controls rather than
        // closing the screen, and the event is consumed. gettingSmsCode is checked first, so only
        // that state is reset if both flags were set.
        if (keyCode == KeyEvent.KEYCODE_BACK && (gettingSmsCode || registering)) {
            AccountService.getInstance().cancelRequest();
            if (gettingSmsCode) {
                setGettingSmsState(false);
            } else {
                setRegistering(false);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reacts only to the SMS-code field's own text.
        if (s == smsCodeInput.getEditableText()) {
            // Removing spaces calls setText, which fires this method again. The second pass finds
            // no space and carries on. Example: typing "12 34" leaves "1234".
            removeSpaces(smsCodeInput, s);
            String text = (s != null ? s.toString() : "");
            clearSmsButton.setVisibility(smsCodeInput.isFocused() && text.trim().length() > 0 ? View.VISIBLE
                    : View.GONE);
            updateDoneEnabled();
        }
    }

    private void updateDoneEnabled() {
        // Done is enabled only when the text passes SapiUtil.isValidSmsCode and a code has been
        // sent.
        if (SapiUtil.isValidSmsCode(smsCodeInput.getEditableText().toString()) && smsCodeReady)
            doneLayout.setEnabled(true);
        else
            doneLayout.setEnabled(false);
    }

    private void requestSmsCode() {
        String phoneNum = this.phoneNum;
        // Cancels any earlier SMS request, then installs a fresh listener so a late reply to the
        // old one is ignored. The waiting state is entered only if AccountService accepts the
        // request.
        if (gettingSmsCode)
            AccountService.getInstance().cancelRequest();
        smsCodeCallback = new SmsCodeListener(this);
        if (AccountService.getInstance().getSmsCode(smsCodeCallback, phoneNum))
            setGettingSmsState(true);
    }

    private void submitRegistration() {
        String username = this.username;
        String password = this.password;
        String phoneNum = this.phoneNum;
        String smsCode = smsCodeInput.getEditableText().toString();

        // Same pattern as requestSmsCode: cancel, replace phoneRegCallback, and switch to the
        // registering state only when the request is accepted.
        if (registering)
            AccountService.getInstance().cancelRequest();
        phoneRegCallback = new PhoneRegListener(this);
        if (AccountService.getInstance().phoneReg(phoneRegCallback, phoneNum, smsCode, username, password)) {
            setRegistering(true);
            // Dropping focus also hides the clear button through onFocusChange.
            smsCodeInput.clearFocus();
        }
    }

    private void removeSpaces(EditText edit, Editable s) {
        String text = "";
        if (s != null)
            text = s.toString();

        if (text.contains(" ")) {
            text = text.replace(" ", "");
            edit.setText(text);
        }
    }

    private void setLoading(boolean loading) {
        if (loading) {
            loadingView.setVisibility(View.VISIBLE);
            loadingAnimation.start();

        } else {
            // INVISIBLE keeps the spinner's space in the layout so the controls do not shift.
            loadingView.setVisibility(View.INVISIBLE);
            loadingAnimation.stop();

        }
    }

    /**
     * Handles an SMS-code reply, where arg1 is the event code from SmsCodeListener. The waiting
     * state is cleared first so the input is usable whatever the outcome.
     */
    final void handleSmsResult(int arg1, Object result) {
        setGettingSmsState(false);

        switch (arg1) {
            case 0:
                showTip(TIP_TEXT, phoneNum);
                // A freshly sent code restarts the 60-second resend countdown.
                updateResendButton(60);
                smsCodeReady = true;
                break;

            case 110031:
            case 257:
                // These two codes end the screen with result code 2 and the reply text under
                // "vcodestr" for the caller to handle.
                finishWithVcode(result != null ? result.toString() : null);
                break;
            case 130017:
                // Both buttons are disabled here and in the default case. The network case below
                // leaves them as they were, so the user can retry.
                showTip(TIP_ERROR, getString(StringRes.sapi_smscode_too_much));
                doneLayout.setEnabled(false);
                resentButton.setEnabled(false);
                break;

            case -200:
            case -105:
                showTip(TIP_ERROR, getString(StringRes.sapi_network_fail));
                break;

            default:
                showTip(TIP_ERROR, getString(StringRes.sapi_cannot_regist));
                doneLayout.setEnabled(false);
                resentButton.setEnabled(false);
                break;
        }
        // Runs after every branch, so the done button ends up matching the current input and
        // smsCodeReady.
        updateDoneEnabled();
    }

    /**
     * Leaving the waiting state does not re-enable done. Callers that need that call
     * updateDoneEnabled.
     */
    private void setGettingSmsState(boolean getting) {
        this.gettingSmsCode = getting;

        if (gettingSmsCode) {
            smsCodeInput.setEnabled(false);
            setLoading(true);
            doneLayout.setEnabled(false);
            doneText.setText(StringRes.sapi_getting_smscode);

        } else {
            smsCodeInput.setEnabled(true);
            setLoading(false);
            doneText.setText(StringRes.sapi_done);
        }
    }

    /**
     * Each call shows countdown, stores countdown - 1 and schedules message 3 carrying it one
     * second later; SmsHandler feeds that back here. From 60: shows 60 and posts 59, and so on
     * until it shows 1 and posts 0. The call with 0 enables the button and sets its final text.
     * removeMessages(3) keeps at most one tick pending, so a restart does not double the rate.
     */
    void updateResendButton(int countdown) {
        if (countdown > 0) {
            resendCountdown = countdown;
            resentButton.setEnabled(false);
            resentButton.setText(getString(StringRes.sapi_smscode_resent_after_60s, resendCountdown + ""));

            // 每秒递减一次倒计时
            handler.removeMessages(3);
            handler.sendMessageDelayed(handler.obtainMessage(3, 0, --resendCountdown),
                    1000L);

        } else {
            resentButton.setEnabled(true);
            resentButton.setText(StringRes.sapi_smscode_resent);
        }
    }

    private void finishWithVcode(String vcode) {
        Intent it = new Intent();
        Bundle bd = new Bundle();
        bd.putString("vcodestr", vcode);
        it.putExtras(bd);
        setResult(2, it);
        finish();
    }

    /**
     * Handles a registration reply. registering is cleared first, which re-enables the input and
     * done.
     */
    final void handleRegResult(int arg1, Object result) {
        setRegistering(false);

        switch (arg1) {

            case 0: // 成功, 结束注册流程
                // On success the three tokens from RegResult go back to the caller with RESULT_OK.
                // A null result leaves the screen open with no message.
                RegResult regResult = (RegResult) result;
                if (regResult != null) {
                    Intent it = new Intent();
                    Bundle bd = new Bundle();
                    bd.putString("bduss", regResult.bduss);
                    bd.putString("ptoken", regResult.ptoken);
                    bd.putString("stoken", regResult.stoken);
                    it.putExtras(bd);
                    setResult(RESULT_OK, it);
                    finish();
                    Toast.makeText(this, StringRes.sapi_regist_success, Toast.LENGTH_SHORT).show();
                }
                break;

            case 110003:
                showTip(TIP_ERROR, getString(StringRes.sapi_username_exist));
                break;

            case 1:
                showTip(TIP_ERROR, getString(StringRes.sapi_username_format_error));
                break;

            case 130003:
                showTip(TIP_ERROR, getString(StringRes.sapi_smscode_error));
                // Focus goes back to the input so the user can correct the code.
                smsCodeInput.requestFocus();
                break;

            case 130004:
                showTip(TIP_ERROR, getString(StringRes.sapi_smscode_expired));
                break;

            case 130022:
                // This code triggers a fresh SMS request instead of showing a tip.
                requestSmsCode();
                break;

            case -200:
            case -105:
                showTip(TIP_ERROR, getString(StringRes.sapi_network_fail));
                break;

            default:
                showTip(TIP_ERROR, getString(StringRes.sapi_cannot_regist));
                break;

        }
    }

    private void setRegistering(boolean registering) {
        this.registering = registering;

        if (registering) {
            smsCodeInput.setEnabled(false);
            setLoading(true);
            doneLayout.setEnabled(false);
            doneText.setText(StringRes.sapi_registing);

        } else {
            smsCodeInput.setEnabled(true);
            setLoading(false);
            doneLayout.setEnabled(true);
            doneText.setText(StringRes.sapi_done);
        }
    }

    /**
     * The second argument is the text to show, not only a phone number, and TIP_NONE ignores it.
     * The work area's top margin is the sapi_margin_top dimension only when no tip is shown, and 0
     * otherwise.
     */
    private void showTip(int type, String phoneNum) {
        if (type == TIP_NONE) {
            normalTipLayout.setVisibility(View.GONE);
            errorTipLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) workLayout.getLayoutParams();
            float padding = getResources().getDimension(DimenIds.sapi_margin_top);
            params.topMargin = (int) padding;
            workLayout.setLayoutParams(params);

        } else if (type == TIP_ERROR) {
            errorTipLayout.setVisibility(View.VISIBLE);
            normalTipLayout.setVisibility(View.GONE);
            errorText.setText(phoneNum);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) workLayout.getLayoutParams();
            params.topMargin = 0;
            workLayout.setLayoutParams(params);

        } else {
            normalTipLayout.setVisibility(View.VISIBLE);
            errorTipLayout.setVisibility(View.GONE);
            normalTipText.setText(phoneNum);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) workLayout.getLayoutParams();
            params.topMargin = 0;
            workLayout.setLayoutParams(params);
        }
        // All three are invalidated so the changed visibility and margin are redrawn.
        errorTipLayout.invalidate();
        normalTipLayout.invalidate();
        workLayout.invalidate();
    }
}
