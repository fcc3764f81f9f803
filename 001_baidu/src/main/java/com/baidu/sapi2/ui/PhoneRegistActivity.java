/*
 * Runs a phone-number registration form with phone, password and an optional image verification
 * code. The register button starts a data check through AccountService; the package-visible handle
 * methods take each request's result code and payload, where success in handleSmsResult leads to
 * requestSmsCode and success in handleRegistResult opens SmsCodeActivity. Text and focus listeners
 * strip spaces, toggle the clear buttons and enable the register button only for valid input. The
 * loading flags let a new request or the back key cancel the pending one, and verifyCodeStr holds
 * the token shared by image and SMS requests.
 */
package com.baidu.sapi2.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.baidu.sapi2.AccountService;
import com.baidu.sapi2.SapiUtil;
import com.baidu.sapi2.log.SapiLogger;
import com.baidu.sapi2.resource.DimenIds;
import com.baidu.sapi2.resource.DrawableIds;
import com.baidu.sapi2.resource.LayoutIds;
import com.baidu.sapi2.resource.StringRes;
import com.baidu.sapi2.resource.ViewIds;

/**
 * 手机注册
 */
public class PhoneRegistActivity extends TitleActivity implements View.OnFocusChangeListener, TextWatcher {

    private LinearLayout normalTipLayout = null;
    private TextView errorText = null;
    private EditText passwordInput = null;
    private EditText verifycodeInput = null;
    private EditText phoneInput = null;
    private ImageView verifycodeImage = null;
    private Button showPasswordButton = null;
    private LinearLayout passwordLayout = null;
    private LinearLayout verifycodeLayout = null;
    private LinearLayout phoneLayout = null;
    private LinearLayout workLayout = null;
    private TextView registText = null;
    private RelativeLayout registButton = null;
    private ImageView loadingImage = null;
    private AnimationDrawable loadingAnimation = null;
    private Button changeVerifycodeButton = null;
    private Button clearPasswordButton = null;
    private Button clearPhoneButton = null;
    private ImageView verifyLoadingImage = null;
    private AnimationDrawable verifyLoadingAnimation = null;
    private Button agreeButton = null;

    /**
     * Listener instances for the three request kinds; a fresh one is created just before each
     * request and kept in these fields.
     */
    PhoneRegistStepTwoListener verifyImgCallback = null;
    PhoneRegistStepOneListener regDataCheckCallback = null;
    PhoneRegistStepThreeListener smsCodeCallback = null;

    private boolean passwordVisible = false;
    /**
     * True while the form is locked for a registration request; the back key then cancels the
     * request and unlocks the form.
     */
    private boolean registing = false;
    private boolean verifyImgLoading = false;
    private boolean smsCodeLoading = false;
    /**
     * Verification token taken from request payloads or a child activity's result; it is sent with
     * image and SMS requests and set to null whenever the code row is hidden.
     */
    private String verifyCodeStr = null;

    Handler handler = new PhoneRegistHandler(this);

    /**
     * 使验证图片View可见
     * 
     * @param visible
     */
    private void setVerifycodeVisible(boolean visible) {
        // The password row gets the middle background when the code row sits below it, and the
        // bottom background otherwise.
        if (visible) {
            verifycodeLayout.setVisibility(View.VISIBLE);
            passwordLayout.setBackgroundResource(DrawableIds.sapi_input_middle);
        } else {
            // Hiding the row also drops the token, so a later requestSmsCode sends null for both
            // token and code.
            verifyCodeStr = null;
            verifycodeLayout.setVisibility(View.GONE);
            passwordLayout.setBackgroundResource(DrawableIds.sapi_input_under);
        }
    }

