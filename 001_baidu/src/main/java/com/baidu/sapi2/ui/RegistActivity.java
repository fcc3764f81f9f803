/*
 * Drives an account sign-up form with username, password and phone fields, plus a captcha row that
 * appears only when the server asks for one. Tapping register runs a data check through the
 * AccountService singleton; a success result starts an SMS code request, and a successful SMS
 * request opens SmsCodeActivity with request code 1. When that activity returns tokens, they are
 * bundled with the typed credentials as this activity's result. The results reach
 * handleRegistResult, handleSmsResult and handleVerifyImgResult, which map server codes to tips
 * and field highlights. The registering, verifyImgLoading and smsRequesting flags decide whether a
 * pending service request is cancelled before a new one starts.
 */
package com.baidu.sapi2.ui;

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
import com.baidu.sapi2.resource.DimenIds;
import com.baidu.sapi2.resource.DrawableIds;
import com.baidu.sapi2.resource.LayoutIds;
import com.baidu.sapi2.resource.StringRes;
import com.baidu.sapi2.resource.ViewIds;

public class RegistActivity extends TitleActivity implements TextWatcher, View.OnFocusChangeListener {
    private LinearLayout normalTipLayout = null;
    private TextView errorText = null;
    private EditText usernameInput = null;
    private EditText passwordInput = null;
    private EditText verifyCodeInput = null;
    private EditText phoneInput = null;
    private ImageView verifyCodeImage = null;
    private Button showPasswordButton = null;
    private LinearLayout passwordLayout = null;
    private LinearLayout verifyCodeLayout = null;
    private LinearLayout usernameLayout = null;
    private LinearLayout phoneLayout = null;
    private LinearLayout workLayout = null;
    private TextView registText = null;
    private RelativeLayout registButton = null;
    private ImageView loadingImage = null;
    private AnimationDrawable loadingAnimation = null;
    private Button changeVerifyCodeButton = null;
    private Button clearPasswordButton = null;
    private Button clearUsernameButton = null;
    private Button clearPhoneButton = null;
    private ImageView verifyLoadingImage = null;
    private AnimationDrawable verifyLoadingAnimation = null;
    private Button agreeButton = null;

    /**
     * Each callback field is replaced with a new instance every time its request is issued, so it
     * points at the most recent request of that kind.
     */
    VerifyImgCallback verifyImgCallback = null;
    RegCheckCallback regCheckCallback = null;
    SmsCodeCallback smsCodeCallback = null;

    /**
     * The four flags hold the form state. registering stays true from a started data check until
     * an error or SMS result resets it. Only this flag and verifyImgLoading decide whether back
     * and new requests cancel the pending AccountService request.
     */
    private boolean passwordVisible = false;
    private boolean registering = false;
    private boolean verifyImgLoading = false;
    private boolean smsRequesting = false;

    /**
     * Captcha signature from the server. Null means no captcha is in use;
     * setVerifyCodeVisible(false) resets it to null.
     */
    private String verifyCodeStr = null;

    Handler handler = new RegistHandler(this);

    @Override
    protected void initViews() {
        // The title-bar setup from the base class runs first, then every view is looked up. The
        // state setters at the end must come after all lookups because they touch several views
        // each.
        super.initViews();
        setBtnText(StringRes.sapi_back, StringRes.sapi_login);
        setBtnVisibility(View.VISIBLE, View.VISIBLE);
        setTitleText(StringRes.sapi_regist_baidu_account);

        agreeButton = (Button) findViewById(ViewIds.agree);
        agreeButton.setOnClickListener(this);
        
        normalTipLayout = (LinearLayout)findViewById(ViewIds.normal_tip);
        workLayout = (LinearLayout) findViewById(ViewIds.worklayout);
        usernameLayout = (LinearLayout) findViewById(ViewIds.username_layout);
        passwordLayout = (LinearLayout) findViewById(ViewIds.password_layout);
        verifyCodeLayout = (LinearLayout) findViewById(ViewIds.verifycode_layout);
        phoneLayout = (LinearLayout) findViewById(ViewIds.phone_layout);
        changeVerifyCodeButton = (Button) findViewById(ViewIds.change_verifycode);
        changeVerifyCodeButton.setOnClickListener(this);
        errorText = (TextView) findViewById(ViewIds.error_text);
        usernameInput = (EditText) findViewById(ViewIds.username);
        usernameInput.addTextChangedListener(this);
        usernameInput.setOnFocusChangeListener(this);        
        passwordInput = (EditText) findViewById(ViewIds.password);
        // Long-press is switched off on the password field only, so it gets no text-selection
        // menu.
        passwordInput.setLongClickable(false);
        passwordInput.addTextChangedListener(this);
        passwordInput.setOnFocusChangeListener(this);
        phoneInput = (EditText) findViewById(ViewIds.phone);
        phoneInput.addTextChangedListener(this);
        phoneInput.setOnFocusChangeListener(this);
        verifyCodeInput = (EditText) findViewById(ViewIds.verifycode);
        verifyCodeInput.addTextChangedListener(this);
        verifyCodeImage = (ImageView) findViewById(ViewIds.verifycodeImg);
        showPasswordButton = (Button) findViewById(ViewIds.show_password);
        showPasswordButton.setOnClickListener(this);
        registText = (TextView) findViewById(ViewIds.regist_text);
        registButton = (RelativeLayout) findViewById(ViewIds.regist);
        registButton.setOnClickListener(this);		
        loadingImage = (ImageView) findViewById(ViewIds.loading);
        // The loading views must have an AnimationDrawable background, or these casts fail at
        // start-up.
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        verifyLoadingImage = (ImageView) findViewById(ViewIds.verify_loading);
        verifyLoadingAnimation = (AnimationDrawable) verifyLoadingImage.getBackground();
        clearPasswordButton = (Button) findViewById(ViewIds.clear_password);
        clearPasswordButton.setOnClickListener(this);
        clearUsernameButton = (Button) findViewById(ViewIds.clear_username);
        clearUsernameButton.setOnClickListener(this);
        clearPhoneButton = (Button) findViewById(ViewIds.clear_phone);
        clearPhoneButton.setOnClickListener(this);
        // Puts the form in its initial state: password masked, tip hidden with the default top
        // margin, captcha row hidden, spinner stopped, and the register button disabled while the
        // fields are empty.
        setPasswordVisible(false);
        showErrorTip(false, 0);
        setVerifyCodeVisible(false);
        setLoadingAnimation(false);
        updateRegistButton();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The field is found by comparing identity with each EditText's Editable, because one
        // watcher serves all four inputs. trimSpaces may call setText, which calls this method
        // again; that nested call finds no spaces and only refreshes the buttons.
        if (s == usernameInput.getEditableText()) {
            trimSpaces(usernameInput, s);
            String username = s != null ? s.toString() : "";
            // The clear button shows only while the field has focus and contains non-blank text.
            // For example, text "  " gives GONE.
            clearUsernameButton.setVisibility(usernameInput.isFocused() && username.trim().length() > 0 ? View.VISIBLE : View.GONE);
            updateRegistButton();
        } else if (s == passwordInput.getEditableText()) {
            trimSpaces(passwordInput, s);
            String password = s != null ? s.toString() : "";
            clearPasswordButton.setVisibility(passwordInput.isFocused() && password.trim().length() > 0 ? View.VISIBLE : View.GONE);
            updateRegistButton();
        } else if (s == verifyCodeInput.getEditableText()) {
            trimSpaces(verifyCodeInput, s);
            updateRegistButton();
        } else if (s == phoneInput.getEditableText()) {
            trimSpaces(phoneInput, s);
            String phoneNumber = s != null ? s.toString() : "";
            clearPhoneButton.setVisibility(phoneInput.isFocused() && phoneNumber.trim().length() > 0 ? View.VISIBLE : View.GONE);
            updateRegistButton();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.layout_sapi_regist);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back during a data check or a captcha load cancels the pending service request. While
        // registering, the key is consumed and the form is unlocked; while only the captcha is
        // loading, the key still goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && (registering || verifyImgLoading)) {
            AccountService.getInstance().cancelRequest();
            if (registering) {
                setRegistering(false);
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the SMS activity. Its extras carry three tokens, which are merged here
        // with the three typed fields into this activity's OK result. Any other OK result with
        // request code 2 is passed on unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 1:
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String bduss = bundle.getString("bduss");
                    String ptoken = bundle.getString("ptoken");
                    String stoken = bundle.getString("stoken");
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("username", usernameInput.getEditableText().toString());
                    bundle1.putString("password", passwordInput.getEditableText().toString());
                    bundle1.putString("phone_num", phoneInput.getEditableText().toString());
                    bundle1.putString("bduss", bduss);
                    bundle1.putString("ptoken", ptoken);
                    bundle1.putString("stoken", stoken);
                    Intent intent = new Intent();
                    intent.putExtras(bundle1);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case 2:
                setResult(RESULT_OK, data);
                finish();
                break;
            }
        } else if (resultCode == 2) {
            String vcodeStr = data.getExtras().getString("vcodestr");
            this.verifyCodeStr = vcodeStr;
            setVerifyCodeVisible(true);
            showErrorTip(true, StringRes.sapi_verifycode_hint);
            requestVerifyImg(verifyCodeStr);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each view id maps to one action. The agreement button opens a web page through
        // SapiUtil.startWap.
        if (v.getId() == ViewIds.agree) {
            SapiUtil.startWap("http://wappass.baidu.com/passport/agreement?", this);
        } else if (v.getId() == ViewIds.show_password) {
            setPasswordVisible(!passwordVisible);
        } else if (v.getId() == ViewIds.regist) {
            submitRegist();
        } else if (v.getId() == ViewIds.clear_password) {
            passwordInput.setText("");
        } else if (v.getId() == ViewIds.clear_username) {
            usernameInput.setText("");
        } else if (v.getId() == ViewIds.clear_phone) {
            phoneInput.setText("");
        } else if (v.getId() == ViewIds.change_verifycode) {
            // A new captcha image is requested only when a signature is already held, so the
            // button does nothing before the server has asked for a captcha.
            if (SapiUtil.isValid(verifyCodeStr)) {
                requestVerifyImg(verifyCodeStr);
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean focused) {
        // Focus controls the clear buttons. When a field gains focus, its button shows if the
        // field has any text. When it loses focus, the button is hidden.
        if (v.getId() == ViewIds.username) {
            if (focused) {
                Editable e = usernameInput.getEditableText();
                String s = e != null ? e.toString() : "";
                clearUsernameButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            } else {
                clearUsernameButton.setVisibility(View.GONE);
            }
        } else if (v.getId() == ViewIds.password) {
            if (focused) {
                Editable e = passwordInput.getEditableText();
                String s = e != null ? e.toString() : "";
                clearPasswordButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            } else {
                clearPasswordButton.setVisibility(View.GONE);
            }
        } else if (v.getId() == ViewIds.phone) {
            if (focused) {
                Editable e = phoneInput.getEditableText();
                String s = e != null ? e.toString() : "";
                clearPhoneButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            } else {
                clearPhoneButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Swaps the password field between plain text and masked dots and sets the toggle button's
     * label to match. The cursor position is read first because replacing the transformation moves
     * it. It is put back only when it was past the start.
     */
    private void setPasswordVisible(boolean visible) {
        showPasswordButton.setText(visible ? StringRes.sapi_hide : StringRes.sapi_show);
        int selection = passwordInput.getSelectionStart();
        passwordInput.setTransformationMethod(visible ? new SingleLineTransformationMethod()
                : new PasswordTransformationMethod());
        if (selection > 0) {
            passwordInput.setSelection(selection);
        }
        this.passwordVisible = visible;
    }

    /**
     * Sends the three typed values to SmsCodeActivity under request code 1. onActivityResult
     * handles that code by finishing this screen with the returned tokens.
     */
    private void toSmsCodeActivity() {
        String username = usernameInput.getEditableText().toString();
        String password = passwordInput.getEditableText().toString();
        String phoneNumber = phoneInput.getEditableText().toString();
        Intent intent = new Intent(this, SmsCodeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putString("phone_num", phoneNumber);
        bundle.putString("username", username);
        bundle.putString("password", password);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    /**
     * Showing a tip sets the work area's top margin to zero, so the tip takes that space. Hiding
     * it sets the margin back to the sapi_margin_top dimension. The text is cleared so no stale
     * message stays behind.
     */
    private void showErrorTip(boolean visible, int tipStringId) {
        if (visible) {
            normalTipLayout.setVisibility(View.VISIBLE);
            errorText.setText(tipStringId);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) workLayout.getLayoutParams();
            params.topMargin = 0;
            workLayout.setLayoutParams(params);
        } else {
            normalTipLayout.setVisibility(View.GONE);
            errorText.setText(null);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) workLayout.getLayoutParams();
            params.topMargin = (int)getResources().getDimension(DimenIds.sapi_margin_top);
            workLayout.setLayoutParams(params);
        }
        normalTipLayout.invalidate();
        workLayout.invalidate();
    }

    /**
     * The phone row changes background so that it looks like the bottom of the group when the
     * captcha row is hidden, and like a middle row when it is shown. Hiding the row also drops the
     * held signature.
     */
    private void setVerifyCodeVisible(boolean visible) {
        if (visible) {
            verifyCodeLayout.setVisibility(View.VISIBLE);
            phoneLayout.setBackgroundResource(DrawableIds.sapi_input_middle);
        } else {
            verifyCodeStr = null;
            verifyCodeLayout.setVisibility(View.GONE);
            phoneLayout.setBackgroundResource(DrawableIds.sapi_input_under);
        }
    }

    /**
     * The spinner and the captcha image swap places: only one of them is visible at any time.
     */
    private void setVerifyLoading(boolean loading) {
        this.verifyImgLoading = loading;
        if (loading) {
            verifyLoadingImage.setVisibility(View.VISIBLE);
            verifyLoadingAnimation.start();
            verifyCodeImage.setVisibility(View.GONE);
        } else {
            verifyLoadingImage.setVisibility(View.GONE);
            verifyLoadingAnimation.stop();
            verifyCodeImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks the error background that fits the row's place in the group. The phone row's choice
     * depends on whether the captcha row is visible below it.
     */
    private void setInputError(LinearLayout layout, boolean wrong) {
        if (layout == usernameLayout) {
            usernameLayout.setBackgroundResource(DrawableIds.sapi_input_top_wrong);
        } else if (layout == passwordLayout) {
            passwordLayout.setBackgroundResource(DrawableIds.sapi_input_middle_wrong);
        } else if (layout == phoneLayout) {
            if (verifyCodeLayout.getVisibility() == View.VISIBLE) {
                phoneLayout.setBackgroundResource(DrawableIds.sapi_input_middle_wrong);
            } else {
                phoneLayout.setBackgroundResource(DrawableIds.sapi_input_under_wrong);
            }
        } else if (layout == verifyCodeLayout) {
            verifyCodeLayout.setBackgroundResource(DrawableIds.sapi_input_under_wrong);
        }
    }

    /**
     * Sets every row back to its normal background before a new check, keeping the phone row's
     * middle or bottom look in step with the captcha row.
     */
    private void resetInputBackgrounds() {
        usernameLayout.setBackgroundResource(DrawableIds.sapi_input_top);
        passwordLayout.setBackgroundResource(DrawableIds.sapi_input_middle);
        if (verifyCodeLayout.getVisibility() == View.VISIBLE) {
            phoneLayout.setBackgroundResource(DrawableIds.sapi_input_middle);
        } else {
            phoneLayout.setBackgroundResource(DrawableIds.sapi_input_under);
        }
        verifyCodeLayout.setBackgroundResource(DrawableIds.sapi_input_under);
    }

    /**
     * Locks or unlocks every input, the register button and the change-captcha button, and
     * switches the button label and spinner. Focus is cleared on lock so that no field keeps a
     * cursor while disabled.
     */
    private void setRegistering(boolean isRegistering) {
        this.registering = isRegistering;
        if (isRegistering) {
            usernameInput.setEnabled(false);
            passwordInput.setEnabled(false);
            verifyCodeInput.setEnabled(false);
            phoneInput.setEnabled(false);
            setLoadingAnimation(true);
            registButton.setEnabled(false);
            registText.setText(StringRes.sapi_registing);
            changeVerifyCodeButton.setEnabled(false);
            passwordInput.clearFocus();
            verifyCodeInput.clearFocus();
            usernameInput.clearFocus();
        } else {
            usernameInput.setEnabled(true);
            passwordInput.setEnabled(true);
            verifyCodeInput.setEnabled(true);
            phoneInput.setEnabled(true);
            setLoadingAnimation(false);
            registButton.setEnabled(true);
            registText.setText(StringRes.sapi_regist);
            changeVerifyCodeButton.setEnabled(true);
        }
    }

    /**
     * Enables register only when username and phone pass isValid, the password passes
     * isValidPassword, and the captcha is either hidden (GONE) or filled. For example, a visible
     * captcha row with an empty code keeps the button disabled.
     */
    private void updateRegistButton() {
        String username = usernameInput.getEditableText().toString();
        String password = passwordInput.getEditableText().toString();
        String verifyCode = verifyCodeInput.getEditableText().toString();
        String phoneNumber = phoneInput.getEditableText().toString();
        int verifyCodeVisibility = verifyCodeLayout.getVisibility();
        if (SapiUtil.isValid(username) && SapiUtil.isValidPassword(password) && SapiUtil.isValid(phoneNumber)
                && (verifyCodeVisibility == View.GONE || SapiUtil.isValid(verifyCode))) {
            registButton.setEnabled(true);
        } else {
            registButton.setEnabled(false);
        }
    }

    /**
     * Removes every space from the field. The cursor is put back one place left, assuming one
     * typed space. For example, "abc " with the cursor at 4 becomes "abc" with the cursor at
     * min(3, 3) = 3. If the cursor was at 0 or 1, it stays where setText leaves it. The min()
     * keeps it in range when several spaces are removed at once.
     */
    private void trimSpaces(EditText editText, Editable editable) {
        String str = editable != null ? editable.toString() : "";
        if (str.contains(" ")) {
            int selection = editText.getSelectionStart();
            editText.setText(str.replace(" ", ""));
            if (selection > 1) {
                editText.setSelection(Math.min(selection - 1, editText.length()));
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the spinner's space in the button layout while it is
     * stopped.
     */
    private void setLoadingAnimation(boolean isLoading) {
        if (isLoading) {
            loadingImage.setVisibility(View.VISIBLE);
            loadingAnimation.start();
        } else {
            loadingImage.setVisibility(View.INVISIBLE);
            loadingAnimation.stop();
        }
    }

    /**
     * Second step of registration, run after a successful data check. A signature and code are
     * sent only when a captcha is in use; otherwise both arguments are null. If the service does
     * not start the request, the form is unlocked, because nothing else would reset registering.
     */
    private void requestSmsCode() {
        String phoneNumber = phoneInput.getEditableText().toString();
        String signature = verifyCodeStr;
        String verifyCode = verifyCodeInput.getEditableText().toString();
        if (smsRequesting) {
            AccountService.getInstance().cancelRequest();
        }
        smsCodeCallback = new SmsCodeCallback(this);
        boolean started = AccountService.getInstance().getSmsCode(smsCodeCallback, phoneNumber,
                signature == null ? null : signature, signature != null ? verifyCode : null);
        if (!started) {
            setRegistering(false);
        }
    }

    /**
     * Any captcha load still pending is cancelled first, and the spinner runs only if the service
     * accepted the new request.
     */
    private void requestVerifyImg(String checkCodeStr) {
        if (verifyImgLoading) {
            AccountService.getInstance().cancelRequest();
        }
        verifyImgCallback = new VerifyImgCallback(this);
        boolean started = AccountService.getInstance().getVerifyImg(verifyImgCallback, checkCodeStr);
        if (started) {
            setVerifyLoading(true);
        }
    }

    /**
     * An input that contains "@" but fails isValidEmail is rejected before any request. A message
     * whose what, arg1 and arg2 are all 1 is posted to the handler, and the method returns without
     * contacting the service.
     */
    private void submitRegist() {
        String username = usernameInput.getEditableText().toString();
        String password = passwordInput.getEditableText().toString();
        String phoneNumber = phoneInput.getEditableText().toString();
        String verifyCode = verifyCodeInput.getEditableText().toString();
        String signature = verifyCodeStr;
        if (SapiUtil.isValid(username) && username.contains("@") && !SapiUtil.isValidEmail(username)) {
            handler.sendMessage(handler.obtainMessage(1, 1, 1, null));
            return;
        }
        // A data check that is still pending is cancelled, so only the newest callback gets a
        // result.
        if (registering) {
            AccountService.getInstance().cancelRequest();
        }
        regCheckCallback = new RegCheckCallback(this);
        boolean started = AccountService.getInstance().regDataCheck(regCheckCallback, phoneNumber, username, password);
        // The UI locks only after the service has accepted the request. If it refuses, the form
        // stays editable and shows no tip.
        if (started) {
            showErrorTip(false, 0);
            setRegistering(true);
            setLoadingAnimation(true);
            usernameInput.clearFocus();
            passwordInput.clearFocus();
            verifyCodeInput.clearFocus();
            resetInputBackgrounds();
        }
    }

    /**
     * Maps the data-check result to UI state. Code 0 keeps the form locked and goes on to the SMS
     * request. Every other code unlocks the form and shows a tip. Codes tied to one field also
     * focus that field and give its row the error background. Codes not listed here fall through
     * to the unknown-error tip.
     */
    final void handleRegistResult(int resultCode, Object obj) {
        switch (resultCode) {
        case -200:
        case -105:
            setRegistering(false);
            showErrorTip(true, StringRes.sapi_network_fail);
            break;
        case 0:
            requestSmsCode();
            break;
        case 1:
            setRegistering(false);
            showErrorTip(true, StringRes.sapi_username_format_error2);
            usernameInput.requestFocus();
            setInputError(usernameLayout, true);
            break;
        case 110003:
            setRegistering(false);
            showErrorTip(true, StringRes.sapi_username_exist);
            usernameInput.requestFocus();
            setInputError(usernameLayout, true);
            break;
        case 130007:
            setRegistering(false);
            showErrorTip(true, StringRes.sapi_username_cannot_use);
            usernameInput.requestFocus();
            setInputError(usernameLayout, true);
            break;
        case 110013:
            setRegistering(false);
            showErrorTip(true, StringRes.sapi_password_format_error);
            passwordInput.requestFocus();
            setInputError(passwordLayout, true);
            break;
        case 110012:
            setRegistering(false);
            showErrorTip(true, StringRes.sapi_weak_password);
            passwordInput.requestFocus();
            setInputError(passwordLayout, true);
            break;
        case 130019:
            setRegistering(false);
            showErrorTip(true, StringRes.sapi_phone_format_error2);
            phoneInput.requestFocus();
            setInputError(phoneLayout, true);
            break;
        case 130020:
            setRegistering(false);
            showErrorTip(true, StringRes.sapi_phone_registed);
            phoneInput.requestFocus();
            setInputError(phoneLayout, true);
            break;
        case 110031:
            setRegistering(false);
            showErrorTip(true, StringRes.sapi_verifycode_input_error2);
            verifyCodeInput.requestFocus();
            setInputError(verifyCodeLayout, true);
            break;
        case 130001:
            setRegistering(false);
            showErrorTip(true, StringRes.sapi_cheat);
            break;
        default:
            setRegistering(false);
            showErrorTip(true, StringRes.sapi_unknown_error);
            break;
        }
    }

    final void handleVerifyImgResult(int resultCode, Object obj) {
        // The spinner stops first for every result, so a failed load never leaves it running.
        setVerifyLoading(false);
        switch (resultCode) {
        case -200:
            setRegistering(false);
            showErrorTip(true, StringRes.sapi_network_fail);
            break;
        case 0:
            // A zero result without bytes changes nothing else. If the bytes cannot be decoded,
            // the old image stays, but the captcha row is still shown and focused.
            if (obj != null) {
                byte[] bytes = (byte[]) obj;
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap != null) {
                    verifyCodeImage.setImageBitmap(bitmap);
                }
                setVerifyCodeVisible(true);
                setVerifyLoading(false);
                verifyCodeInput.requestFocus();
            }
            break;
        default:
            setRegistering(false);
            showErrorTip(true, StringRes.sapi_unknown_error);
            break;
        }
    }

    /**
     * Maps the SMS request result to UI state, starting by unlocking the form. Code 0 opens the
     * SMS screen. 110031 and 257 carry a new captcha signature in obj: its image is requested and
     * the signature is stored before the code field gets focus. Codes not listed here show the
     * cannot-register tip.
     */
    final void handleSmsResult(int resultCode, Object obj) {
        setRegistering(false);
        switch (resultCode) {
        case -200:
        case -105:
            showErrorTip(true, StringRes.sapi_network_fail);
            break;
        case 0:
            setRegistering(false);
            toSmsCodeActivity();
            break;
        case 130017:
            showErrorTip(true, StringRes.sapi_smscode_too_much);
            break;
        case 110031:
            setRegistering(false);
            showErrorTip(true, StringRes.sapi_verifycode_input_error);
            if (obj != null) {
                String signature = obj.toString();
                requestVerifyImg(signature);
                this.verifyCodeStr = signature;
            }
            verifyCodeInput.requestFocus();
            setInputError(verifyCodeLayout, true);
            break;
        case 257:
            showErrorTip(true, StringRes.sapi_verifycode_hint);
            setRegistering(false);
            // The captcha row is shown before the image request, so that the next submit passes
            // the signature and the button rule takes the code into account.
            setVerifyCodeVisible(true);
            if (obj != null) {
                String signature = obj.toString();
                requestVerifyImg(signature);
                this.verifyCodeStr = signature;
            }
            verifyCodeInput.requestFocus();
            break;
        default:
            showErrorTip(true, StringRes.sapi_cannot_regist);
            break;
        }
    }
}