    /**
     * 是否显示提示信息区域并设置提示信息内容
     * 
     * @param visible
     * @param msgId
     */
    private void showError(boolean visible, int msgId) {
        if (visible) {
            normalTipLayout.setVisibility(View.VISIBLE);
            errorText.setText(msgId);
            // The work area's top margin switches between 0 while the tip is shown and the
            // sapi_margin_top dimension while it is hidden.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) workLayout.getLayoutParams();
            layoutParams.topMargin = 0;
            workLayout.setLayoutParams(layoutParams);
        } else {
            normalTipLayout.setVisibility(View.GONE);
            errorText.setText(null);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) workLayout.getLayoutParams();
            layoutParams.topMargin = (int) getResources().getDimension(DimenIds.sapi_margin_top);
            workLayout.setLayoutParams(layoutParams);
        }
        normalTipLayout.invalidate();
        workLayout.invalidate();
    }

    /**
     * 更新手机、密码、验证码的背景图片
     * 
     * @param layout
     * @param error
     */
    private void setLayoutWrong(LinearLayout layout, boolean error) {
        // Only the three known rows are marked; any other layout leaves every background
        // unchanged.
        if (layout == phoneLayout) {
            phoneLayout.setBackgroundResource(DrawableIds.sapi_input_top_wrong);
        } else if (layout == passwordLayout) {
            // Same middle-or-bottom rule as setVerifycodeVisible, using the wrong-state variants
            // of the backgrounds.
            if (verifycodeLayout.getVisibility() == View.VISIBLE) {
                passwordLayout.setBackgroundResource(DrawableIds.sapi_input_middle_wrong);
            } else {
                passwordLayout.setBackgroundResource(DrawableIds.sapi_input_under_wrong);
            }
        } else if (layout == verifycodeLayout) {
            verifycodeLayout.setBackgroundResource(DrawableIds.sapi_input_under_wrong);
        }
    }

    /**
     * 处理请求返回结果，成功时进入短信验证页面
     * 
     * @param resultCode
     * @param object
     */
    final void handleRegistResult(int resultCode, Object object) {
        // The form is unlocked first, so every branch leaves the inputs editable.
        setRegistingState(false);
        switch (resultCode) {
            case 0:
                setRegistingState(false);
                goToSmsCodeActivity();
                break;
            case -200:
            case -105:
                showError(true, StringRes.sapi_network_fail);
                break;
            // The payload, when present, is the verification token: it is used for the image
            // request and kept for later SMS requests; focus moves to the code field either way.
            case 257:
                showError(true, StringRes.sapi_verifycode_hint);
                setRegistingState(false);
                setVerifycodeVisible(true);
                if (object != null) {
                    String str = object.toString();
                    fetchVerifyImg(str);
                    verifyCodeStr = str;
                }
                verifycodeInput.requestFocus();
                break;
            case 130017:
                showError(true, StringRes.sapi_smscode_too_much);
                break;
            // Like 257 but with an input-error message and the code row marked wrong; 257 and
            // 110031 are the only codes here that request a new image.
            case 110031:
                setRegistingState(false);
                showError(true, StringRes.sapi_verifycode_input_error);
                if (object != null) {
                    String str = object.toString();
                    fetchVerifyImg(str);
                    verifyCodeStr = str;
                }
                verifycodeInput.requestFocus();
                setLayoutWrong(verifycodeLayout, true);
                break;
            default:
                showError(true, StringRes.sapi_cannot_regist);
                break;
        }
    }

    /**
     * 处理验证图片接口的返回结果
     * 
     * @param resultCode
     * @param object
     */
    final void handleVerifyImgResult(int resultCode, Object object) {
        // The image spinner stops before the code is examined, whatever the result.
        setVerifyImgLoading(false);
        switch (resultCode) {
            case 0:
                if (object != null) {
                    // The payload is raw image bytes; if decoding fails the previous image stays,
                    // but the row is still shown. A null payload with code 0 changes nothing
                    // beyond stopping the spinner.
                    Bitmap bitmap = BitmapFactory.decodeByteArray((byte[]) object, 0, ((byte[]) object).length);
                    if (bitmap != null) {
                        verifycodeImage.setImageBitmap(bitmap);
                    }
                    setVerifycodeVisible(true);
                    setVerifyImgLoading(false);
                    verifycodeInput.requestFocus();
                }
                break;
            // On failure the form is unlocked and an error shown, while the code row's visibility
            // is left as it was.
            case -200:
                setRegistingState(false);
                showError(true, StringRes.sapi_network_fail);
                break;
            default:
                setRegistingState(false);
                showError(true, StringRes.sapi_unknown_error);
                break;
        }
    }

    /**
     * 处理请求返回结果，成功时获取短信验证码
     * 
     * @param resultCode
     * @param object
     */
    final void handleSmsResult(int resultCode, Object object) {
        // Code 0 moves on to the SMS code request; every other code unlocks the form, and the
        // format, weak-password, code and already-registered cases also focus and mark the
        // matching row.
        switch (resultCode) {
            case 0:
                requestSmsCode();
                break;
            case -200:
            case -105:
                setRegistingState(false);
                showError(true, StringRes.sapi_network_fail);
                break;
            case 130001://提交的表单作弊
                setRegistingState(false);
                showError(true, StringRes.sapi_cheat);
                break;
            case 110013://密码格式错误
                setRegistingState(false);
                showError(true, StringRes.sapi_password_format_error);
                passwordInput.requestFocus();
                setLayoutWrong(passwordLayout, true);
                break;
            case 130019://手机号码格式错误
                setRegistingState(false);
                showError(true, StringRes.sapi_phone_format_error2);
                phoneInput.requestFocus();
                setLayoutWrong(phoneLayout, true);
                break;
            case 110012://密码太弱
                setRegistingState(false);
                showError(true, StringRes.sapi_weak_password);
                passwordInput.requestFocus();
                setLayoutWrong(passwordLayout, true);
                break;
            case 110031://验证码输入错误
                setRegistingState(false);
                showError(true, StringRes.sapi_verifycode_input_error2);
                verifycodeInput.requestFocus();
                setLayoutWrong(verifycodeLayout, true);
                break;
            case 130020://手机号已注册
                setRegistingState(false);
                showError(true, StringRes.sapi_phone_registed);
                phoneInput.requestFocus();
                setLayoutWrong(phoneLayout, true);
                break;
            default:
                setRegistingState(false);
                showError(true, StringRes.sapi_unknown_error);
                break;
        }
    }

    /**
     * 拿到手机号码、验证码等数据后，提交静态注册
     */
    private void submitRegist() {
        String password = passwordInput.getEditableText().toString();
        String phone = phoneInput.getEditableText().toString();
        String verifycode = verifycodeInput.getEditableText().toString();
        String verifyCodeStr = this.verifyCodeStr;
        // AccountService offers one cancelRequest with no argument, so whatever request is pending
        // is dropped before a new one starts.
        if (registing) {
            AccountService.getInstance().cancelRequest();
        }
        regDataCheckCallback = new PhoneRegistStepOneListener(this);
        // regDataCheck is called with phone, null and password; the form locks only when the
        // service accepts the request by returning true, and a false return leaves the form as it
        // was.
        if (AccountService.getInstance().regDataCheck(regDataCheckCallback, phone, null, password)) {
            showError(false, 0);
            setRegistingState(true);
            setLoadingState(true);
            passwordInput.clearFocus();
            verifycodeInput.clearFocus();
            resetInputBackgrounds();
        }
    }

    /**
     * 根据loadstate更新图片loading动画和verifyimage
     * 
     * @param visible
     */
    private void setVerifyImgLoading(boolean visible) {
        // The flag follows the spinner so fetchVerifyImg and onKeyDown can tell whether an image
        // request is pending.
        verifyImgLoading = visible;
        if (visible) {
            verifyLoadingImage.setVisibility(View.VISIBLE);
            verifyLoadingAnimation.start();
            verifycodeImage.setVisibility(View.GONE);
        } else {
            verifyLoadingImage.setVisibility(View.GONE);
            verifyLoadingAnimation.stop();
            verifycodeImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新提交按钮状态 当手机号、密码（及可见时的验证码）均有效时激活提交按钮，否则关闭提交按钮
     */
    private void updateRegistButton() {
        String password = passwordInput.getEditableText().toString();
        String verifycode = verifycodeInput.getEditableText().toString();
        String phone = phoneInput.getEditableText().toString();
        int verifycodeVisibility = verifycodeLayout.getVisibility();
        // Example: a valid phone and password with the code row GONE enables the button even with
        // an empty code field; once the row is visible, the code must also pass SapiUtil.isValid.
        if (!SapiUtil.isValidPassword(password) || !SapiUtil.isValid(phone)
                || (verifycodeVisibility != View.GONE && !SapiUtil.isValid(verifycode))) {
            registButton.setEnabled(false);
        } else {
            registButton.setEnabled(true);
        }
    }

    private void setRegistingState(boolean regist) {
        registing = regist;
        // Locking disables the three inputs and both buttons, switches the label to sapi_registing
        // and starts the spinner; unlocking reverses each step but leaves focus as it is.
        if (registing) {
            passwordInput.setEnabled(false);
            verifycodeInput.setEnabled(false);
            phoneInput.setEnabled(false);
            setLoadingState(true);
            registButton.setEnabled(false);
            registText.setText(StringRes.sapi_registing);
            changeVerifycodeButton.setEnabled(false);
            passwordInput.clearFocus();
            verifycodeInput.clearFocus();
        } else {
            passwordInput.setEnabled(true);
            verifycodeInput.setEnabled(true);
            phoneInput.setEnabled(true);
            setLoadingState(false);
            registButton.setEnabled(true);
            registText.setText(StringRes.sapi_regist);
            changeVerifycodeButton.setEnabled(true);
        }
    }

    /**
     * 重置输入框的背景图片
     */
    private void resetInputBackgrounds() {
        phoneLayout.setBackgroundResource(DrawableIds.sapi_input_top);
        if (verifycodeLayout.getVisibility() == View.VISIBLE) {
            passwordLayout.setBackgroundResource(DrawableIds.sapi_input_middle);
        } else {
            passwordLayout.setBackgroundResource(DrawableIds.sapi_input_under);
        }
        // The code row is reset to the bottom background in both cases.
        verifycodeLayout.setBackgroundResource(DrawableIds.sapi_input_under);
    }

    private void setLoadingState(boolean loading) {
        if (loading) {
            loadingImage.setVisibility(View.VISIBLE);
            loadingAnimation.start();
        } else {
            // INVISIBLE rather than GONE keeps the spinner's space in the layout.
            loadingImage.setVisibility(View.INVISIBLE);
            loadingAnimation.stop();
        }
    }

    /**
     * 取得验证图片
     */
    private void fetchVerifyImg(String strCode) {
        // Any pending request is cancelled first, and the spinner starts only if getVerifyImg
        // accepts the new one.
        if (verifyImgLoading) {
            AccountService.getInstance().cancelRequest();
        }
        verifyImgCallback = new PhoneRegistStepTwoListener(this);
        if (AccountService.getInstance().getVerifyImg(verifyImgCallback, strCode)) {
            setVerifyImgLoading(true);
        }
    }

    /**
     * 取验证短信
     */
    private void requestSmsCode() {
        String phone = phoneInput.getEditableText().toString();
        String strCode = this.verifyCodeStr;
        String verifycode = verifycodeInput.getEditableText().toString();
        if (smsCodeLoading) {
            AccountService.getInstance().cancelRequest();
        }
        smsCodeCallback = new PhoneRegistStepThreeListener(this);
        // The token and the typed code are sent only when a token exists; without a token both are
        // null, so text left in the hidden code field is ignored.
        if (!AccountService.getInstance().getSmsCode(smsCodeCallback, phone, strCode == null ? null : strCode,
                strCode == null ? null : verifycode)) {
            // A refused request stops the image spinner.
            setVerifyImgLoading(false);
        }
    }

    private void setPasswordVisible(boolean visible) {
        showPasswordButton.setText(visible ? StringRes.sapi_hide : StringRes.sapi_show);
        // The caret position is read before the transformation method changes and put back
        // afterwards; only positions above 0 are restored.
        int index = passwordInput.getSelectionStart();
        passwordInput.setTransformationMethod(visible ? new SingleLineTransformationMethod()
                : new PasswordTransformationMethod());
        if (index > 0) {
            passwordInput.setSelection(index);
        }
        passwordVisible = visible;
    }

    /**
     * 去除输入框中的空格
     * 
     * @param editText
     * @param s
     */
    private void stripSpaces(EditText editText, Editable s) {
        String text = "";
        if (s != null) {
            text = s.toString();
        }
        // The contains check ends the recursion: setText fires afterTextChanged again, and that
        // second pass finds no space and does nothing.
        if (text.contains(" ")) {
            int cursorPos = editText.getSelectionStart();
            String textNoSpaces = text.replace(" ", "");
            editText.setText(textNoSpaces);
            // Example: typing a space after "ab" gives "ab " with the caret at 3; the text becomes
            // "ab" and the caret moves to 2. The bounds check skips positions that would fall
            // outside the shorter text.
            if (cursorPos > 1 && cursorPos - 1 <= textNoSpaces.length()) {
                try {
                    editText.setSelection(cursorPos - 1);
                } catch (Exception e) {
                    SapiLogger.w(e);
                }
            }
        }
    }

    /**
     * 进入短信验证页面
     */
    private void goToSmsCodeActivity() {
        String password = passwordInput.getEditableText().toString();
        String phone = phoneInput.getEditableText().toString();
        Intent intent = new Intent(this, SmsCodeActivity.class);
        // The SMS page is opened for a result with request code 1, which onActivityResult handles.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putString("phone_num", phone);
        bundle.putString("password", password);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Both title buttons are shown, the right one labelled with sapi_login.
        setBtnText(StringRes.sapi_back, StringRes.sapi_login);
        setBtnVisibility(View.VISIBLE, View.VISIBLE);
        setTitleText(StringRes.sapi_regist_baidu_account);

        agreeButton = (Button) findViewById(ViewIds.agree);
        agreeButton.setOnClickListener(this);

        normalTipLayout = (LinearLayout) findViewById(ViewIds.normal_tip);
        workLayout = (LinearLayout) findViewById(ViewIds.worklayout);
        passwordLayout = (LinearLayout) findViewById(ViewIds.password_layout);
        verifycodeLayout = (LinearLayout) findViewById(ViewIds.verifycode_layout);
        phoneLayout = (LinearLayout) findViewById(ViewIds.phone_layout);

        changeVerifycodeButton = (Button) findViewById(ViewIds.change_verifycode);
        changeVerifycodeButton.setOnClickListener(this);

        errorText = (TextView) findViewById(ViewIds.error_text);

        passwordInput = (EditText) findViewById(ViewIds.password);
        passwordInput.setLongClickable(false);
        passwordInput.addTextChangedListener(this);
        passwordInput.setOnFocusChangeListener(this);

        phoneInput = (EditText) findViewById(ViewIds.phone);
        phoneInput.addTextChangedListener(this);
        phoneInput.setOnFocusChangeListener(this);

        verifycodeInput = (EditText) findViewById(ViewIds.verifycode);
        // The code field gets no focus listener, as it has no clear button.
        verifycodeInput.addTextChangedListener(this);

        verifycodeImage = (ImageView) findViewById(ViewIds.verifycodeImg);

        showPasswordButton = (Button) findViewById(ViewIds.show_password);
        showPasswordButton.setOnClickListener(this);
        registText = (TextView) findViewById(ViewIds.regist_text);

        registButton = (RelativeLayout) findViewById(ViewIds.regist);
        registButton.setOnClickListener(this);

        loadingImage = (ImageView) findViewById(ViewIds.loading);
        // The spinner animations come from the image views' backgrounds, which the layout must
        // define as AnimationDrawable or these casts fail.
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        verifyLoadingImage = (ImageView) findViewById(ViewIds.verify_loading);
        verifyLoadingAnimation = (AnimationDrawable) verifyLoadingImage.getBackground();

        clearPasswordButton = (Button) findViewById(ViewIds.clear_password);
        clearPasswordButton.setOnClickListener(this);
        clearPhoneButton = (Button) findViewById(ViewIds.clear_phone);
        clearPhoneButton.setOnClickListener(this);

        // Initial state: password masked, tip hidden, code row hidden with no token, spinner
        // stopped, and the register button set to match the empty inputs.
        setPasswordVisible(false);
        showError(false, 0);
        setVerifycodeVisible(false);
        setLoadingState(false);
        updateRegistButton();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.layout_sapi_phone_regist);
        initViews();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // One watcher serves all three fields, so the changed Editable is matched by identity.
        if (s == passwordInput.getEditableText()) {
            stripSpaces(passwordInput, s);
            String str = s == null ? "" : s.toString();
            // The clear button shows only while the field has focus and holds non-blank text.
            clearPasswordButton.setVisibility(passwordInput.isFocused() && str.trim().length() > 0 ? View.VISIBLE
                    : View.GONE);
            updateRegistButton();
        } else if (s == verifycodeInput.getEditableText()) {
            stripSpaces(verifycodeInput, s);
            updateRegistButton();
        } else if (s == phoneInput.getEditableText()) {
            stripSpaces(phoneInput, s);
            String str = s == null ? "" : s.toString();
            clearPhoneButton.setVisibility(phoneInput.isFocused() && str.trim().length() > 0 ? View.VISIBLE
                    : View.GONE);
            updateRegistButton();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the SMS page: its "bduss", "ptoken" and "stoken" extras are combined
        // with the entered phone and password and returned to this activity's caller before
        // finishing; request code 2 passes its data through unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // A null extras bundle keeps this screen open without setting a result.
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String bduss = bundle.getString("bduss");
                        String ptoken = bundle.getString("ptoken");
                        String stoken = bundle.getString("stoken");
                        bundle = new Bundle();
                        bundle.putString("password", passwordInput.getEditableText().toString());
                        bundle.putString("phone_num", phoneInput.getEditableText().toString());
                        bundle.putString("bduss", bduss);
                        bundle.putString("ptoken", ptoken);
                        bundle.putString("stoken", stoken);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                    break;
                case 2:
                    setResult(Activity.RESULT_OK, data);
                    finish();
                    break;
            }
        } else if (resultCode == 2) {
            Bundle b = data.getExtras();
            verifyCodeStr = b.getString("vcodestr");
            setVerifycodeVisible(true);
            showError(true, StringRes.sapi_verifycode_hint);
            fetchVerifyImg(verifyCodeStr);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class sees each click first; this method then handles this screen's own buttons
        // by view id.
        super.onClick(v);
        if (v.getId() == ViewIds.agree) {
            // The user agreement page opens through SapiUtil.startWap.
            String agreementUrl = "http://wappass.example/passport/agreement?";
            SapiUtil.startWap(agreementUrl, this);
        } else if (v.getId() == ViewIds.show_password) {
            setPasswordVisible(!passwordVisible);
        } else if (v.getId() == ViewIds.regist) {
            submitRegist();
        } else if (v.getId() == ViewIds.clear_password) {
            passwordInput.setText("");
        } else if (v.getId() == ViewIds.clear_phone) {
            phoneInput.setText("");
        } else if (v.getId() == ViewIds.change_verifycode) {
            // The image is refreshed only while a token that passes SapiUtil.isValid is held.
            if (SapiUtil.isValid(verifyCodeStr)) {
                fetchVerifyImg(verifyCodeStr);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back during a registration request cancels it, unlocks the form and consumes the key;
        // during an image request only the request is cancelled and the key goes on to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && (registing || verifyImgLoading)) {
            AccountService.getInstance().cancelRequest();
            if (registing) {
                setRegistingState(false);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Clear buttons appear on focus when their field is not empty and hide on blur; the phone
        // button becomes INVISIBLE while the password button becomes GONE.
        if (v.getId() == ViewIds.password) {
            if (hasFocus) {
                Editable edit = passwordInput.getEditableText();
                String str = edit == null ? "" : edit.toString();
                clearPasswordButton.setVisibility(str.length() > 0 ? View.VISIBLE : View.GONE);
            } else {
                clearPasswordButton.setVisibility(View.GONE);
            }
        } else if (v.getId() == ViewIds.phone) {
            if (hasFocus) {
                Editable edit = phoneInput.getEditableText();
                String str = edit == null ? "" : edit.toString();
                clearPhoneButton.setVisibility(str.length() > 0 ? View.VISIBLE : View.GONE);
            } else {
                clearPhoneButton.setVisibility(View.INVISIBLE);
            }
        }
    }
}
