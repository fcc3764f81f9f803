/*
 * Runs the account login screen, with two tabs: a username or email form and a phone form, each
 * with its own inputs, verify code row, spinners and error tip. Typing strips spaces and re-checks
 * whether the tab's login button may be enabled. Pressing login hands the fields to the SDK's
 * AccountService, and handleLoginResult turns the returned code into focus, error text, a verify
 * code image or a finished sign-in. Social, QR, SMS and name-filling screens report back through
 * onActivityResult, which saves the session and finishes. State shared between paths includes the
 * in-progress flags and the stored verify code strings, and initViews must run before any of the
 * UI helpers, because every view field is null until then.
 */
package com.baidu.tv.app.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.baidu.sapi2.ui.DynamicLoginActivity;
import com.baidu.sapi2.ui.FillUnameActivity;
import com.baidu.sapi2.ui.ForgetPwdActivity;
import com.baidu.sapi2.ui.SocialLoginAcitivity;
import com.baidu.tv.account.AccountManager;
import com.baidu.tv.app.R;
import com.baidu.tv.app.activity.login.AccountSaveTask;
import com.baidu.tv.app.activity.login.LoginBaseActivity;
import com.baidu.tv.app.activity.music.MusicListActivity;
import com.baidu.tv.app.activity.picture.ImageShaftActivity;
import com.baidu.tv.app.activity.video.VideoPcsListActivity;
import com.baidu.tv.cloud.PicCategory;
import com.baidu.tv.util.Logger;
import com.baidu.xf.android.widget.zxing.CaptureActivity;
import com.tencent.tauth.Tencent;
import com.weibo.sdk.android.Weibo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One instance is the text watcher, focus listener and grid item listener for both tabs, so each
 * callback first works out which widget fired before acting.
 */
public class LoginActivity extends LoginBaseActivity implements
        TextWatcher, OnFocusChangeListener, OnItemClickListener {

    // tabs
    private Button normalLoginTab = null;
    /**
     * The tab buttons are disabled together while a request runs, so the user cannot switch forms
     * mid-login.
     */
    private Button phoneLoginTab = null;
    /**
     * The phone frame is made INVISIBLE rather than GONE when the other tab shows, so only
     * visibility changes on a switch.
     */
    private ScrollView phoneFrame = null;
    private ScrollView normalFrame = null;
    // normal login
    LinearLayout workLayout = null;
    private LinearLayout normalTip = null;
    private TextView normalErrorText = null;
    EditText usernameInput = null;
    EditText passwordInput = null;
    private EditText verifycodeInput = null;
    private ImageView verifycodeImage = null;
    private Button clearPasswordButton = null;
    private Button clearUsernameButton = null;
    private RelativeLayout passwordLayout = null;
    private RelativeLayout verifycodeLayout = null;
    private RelativeLayout usernameLayout = null;
    private Button changeVerifycodeButton = null;
    private Button forgetPasswordButton = null;
    private TextView loginText = null;
    private RelativeLayout loginButton = null;
    private ImageView loadingImage = null;
    /**
     * Taken from the loading image's background in initViews, so the layout must give that image
     * an AnimationDrawable background or the cast fails.
     */
    private AnimationDrawable loadingAnimation = null;
    private ImageView verifyLoadingImage = null;
    private AnimationDrawable verifyLoadingAnimation = null;
    private GridView socialWaysGrid = null;
    /**
     * Filled with saved account rows built by createAccountItemView, and collapsed by
     * hideAccountLists.
     */
    LinearLayout normalAccountList;
    Button showNormalAccountsButton;
    // phone login
    private LinearLayout phoneWorkLayout = null;
    private LinearLayout phoneTip = null;
    private TextView phoneErrorText = null;
    EditText phoneInput = null;
    EditText phonePasswordInput = null;
    private EditText phoneVerifycodeInput = null;
    private ImageView phoneVerifycodeImage = null;
    private ImageView phoneVerifyLoadingImage = null;
    private AnimationDrawable phoneVerifyLoadingAnimation = null;
    private Button phoneClearPasswordButton = null;
    private Button clearPhoneButton = null;
    private RelativeLayout phonePasswordLayout = null;
    private RelativeLayout phoneVerifycodeLayout = null;
    private RelativeLayout phoneLayout = null;
    private Button phoneChangeVerifycodeButton = null;
    private Button phoneForgetPasswordButton = null;
    private TextView phoneLoginText = null;
    private RelativeLayout phoneLoginButton = null;
    private ImageView phoneLoadingImage = null;
    private AnimationDrawable phoneLoadingAnimation = null;
    private GridView phoneSocialWaysGrid = null;
    LinearLayout phoneAccountList;
    Button showPhoneAccountsButton;
    // common
    private int loginTab = 1;
    /**
     * A single flag for both tabs, written only through setLoginInProgress; a new submit calls
     * cancelRequest first when it is set.
     */
    private boolean loginInProgress = false;
    /**
     * Written only through setVerifyLoading; loadVerifyImage cancels the pending request when it
     * is true, and the back key checks it.
     */
    private boolean verifyInProgress = false;
    /**
     * A new callback object is made for every request, tagged with which tab started it.
     */
    LoginCallback loginCallback = null;
    VerifyImageCallback verifyImageCallback = null;
    /**
     * The verify code string from the last result code 6 or 257 on the username tab; while it is
     * valid, submit sends it together with the typed code. It is cleared when the verify row is
     * hidden.
     */
    private String usernameVerifyCode = null;
    private String phoneVerifyCode = null;
    /**
     * Passed as the last argument of the username login call; null unless something assigns it.
     */
    com.baidu.sapi2.account.DisplayAccount usernameAccount = null;
    com.baidu.sapi2.account.DisplayAccount phoneAccount = null;
    /**
     * Kept from a successful result so the request 2 reply in onActivityResult can add uid, email,
     * auth and weakpass, which the name-filling screen does not return.
     */
    private com.baidu.sapi2.model.LoginResponse loginResult = null;
    @SuppressWarnings("unused")
    private int loginRetryCount = 0;
    /**
     * Set when onCreate finished early, before any view was inflated; onPause and onDestroy test
     * it so they don't touch null view fields.
     */
    private boolean redirected = false;
    /**
     * The submit methods post message 1 here when a client-side format check fails, instead of
     * calling the server.
     */
    Handler messageHandler = new LoginMessageHandler(this);
    /**
     * Stays null until a Weibo login starts; onActivityResult forwards results to it only when it
     * is non-null.
     */
    private com.baidu.sapi2.weibo.sdk.android.sso.SsoHandler weiboAuth;

    /**
     * Made fresh on every QQ tap; onActivityResult forwards results to it when it is non-null.
     */
    private Tencent tencentAuth;

    private TextView dynamicLinkText;

    /**
     * The item order is the contract with onItemClick, which switches on grid position instead of
     * on ItemID.
     */
    private ArrayList<HashMap<String, Object>> socialItems;

    /**
     * Builds one saved account row: the clear button and the row itself get listeners carrying the
     * same account, and rows alternate backgrounds, so positions 0 and 2 get the dark selector and
     * 1 and 3 the light one.
     */
    View createAccountItemView(final int position, final com.baidu.sapi2.account.DisplayAccount accountInfo) {
        final LayoutInflater inflater = getLayoutInflater();
        // Inflated with no parent, so the root's layout params from the XML are only applied when
        // the caller adds the row to a container.
        final View view = inflater.inflate(R.layout.layout_sapi_login_display_account_items, null);
        final TextView textView = (TextView) view.findViewById(R.id.sapi_login_display_account_item_text);
        textView.setText(accountInfo.getAccountName());
        final ImageButton clearButton = (ImageButton) view.findViewById(R.id.sapi_login_display_account_item_clear);
        clearButton.setOnClickListener(new DeleteAccountClickListener(this, accountInfo, view));
        view.setOnClickListener(new AccountItemClickListener(this, accountInfo));
        if (position % 2 == 0) {
            view.setBackgroundResource(R.drawable.sapi_login_account_item_dark_selector);
        } else {
            view.setBackgroundResource(R.drawable.sapi_login_account_item_light_selector);
        }
        return view;
    }

    /**
     * Removes every space, then moves the cursor back one place on the assumption that a single
     * space was just typed before it. Typing a space after "ab" leaves "ab " with the cursor at 3;
     * the result is "ab" with the cursor at min(2, 2) = 2. Pasting "a b c" with the cursor at 5
     * gives "abc" and min(4, 3) = 3.
     */
    private void stripSpaces(final EditText editText, final Editable editable) {
        final String content = (editable != null) ? editable.toString() : "";
        if (content.contains(" ")) {
            final int cursor = editText.getSelectionStart();
            final String stripped = content.replace(" ", "");
            // setText fires afterTextChanged again, but the new text has no space, so this branch
            // is not re-entered and the recursion stops after one level.
            editText.setText(stripped);
            // With the cursor at 0 or 1, the selection is left where setText puts it.
            if (cursor > 1) {
                editText.setSelection(Math.min(cursor - 1, stripped.length()));
            }
        }
    }

    /**
     * Undoes the red backgrounds from markInputWrong on all three inputs of one tab before a new
     * attempt is sent.
     */
    private void resetInputBackgrounds(final boolean normal) {
        if (normal) {
            usernameInput.setBackgroundResource(R.drawable.login_input_selector);
            passwordInput.setBackgroundResource(R.drawable.login_input_selector);
            verifycodeInput.setBackgroundResource(R.drawable.login_input_selector);
        } else {
            phoneInput.setBackgroundResource(R.drawable.login_input_selector);
            phonePasswordInput.setBackgroundResource(R.drawable.login_input_selector);
            phoneVerifycodeInput.setBackgroundResource(R.drawable.login_input_selector);
        }
    }

    /**
     * Maps a login result code to UI state for the tab given by isUserName. Each failure branch
     * unlocks the form, shows a tip and usually focuses and marks the field at fault. Codes 6 and
     * 257 also load a fresh verify image and store its code string, and 0 completes the sign-in.
     * Any code not listed falls to the unknown-error text.
     */
    void handleLoginResult(final boolean isUserName, final int resultCode, final Object result) {
        switch (resultCode) {
            // Both codes get the network failure text, with no field focused or marked.
            case -200:
            case -105:
                setLoginInProgress(isUserName, false);
                showErrorTip(isUserName, true, R.string.sapi_network_fail);
                break;

            // The username tab gets the username format text and the phone tab gets the phone
            // format text; both focus and mark the first input.
            case 1: {
                setLoginInProgress(isUserName, false);
                showErrorTip(isUserName, true, isUserName ? R.string.sapi_username_format_error : R.string.sapi_phone_format_error);
                if (isUserName) {
                    usernameInput.requestFocus();
                } else {
                    phoneInput.requestFocus();
                }
                markInputWrong(isUserName, isUserName ? usernameLayout : phoneLayout);
                break;
            }

            case 2: {
                setLoginInProgress(isUserName, false);
                showErrorTip(isUserName, true, isUserName ? R.string.sapi_username_not_exists
                                : R.string.sapi_phone_not_exists);
                if (isUserName) {
                    usernameInput.requestFocus();
                } else {
                    phoneInput.requestFocus();
                }
                markInputWrong(isUserName, isUserName ? usernameLayout : phoneLayout);
                break;
            }

            // A wrong password focuses and marks the password input of the tab that sent the
            // request.
            case 4:
                setLoginInProgress(isUserName, false);
                showErrorTip(isUserName, true, R.string.sapi_password_wrong);
                if (isUserName) {
                    passwordInput.requestFocus();
                } else {
                    phonePasswordInput.requestFocus();
                }
                markInputWrong(isUserName, isUserName ? passwordLayout : phonePasswordLayout);
                break;

            // Shows the input error, then replaces the image and the stored code string with the
            // new ones from the response, so the next submit sends the new pair.
            case 6: {
                setLoginInProgress(isUserName, false);
                showErrorTip(isUserName, true, R.string.sapi_verifycode_input_error);
                // This local shadows the loginResult field, so the stored success response is left
                // untouched.
                final com.baidu.sapi2.model.LoginResponse loginResult = (com.baidu.sapi2.model.LoginResponse) result;
                if (loginResult != null) {
                    final String verifyCode = loginResult.mVcodeStr;
                    loadVerifyImage(isUserName, verifyCode);
                    if (isUserName) {
                        usernameVerifyCode = verifyCode;
                    } else {
                        phoneVerifyCode = verifyCode;
                    }
                }
                if (isUserName) {
                    verifycodeInput.requestFocus();
                } else {
                    phoneVerifycodeInput.requestFocus();
                }
                markInputWrong(isUserName, isUserName ? verifycodeLayout : phoneVerifycodeLayout);
                break;
            }

            // Shows the same text as case 6, but keeps the current code string and image and only
            // marks the code input.
            case 110031: {
                setLoginInProgress(isUserName, false);
                showErrorTip(isUserName, true, R.string.sapi_verifycode_input_error);
                if (isUserName) {
                    verifycodeInput.requestFocus();
                } else {
                    phoneVerifycodeInput.requestFocus();
                }
                markInputWrong(isUserName, isUserName ? verifycodeLayout : phoneVerifycodeLayout);
                break;
            }

            case 120013:
                setLoginInProgress(isUserName, false);
                showErrorTip(isUserName, true, R.string.sapi_password_format_error);
                if (isUserName) {
                    passwordInput.requestFocus();
                } else {
                    phonePasswordInput.requestFocus();
                }
                markInputWrong(isUserName, isUserName ? passwordLayout : phonePasswordLayout);
                break;

            // The server now asks for a verify code: the row is revealed, the image is loaded and
            // its string stored, and the code input gets focus without being marked wrong.
            case 257: {
                final com.baidu.sapi2.model.LoginResponse loginResult = (com.baidu.sapi2.model.LoginResponse) result;
                showErrorTip(isUserName, true, R.string.sapi_verifycode_hint);
                setLoginInProgress(isUserName, false);
                setVerifyCodeVisible(isUserName, true);
                if (loginResult != null) {
                    final String verifyCode = loginResult.mVcodeStr;
                    loadVerifyImage(isUserName, verifyCode);
                    if (isUserName) {
                        usernameVerifyCode = verifyCode;
                    } else {
                        phoneVerifyCode = verifyCode;
                    }
                }
                if (isUserName) {
                    verifycodeInput.requestFocus();
                } else {
                    phoneVerifycodeInput.requestFocus();
                }
                break;
            }

            // Codes 16 and 110024 only show their own tip texts; focus and backgrounds are not
            // changed.
            case 16:
                setLoginInProgress(isUserName, false);
                showErrorTip(isUserName, true, R.string.sapi_cannot_login);
                break;

            case 110024:
                setLoginInProgress(isUserName, false);
                showErrorTip(isUserName, true, R.string.sapi_account_not_activate);
                break;

            // Progress is not reset in this branch, so the form stays locked while the follow-up
            // screen or the caller handles the result.
            case 0:
                // login succeed
                loginResult = (com.baidu.sapi2.model.LoginResponse) result;
                // isValid fails when the response has no username, so the tokens, email and the
                // phone field's text go to FillUnameActivity under request code 2; its reply is
                // finished in onActivityResult.
                if (loginResult != null && !com.baidu.sapi2.SapiUtil.isValid(loginResult.mUsername)) {
                    // An account without a username (made by phone) gets one first; request code 2.
                    final Intent fill = new Intent(this, FillUnameActivity.class);
                    fill.putExtra("bduss", loginResult.mBduss);
                    fill.putExtra("ptoken", loginResult.mPtoken);
                    fill.putExtra("stoken", loginResult.mStoken);
                    fill.putExtra("email", loginResult.mEmail);
                    fill.putExtra("phone_num", phoneInput.getEditableText().toString());
                    startActivityForResult(fill, 2);
                } else if (loginResult != null) {
                    final AccountSaveTask task = new AccountSaveTask(this, loginResult.mBduss);
                    // From API 11, execute() runs tasks one at a time on a single background
                    // thread, so the task is put on the thread pool to run alongside other tasks.
                    if (Build.VERSION.SDK_INT >= 11) {
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        task.execute();
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("username", loginResult.mUsername);
                    bundle.putString("uid", loginResult.mUid);
                    bundle.putString("bduss", loginResult.mBduss);
                    bundle.putString("email", loginResult.mEmail);
                    bundle.putString("ptoken", loginResult.mPtoken);
                    bundle.putString("stoken", loginResult.mStoken);
                    bundle.putString("auth", loginResult.mAuth);
                    // weakpass is not a string field, so it is concatenated with "" to store it as
                    // one.
                    bundle.putString("weakpass", "" + loginResult.mWeakPass);
                    intent.putExtras(bundle);
                    // Records the reply that the caller gets once this activity finishes.
                    setResult(RESULT_OK, intent);
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(this, R.string.sapi_login_success, 0).show();
                }
                break;

            default:
                setLoginInProgress(isUserName, false);
                showErrorTip(isUserName, true, R.string.sapi_unknown_error);
                break;
        }
    }

    /**
     * Picks the input to mark by comparing the layout reference with this tab's three layouts; a
     * layout that does not belong to the tab, such as (true, phoneLayout), changes nothing.
     */
    private void markInputWrong(final boolean isUserNameLayout, final RelativeLayout layout) {
        if (isUserNameLayout) {
            if (layout == usernameLayout) {
                usernameInput.setBackgroundResource(R.drawable.login_input_wrong);
            } else if (layout == passwordLayout) {
                passwordInput.setBackgroundResource(R.drawable.login_input_wrong);
            } else if (layout == verifycodeLayout) {
                verifycodeInput.setBackgroundResource(R.drawable.login_input_wrong);
            }
        } else {
            if (layout == phoneLayout) {
                phoneInput.setBackgroundResource(R.drawable.login_input_wrong);
            } else if (layout == phonePasswordLayout) {
                phonePasswordInput.setBackgroundResource(R.drawable.login_input_wrong);
            } else if (layout == phoneVerifycodeLayout) {
                phoneVerifycodeInput.setBackgroundResource(R.drawable.login_input_wrong);
            }
        }
    }

    /**
     * A running verify request is cancelled through the SDK's shared cancelRequest before a new
     * one starts. The spinner is shown only when getVerifyImg reports that the request was sent,
     * so a refused request leaves the current image in place.
     */
    private void loadVerifyImage(final boolean isUserNameLayout, final String verifyCode) {
        if (verifyInProgress) {
            com.baidu.sapi2.AccountService.getInstance().cancelRequest();
        }
        // A new callback carries the tab flag, so handleVerifyImageResult updates the same tab
        // that asked for the image.
        verifyImageCallback = new VerifyImageCallback(this, isUserNameLayout);
        if (com.baidu.sapi2.AccountService.getInstance().getVerifyImg(verifyImageCallback, verifyCode)) {
            setVerifyLoading(isUserNameLayout, true);
        }
    }

    /**
     * Locks or unlocks one tab's inputs, login button and change-code button, and swaps the button
     * text. Both tab buttons are toggled whichever tab is active. Locking also clears focus from
     * the three inputs; unlocking does not give focus back.
     */
    private void setLoginInProgress(final boolean normal, final boolean progress) {
        loginInProgress = progress;
        if (normal) {
            if (progress) {
                usernameInput.setEnabled(false);
                passwordInput.setEnabled(false);
                verifycodeInput.setEnabled(false);
                setLoadingVisible(true, true);
                loginButton.setEnabled(false);
                loginText.setText(R.string.sapi_logining);
                changeVerifycodeButton.setEnabled(false);
                phoneLoginTab.setEnabled(false);
                normalLoginTab.setEnabled(false);
                passwordInput.clearFocus();
                verifycodeInput.clearFocus();
                usernameInput.clearFocus();
            } else {
                usernameInput.setEnabled(true);
                passwordInput.setEnabled(true);
                verifycodeInput.setEnabled(true);
                setLoadingVisible(true, false);
                loginButton.setEnabled(true);
                loginText.setText(R.string.sapi_login);
                changeVerifycodeButton.setEnabled(true);
                phoneLoginTab.setEnabled(true);
                normalLoginTab.setEnabled(true);
            }
        } else {
            if (progress) {
                phoneInput.setEnabled(false);
                phonePasswordInput.setEnabled(false);
                phoneVerifycodeInput.setEnabled(false);
                setLoadingVisible(false, true);
                phoneLoginButton.setEnabled(false);
                phoneLoginText.setText(R.string.sapi_logining);
                phoneChangeVerifycodeButton.setEnabled(false);
                phoneLoginTab.setEnabled(false);
                normalLoginTab.setEnabled(false);
                phonePasswordInput.clearFocus();
                phoneVerifycodeInput.clearFocus();
                phoneInput.clearFocus();
            } else {
                phoneInput.setEnabled(true);
                phonePasswordInput.setEnabled(true);
                phoneVerifycodeInput.setEnabled(true);
                setLoadingVisible(false, false);
                phoneLoginButton.setEnabled(true);
                phoneLoginText.setText(R.string.sapi_login);
                phoneChangeVerifycodeButton.setEnabled(true);
                phoneLoginTab.setEnabled(true);
                normalLoginTab.setEnabled(true);
            }
        }
    }

    /**
     * Showing the tip drops the work area's top margin to 0, and hiding it restores the
     * sapi_margin_top dimension. getDimension returns a float, so the cast truncates, for example
     * 15.75 becomes 15. resId is ignored when hiding, and callers pass 0.
     */
    private void showErrorTip(final boolean normal, final boolean showError, final int resId) {
        if (normal) {
            if (showError) {
                normalTip.setVisibility(View.VISIBLE);
                normalErrorText.setText(resId);
                final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) workLayout.getLayoutParams();
                params.topMargin = 0;
                workLayout.setLayoutParams(params);
            } else {
                normalTip.setVisibility(View.GONE);
                normalErrorText.setText(null);
                final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) workLayout.getLayoutParams();
                params.topMargin = (int) getResources().getDimension(R.dimen.sapi_margin_top);
                workLayout.setLayoutParams(params);
            }
            // The views are invalidated after the visibility and margin change so the tip and
            // margin are redrawn.
            normalTip.invalidate();
            workLayout.invalidate();
        } else {
            if (showError) {
                phoneTip.setVisibility(View.VISIBLE);
                phoneErrorText.setText(resId);
                final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) phoneWorkLayout.getLayoutParams();
                params.topMargin = 0;
                phoneWorkLayout.setLayoutParams(params);
            } else {
                phoneTip.setVisibility(View.GONE);
                phoneErrorText.setText(null);
                final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) phoneWorkLayout.getLayoutParams();
                params.topMargin = (int) getResources().getDimension(R.dimen.sapi_margin_top);
                phoneWorkLayout.setLayoutParams(params);
            }
            phoneTip.invalidate();
            phoneWorkLayout.invalidate();
        }
    }

    /**
     * Always stops the tab's verify spinner first. On code 0 the bytes are decoded into the verify
     * image; if decoding yields null, the old image stays but the row is still shown and focused.
     * If code 0 comes with a null result, only the spinner changes. Error codes also unlock the
     * login form, so a failed image fetch during login leaves the form usable.
     */
    final void handleVerifyImageResult(final boolean normal, final int resultCode, final Object result) {
        setVerifyLoading(normal, false);
        switch (resultCode) {
            case 0:
                if (result != null) {
                    final byte[] bytes = (byte[]) result;
                    final Bitmap image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (image != null) {
                        if (normal) {
                            verifycodeImage.setImageBitmap(image);
                        } else {
                            phoneVerifycodeImage.setImageBitmap(image);
                        }
                    }
                    setVerifyCodeVisible(normal, true);
                    setVerifyLoading(normal, false);
                    if (normal) {
                        verifycodeInput.requestFocus();
                    } else {
                        phoneVerifycodeInput.requestFocus();
                    }
                }
                break;

            case -200:
                setLoginInProgress(normal, false);
                showErrorTip(normal, true, R.string.sapi_network_fail);
                break;

            default:
                setLoginInProgress(normal, false);
                showErrorTip(normal, true, R.string.sapi_cannot_login);
                break;
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the spinner's space, so the login text does not shift when
     * the animation stops.
     */
    private void setLoadingVisible(final boolean normal, final boolean progress) {
        if (normal) {
            if (progress) {
                loadingImage.setVisibility(View.VISIBLE);
                loadingAnimation.start();
            } else {
                loadingImage.setVisibility(View.INVISIBLE);
                loadingAnimation.stop();
            }
        } else {
            if (progress) {
                phoneLoadingImage.setVisibility(View.VISIBLE);
                phoneLoadingAnimation.start();
            } else {
                phoneLoadingImage.setVisibility(View.INVISIBLE);
                phoneLoadingAnimation.stop();
            }
        }
    }

    /**
     * Hiding the row also clears the tab's stored code string, so the next submit sends null for
     * both verify arguments even if text was typed.
     */
    private void setVerifyCodeVisible(final boolean normal, final boolean visible) {
        if (normal) {
            if (visible) {
                verifycodeLayout.setVisibility(View.VISIBLE);
            } else {
                usernameVerifyCode = null;
                verifycodeLayout.setVisibility(View.GONE);
            }
        } else {
            if (visible) {
                phoneVerifycodeLayout.setVisibility(View.VISIBLE);
            } else {
                phoneVerifyCode = null;
                phoneVerifycodeLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Swaps the spinner and the code image in the same place, and keeps verifyInProgress in step
     * with what is shown.
     */
    private void setVerifyLoading(final boolean normal, final boolean progress) {
        verifyInProgress = progress;
        if (normal) {
            if (progress) {
                verifyLoadingImage.setVisibility(View.VISIBLE);
                verifyLoadingAnimation.start();
                verifycodeImage.setVisibility(View.GONE);
            } else {
                verifyLoadingImage.setVisibility(View.GONE);
                verifyLoadingAnimation.stop();
                verifycodeImage.setVisibility(View.VISIBLE);
            }
        } else {
            if (progress) {
                phoneVerifyLoadingImage.setVisibility(View.VISIBLE);
                phoneVerifyLoadingAnimation.start();
                phoneVerifycodeImage.setVisibility(View.GONE);
            } else {
                phoneVerifyLoadingImage.setVisibility(View.GONE);
                phoneVerifyLoadingAnimation.stop();
                phoneVerifycodeImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns true, so onCreate finishes, only if the user is already logged in and the intent is
     * the PCS video action, a URI with host "picture" or a disk tile's (type "diskv", type 5 for
     * music, the picture flow category). In that case it first starts the matching screen. A
     * logged in user with any other intent still sees the login form. A sign-in made here ends
     * with it too, so a disk tile's user lands on the tile's screen.
     */
    @Override
    protected boolean redirectIfLoggedIn() {
        final AccountManager accountManager = AccountManager.getInstance(this);
        if (accountManager.isLogin()) {
            final Intent intent = getIntent();
            if (intent != null) {
                // The checks run in order and the first match wins, so an intent with both a music
                // type and a picture URI goes to the music screen.
                if ("com.baidu.tv.api.pcs_video".equals(intent.getAction()) || "diskv".equals(intent.getStringExtra("type"))) {
                    // A new bare intent is started here, so the original extras are not passed on.
                    startActivity(new Intent(this, VideoPcsListActivity.class));
                    return true;
                }
                if (intent.getIntExtra("type", -1) == 5) {
                    // The original intent is copied with its extras and only its target class is
                    // changed, so the music screen receives the tile's data.
                    startActivity(new Intent(intent).setClass(this, MusicListActivity.class));
                    return true;
                }
                if (intent.getIntExtra("category", -1) == PicCategory.Flow.getCategory()) {
                    startActivity(new Intent(intent).setClass(this, ImageShaftActivity.class));
                    return true;
                }
                final Uri uri = intent.getData();
                if (uri != null) {
                    String host = uri.getHost();
                    if ("picture".equals(host)) {
                        startActivity(new Intent(this, ImageShaftActivity.class));
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Collapses the account lists and then shows one frame and selects its tab button according to
     * loginTab.
     */
    private void updateTabs() {
        hideAccountLists();
        if (loginTab == 1) {
            normalLoginTab.setSelected(true);
            phoneLoginTab.setSelected(false);
            normalFrame.setVisibility(View.VISIBLE);
            phoneFrame.setVisibility(View.INVISIBLE);
        } else {
            normalLoginTab.setSelected(false);
            phoneLoginTab.setSelected(true);
            normalFrame.setVisibility(View.INVISIBLE);
            phoneFrame.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the social login entries in the order Weibo, Renren, QQ, QR code, and then the device
     * item only when the SDK allows it. onItemClick switches on these positions 0 to 4. The QQ and
     * device items are created first but added later, so creation order does not decide grid
     * order.
     */
    private void initSocialWays() {
        socialItems = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> QQItem;
        HashMap<String, Object> weiboItem;
        HashMap<String, Object> renrenItem;
        HashMap<String, Object> deviceItem;
        final HashMap<String, Object> twoDbarcodeItem;

        QQItem = new HashMap<String, Object>();
        QQItem.put("ItemID", "QQ");
        QQItem.put("ItemImage", R.drawable.sapi_social_icon_qq);
        QQItem.put("ItemText", "QQ");

        weiboItem = new HashMap<String, Object>();
        weiboItem.put("ItemID", "Sina_Weibo");
        weiboItem.put("ItemImage", R.drawable.sapi_social_icon_sinaweibo);
        weiboItem.put("ItemText", "新浪微博");

        renrenItem = new HashMap<String, Object>();
        renrenItem.put("ItemID", "Renren");
        renrenItem.put("ItemImage", R.drawable.sapi_social_icon_renren);
        renrenItem.put("ItemText", "人人网");

        deviceItem = new HashMap<String, Object>();
        deviceItem.put("ItemID", "Device");
        deviceItem.put("ItemImage", R.drawable.sapi_social_icon_device);
        deviceItem.put("ItemText", "设备号登录");

        twoDbarcodeItem = new HashMap<String, Object>();
        twoDbarcodeItem.put("ItemID", "Two_D_BarCodeMap");
        twoDbarcodeItem.put("ItemImage", R.drawable.sapi_social_icon_qr);
        twoDbarcodeItem.put("ItemText", "二维码登录");

        socialItems.add(weiboItem);
        socialItems.add(renrenItem);
        socialItems.add(QQItem);
        socialItems.add(twoDbarcodeItem);

        // The device entry is added only when the SDK allows it, so without it the grid holds four
        // items and position 4 never occurs.
        if (com.baidu.sapi2.AccountService.getInstance().isShowDevice()) {
            socialItems.add(deviceItem);
        }

        // Both grids share one list and one listener, so each grid position means the same login
        // on either tab.
        socialWaysGrid.setOnItemClickListener(this);
        phoneSocialWaysGrid.setOnItemClickListener(this);

        if (socialItems != null && socialItems.size() > 0) {
            socialWaysGrid
                    .setAdapter(new com.baidu.sapi2.ui.social.SocialItemAdapter(this, socialItems, R.layout.layout_sapi_social_item, new String[]{
                            "ItemImage", "ItemText"}, new int[]{R.id.sapi_social_item_image,
                            R.id.sapi_social_item_text}));
            phoneSocialWaysGrid.setAdapter(new com.baidu.sapi2.ui.social.SocialItemAdapter(this, socialItems, R.layout.layout_sapi_social_item,
                    new String[]{"ItemImage", "ItemText"}, new int[]{R.id.sapi_social_item_image,
                    R.id.sapi_social_item_text}));
        }
    }

    /**
     * Reads the username tab, chooses the verify arguments, runs a client-side email check and
     * then starts the SDK login. Both verify arguments depend only on whether a code string is
     * stored: with usernameVerifyCode null, null is sent for both even if the user typed a code.
     */
    private void submitUsernameLogin() {
        String verifyCode = null;
        hideAccountLists();
        final String username = usernameInput.getEditableText().toString();
        final String password = passwordInput.getEditableText().toString();
        final String verify = verifycodeInput.getEditableText().toString();
        if (!com.baidu.sapi2.SapiUtil.isValid(usernameVerifyCode)) {
            verifyCode = null;
        } else {
            verifyCode = usernameVerifyCode;
        }
        String verifyCodeStr = null;
        if (!com.baidu.sapi2.SapiUtil.isValid(usernameVerifyCode)) {
            verifyCodeStr = null;
        } else {
            verifyCodeStr = verify;
        }
        // A name containing "@" that fails isValidEmail is stopped here; message 1 is posted with
        // arg1 1, where the phone version uses 0, and no request is sent.
        if (com.baidu.sapi2.SapiUtil.isValid(username) && username.contains("@") && !com.baidu.sapi2.SapiUtil.isValidEmail(username)) {
            messageHandler.sendMessage(messageHandler.obtainMessage(1, 1, 1, null));
        } else {
            // Any running request is cancelled first, so at most one login callback is expected to
            // still matter.
            if (loginInProgress) {
                com.baidu.sapi2.AccountService.getInstance().cancelRequest();
            }
            loginCallback = new LoginCallback(this, true);
            // The second argument is false here and true in the phone version. The form is cleared
            // of errors and locked only when the SDK reports that the request was sent.
            if (com.baidu.sapi2.AccountService.getInstance().login(loginCallback, false,
                    username, password, verifyCode, verifyCodeStr, false,
                    usernameAccount)) {
                showErrorTip(true, false, 0);
                resetInputBackgrounds(true);
                setLoginInProgress(true, true);
            }
        }
    }

    /**
     * Same flow as submitPhoneLogin's username counterpart, using the phone fields,
     * phoneVerifyCode and phoneAccount, with the second login argument set to true.
     */
    private void submitPhoneLogin() {
        String verifyCode = null;
        hideAccountLists();
        final String phone = phoneInput.getEditableText().toString();
        final String password = phonePasswordInput.getEditableText().toString();
        final String verify = phoneVerifycodeInput.getEditableText().toString();
        if (!com.baidu.sapi2.SapiUtil.isValid(phoneVerifyCode)) {
            verifyCode = null;
        } else {
            verifyCode = phoneVerifyCode;
        }
        String verifyCodeStr = null;
        if (!com.baidu.sapi2.SapiUtil.isValid(phoneVerifyCode)) {
            verifyCodeStr = null;
        } else {
            verifyCodeStr = verify;
        }
        // The format check here runs only when the phone text contains "@", and tests it with
        // isValidPhone.
        if (com.baidu.sapi2.SapiUtil.isValid(phone) && phone.contains("@") && !com.baidu.sapi2.SapiUtil.isValidPhone(phone)) {
            messageHandler.sendMessage(messageHandler.obtainMessage(1, 0, 1, null));
        } else {
            if (loginInProgress) {
                com.baidu.sapi2.AccountService.getInstance().cancelRequest();
            }
            loginCallback = new LoginCallback(this, false);
            if (com.baidu.sapi2.AccountService.getInstance().login(loginCallback, true,
                    phone, password, verifyCode, verifyCodeStr, false,
                    phoneAccount)) {
                showErrorTip(false, false, 0);
                resetInputBackgrounds(false);
                setLoginInProgress(false, true);
                phoneInput.clearFocus();
                phonePasswordInput.clearFocus();
                phoneVerifycodeInput.clearFocus();
            }
        }
    }

    /**
     * Enables login only when the name is valid, the password passes isValidPassword, and the
     * verify row is either GONE or holds non-empty text. For example, with the row visible and the
     * code input empty, the button stays disabled.
     */
    private void updateUsernameLoginButton() {
        final String name = usernameInput.getEditableText().toString();
        final String password = passwordInput.getEditableText().toString();
        final String verify = verifycodeInput.getEditableText().toString();
        final int visibility = verifycodeLayout.getVisibility();
        if (com.baidu.sapi2.SapiUtil.isValid(name) && com.baidu.sapi2.SapiUtil.isValidPassword(password)
                && (visibility == View.GONE || com.baidu.sapi2.SapiUtil.isValid(verify))) {
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
        }
    }

    /**
     * Same rule as the username button, applied to the phone tab's inputs and verify row.
     */
    private void updatePhoneLoginButton() {
        final String phone = phoneInput.getEditableText().toString();
        final String password = phonePasswordInput.getEditableText().toString();
        final String verify = phoneVerifycodeInput.getEditableText().toString();
        final int visibility = phoneVerifycodeLayout.getVisibility();
        if (com.baidu.sapi2.SapiUtil.isValid(phone) && com.baidu.sapi2.SapiUtil.isValidPassword(password)
                && (visibility == View.GONE || com.baidu.sapi2.SapiUtil.isValid(verify))) {
            phoneLoginButton.setEnabled(true);
        } else {
            phoneLoginButton.setEnabled(false);
        }
    }

    /**
     * The SSO handler is kept in a field because onActivityResult must forward the SSO result to
     * it for the authorization to complete.
     */
    private void loginWithWeibo() {
        final Weibo weibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://redirect.example");
        weiboAuth = new com.baidu.sapi2.weibo.sdk.android.sso.SsoHandler(this, weibo);
        weiboAuth.authorize(new WeiboLoginListener(this));
    }

    /**
     * When a stored session is still valid, this tap only logs out and does not start a login, so
     * a second tap is needed to sign in.
     */
    private void loginWithQQ() {
        tencentAuth = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
        if (!tencentAuth.isSessionValid()) {
            final QqAuthListener listener = new QqAuthListener(this);
            // The scope string asks for the user info permissions in one comma-separated list.
            tencentAuth.login(this, "get_user_info,get_simple_userinfo,get_user_profile", listener);
        } else {
            tencentAuth.logout(this);
        }
    }

    /**
     * Collapses both saved account lists and resets both arrows; it runs before tab switches,
     * submits, account loading and pause.
     */
    final void hideAccountLists() {
        showNormalAccountsButton.setBackgroundResource(R.drawable.sapi_login_left_arrow);
        normalAccountList.setVisibility(View.GONE);
        showPhoneAccountsButton.setBackgroundResource(R.drawable.sapi_login_left_arrow);
        phoneAccountList.setVisibility(View.GONE);
    }

    /**
     * Starts two async fetches, one for normal accounts and one for phone accounts, each with its
     * own callback. It must run after initViews because hideAccountLists uses view fields.
     */
    private void loadSavedAccounts() {
        hideAccountLists();
        final com.baidu.sapi2.account.AccountAPI accountStore = com.baidu.sapi2.account.AccountAPI.getInstance(this);
        accountStore.asyncGetAccounts(new AccountListCallback(this), com.baidu.sapi2.account.AccountType.NORMAL);
        accountStore.asyncGetAccounts(new SavedAccountsCallback(this), com.baidu.sapi2.account.AccountType.PHONE);
    }

    /**
     * Binds every view field and registers this activity as their listener, then sets a starting
     * state: the username tab shown, tips hidden, verify rows hidden (which clears the stored
     * codes), spinners stopped and login buttons re-checked. It must follow setContentView, and
     * the helpers called at the end need all of these fields already set.
     */
    @Override
    protected void initViews() {
        super.initViews();
        setBtnText(R.string.sapi_back, R.string.sapi_regist);
        setBtnVisibility(View.VISIBLE, View.VISIBLE);
        setTitleText(R.string.sapi_login_baidu_account);
        // tabs
        normalLoginTab = (Button) findViewById(R.id.normal_login_tab);
        normalLoginTab.setOnClickListener(this);
        phoneLoginTab = (Button) findViewById(R.id.phone_login_tab);
        phoneLoginTab.setOnClickListener(this);
        phoneFrame = (ScrollView) findViewById(R.id.phone_frame);
        normalFrame = (ScrollView) findViewById(R.id.normal_frame);
        // normal login
        workLayout = (LinearLayout) findViewById(R.id.worklayout);
        normalTip = (LinearLayout) findViewById(R.id.normal_tip);
        normalErrorText = (TextView) findViewById(R.id.error_text);
        usernameInput = (EditText) findViewById(R.id.username);
        usernameInput.addTextChangedListener(this);
        usernameInput.setOnFocusChangeListener(this);
        passwordInput = (EditText) findViewById(R.id.password);
        // Long click is turned off on the password input, so the text selection menu does not open
        // there.
        passwordInput.setLongClickable(false);
        passwordInput.addTextChangedListener(this);
        passwordInput.setOnFocusChangeListener(this);
        verifycodeInput = (EditText) findViewById(R.id.verifycode);
        // The verify inputs get a text watcher but no focus listener, unlike the other inputs.
        verifycodeInput.addTextChangedListener(this);
        verifycodeImage = (ImageView) findViewById(R.id.verifycodeImg);
        clearPasswordButton = (Button) findViewById(R.id.clear_password);
        clearPasswordButton.setOnClickListener(this);
        clearUsernameButton = (Button) findViewById(R.id.clear_username);
        clearUsernameButton.setOnClickListener(this);
        usernameLayout = (RelativeLayout) findViewById(R.id.username_layout);
        passwordLayout = (RelativeLayout) findViewById(R.id.password_layout);
        verifycodeLayout = (RelativeLayout) findViewById(R.id.verifycode_layout);
        changeVerifycodeButton = (Button) findViewById(R.id.change_verifycode);
        changeVerifycodeButton.setOnClickListener(this);
        forgetPasswordButton = (Button) findViewById(R.id.forget_password);
        forgetPasswordButton.setOnClickListener(this);
        loginText = (TextView) findViewById(R.id.login_text);
        loginButton = (RelativeLayout) findViewById(R.id.login);
        loginButton.setOnClickListener(this);
        loadingImage = (ImageView) findViewById(R.id.loading);
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        verifyLoadingImage = (ImageView) findViewById(R.id.verify_loading);
        verifyLoadingAnimation = (AnimationDrawable) verifyLoadingImage.getBackground();
        socialWaysGrid = (GridView) findViewById(R.id.sapi_social_ways);
        normalAccountList = (LinearLayout) findViewById(R.id.sapi_login_display_account_list_normal);
        showNormalAccountsButton = (Button) findViewById(R.id.sapi_login_show_display_normal_account);
        showNormalAccountsButton.setOnClickListener(this);
        // phone login
        Logger.e("ww","3");
        phoneWorkLayout = (LinearLayout) findViewById(R.id.phone_worklayout);
        phoneTip = (LinearLayout) findViewById(R.id.phone_tip);
        phoneErrorText = (TextView) findViewById(R.id.phone_error_text);
        phoneInput = (EditText) findViewById(R.id.phone);
        // The phone input is switched to a numeric keyboard.
        phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneInput.addTextChangedListener(this);
        phoneInput.setOnFocusChangeListener(this);
        phonePasswordInput = (EditText) findViewById(R.id.phone_password);
        phonePasswordInput.addTextChangedListener(this);
        phonePasswordInput.setOnFocusChangeListener(this);
        phoneVerifycodeInput = (EditText) findViewById(R.id.phone_verifycode);
        phoneVerifycodeInput.addTextChangedListener(this);
        phoneVerifycodeImage = (ImageView) findViewById(R.id.phone_verifycodeImg);
        phoneClearPasswordButton = (Button) findViewById(R.id.phone_clear_password);
        phoneClearPasswordButton.setOnClickListener(this);
        clearPhoneButton = (Button) findViewById(R.id.clear_phone);
        clearPhoneButton.setOnClickListener(this);
        phoneLayout = (RelativeLayout) findViewById(R.id.phone_layout);
        phonePasswordLayout = (RelativeLayout) findViewById(R.id.phone_password_layout);
        phoneVerifycodeLayout = (RelativeLayout) findViewById(R.id.phone_verifycode_layout);
        phoneChangeVerifycodeButton = (Button) findViewById(R.id.phone_change_verifycode);
        phoneChangeVerifycodeButton.setOnClickListener(this);
        phoneForgetPasswordButton = (Button) findViewById(R.id.phone_forget_password);
        phoneForgetPasswordButton.setOnClickListener(this);
        phoneLoginText = (TextView) findViewById(R.id.phone_login_text);
        phoneLoginButton = (RelativeLayout) findViewById(R.id.phone_login);
        phoneLoginButton.setOnClickListener(this);
        phoneLoadingImage = (ImageView) findViewById(R.id.phone_loading);
        phoneLoadingAnimation = (AnimationDrawable) phoneLoadingImage.getBackground();
        phoneVerifyLoadingImage = (ImageView) findViewById(R.id.phone_verify_loading);
        phoneVerifyLoadingAnimation = (AnimationDrawable) phoneVerifyLoadingImage.getBackground();
        phoneSocialWaysGrid = (GridView) findViewById(R.id.sapi_phone_social_ways);
        phoneAccountList = (LinearLayout) findViewById(R.id.sapi_login_display_account_list_phone);
        showPhoneAccountsButton = (Button) findViewById(R.id.sapi_login_show_display_phone_account);
        showPhoneAccountsButton.setOnClickListener(this);
        Logger.e("ww","4");
        dynamicLinkText = (TextView) findViewById(R.id.sapi_login_tv_dynamic_link);
        dynamicLinkText.setOnClickListener(this);
        Logger.e("ww","5");
        // The reset calls come last because each helper uses fields bound above.
        updateTabs();
        showErrorTip(true, false, 0);
        showErrorTip(false, false, 0);
        setVerifyCodeVisible(true, false);
        setVerifyCodeVisible(false, false);
        setLoadingVisible(true, false);
        setLoadingVisible(false, false);
        updateUsernameLoginButton();
        updatePhoneLoginButton();
        setVerifyLoading(true, false);
        setVerifyLoading(false, false);
        initSocialWays();
    }

    /**
     * Finds the changed field by comparing Editable references, strips spaces and re-checks the
     * matching tab's login button. The setText inside stripSpaces re-enters this method once with
     * the stripped text.
     */
    public void afterTextChanged(final Editable s) {
        if (s == usernameInput.getEditableText()) {
            stripSpaces(usernameInput, s);
            final String name = (s != null) ? s.toString() : "";
            updateUsernameLoginButton();
        } else if (s == passwordInput.getEditableText()) {
            stripSpaces(passwordInput, s);
            final String password = (s != null) ? s.toString().replace(" ", "") : "";
            updateUsernameLoginButton();
        } else if (s == verifycodeInput.getEditableText()) {
            stripSpaces(verifycodeInput, s);
            updateUsernameLoginButton();
        } else if (s == phoneInput.getEditableText()) {
            stripSpaces(phoneInput, s);
            final String phone = (s != null) ? s.toString() : "";
            updatePhoneLoginButton();
        } else if (s == phonePasswordInput.getEditableText()) {
            stripSpaces(phonePasswordInput, s);
            final String password = (s != null) ? s.toString() : "";
            updatePhoneLoginButton();
        } else if (s == phoneVerifycodeInput.getEditableText()) {
            stripSpaces(phoneVerifycodeInput, s);
            updatePhoneLoginButton();
        }
    }

    /**
     * Required by TextWatcher; only the after-change hook is used.
     */
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    /**
     * Request codes used here: 1 and 2 return account data, 3 is a social login from
     * SocialLoginAcitivity or Weibo, or the SMS login, and 4 is the QR capture screen. The
     * sign-ins of 3 and 4 leave their account in the SDK's session. After the switch, every
     * result is also passed to the Weibo and QQ handlers when they exist.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reply from FillUnameActivity. On OK, the new username and tokens come from the reply,
        // while uid, email, auth and weakpass come from the stored loginResult; the password is
        // read from whichever tab is active.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                final com.baidu.sapi2.model.LoginResponse result2 = loginResult;
                Bundle bundle2 = data.getExtras();
                Intent intent2 = new Intent();
                Bundle bundle3 = new Bundle();
                bundle3.putString("username", bundle2.getString("username"));
                if (loginTab == 1) {
                    bundle3.putString("password", passwordInput.getEditableText().toString());
                } else {
                    bundle3.putString("password", phonePasswordInput.getEditableText().toString());
                }
                bundle3.putString("uid", result2.mUid);
                bundle3.putString("bduss", bundle2.getString("bduss"));
                bundle3.putString("email", result2.mEmail);
                bundle3.putString("ptoken", bundle2.getString("ptoken"));
                bundle3.putString("stoken", bundle2.getString("stoken"));
                bundle3.putString("auth", result2.mAuth);
                bundle3.putString("weakpass", "" + result2.mWeakPass);
                // The merged values are written into the reply intent that came back, and that
                // intent becomes this activity's result.
                data.putExtras(bundle3);
                setResult(RESULT_OK, data);
                // Unlike the success path in handleLoginResult, this uses plain execute(), so it
                // runs on the serial executor.
                new AccountSaveTask(this, bundle2.getString("bduss")).execute();
                finish();
            } else if (resultCode == RESULT_CANCELED) {
                final com.baidu.sapi2.model.LoginResponse result2 = loginResult;
                Intent intent2 = new Intent();
                Bundle bundle3 = new Bundle();
                if (loginTab == 1) {
                    bundle3.putString("password", passwordInput.getEditableText().toString());
                } else {
                    bundle3.putString("password", phonePasswordInput.getEditableText().toString());
                }
                bundle3.putString("uid", result2.mUid);
                bundle3.putString("bduss", result2.mBduss);
                bundle3.putString("email", result2.mEmail);
                bundle3.putString("ptoken", result2.mPtoken);
                bundle3.putString("stoken", result2.mStoken);
                bundle3.putString("auth", result2.mAuth);
                bundle3.putString("weakpass", "" + result2.mWeakPass);
                intent2.putExtras(bundle3);
                setResult(RESULT_OK, intent2);
                new AccountSaveTask(this, result2.mBduss).execute();
                finish();
            }
        } else if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                String username = bundle.getString("username");
                String password = bundle.getString("password");
                String bduss = bundle.getString("bduss");
                String ptoken = bundle.getString("ptoken");
                String stoken = bundle.getString("stoken");

                Intent intent = new Intent();
                bundle = new Bundle();
                bundle.putString("username", username);
                bundle.putString("password", password);
                bundle.putString("uid", null);
                bundle.putString("bduss", bduss);
                bundle.putString("email", null);
                bundle.putString("ptoken", ptoken);
                bundle.putString("stoken", stoken);
                bundle.putString("auth", null);
                bundle.putString("weakpass", null);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                new AccountSaveTask(this, bduss).execute();
                finish();
            }
        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, new Intent());
                new AccountSaveTask(this, com.baidu.sapi2.AccountManager.getInstance().getUserData("bduss")).execute();
                finish();
            }
        } else if (requestCode == 4) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, new Intent());
                new AccountSaveTask(this, com.baidu.sapi2.AccountManager.getInstance().getUserData("bduss")).execute();
                finish();
            }
        }
        // Results are forwarded for every request code, including those already handled above, so
        // the SDKs can match their own codes.
        if (weiboAuth != null) {
            weiboAuth.authorizeCallBack(requestCode, resultCode, data);
        }
        if (tencentAuth != null) {
            tencentAuth.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Result code 10002 is set before finishing, so the caller can tell a back press apart from
     * RESULT_OK or RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        Logger.d("OO","back key");
        this.setResult(10002);
        this.finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(final View v) {
        // The base class gets the click first, for its own title buttons, before the ids below are
        // checked.
        super.onClick(v);
        if (v.getId() == R.id.normal_login_tab) {
            loginTab = 1;
            updateTabs();
        } else if (v.getId() == R.id.phone_login_tab) {
            loginTab = 2;
            updateTabs();
        } else if (v.getId() == R.id.login) {
            submitUsernameLogin();
        } else if (v.getId() == R.id.phone_login) {
            submitPhoneLogin();
        } else if (v.getId() == R.id.clear_password) {
            passwordInput.setText("");
        } else if (v.getId() == R.id.phone_clear_password) {
            phonePasswordInput.setText("");
        } else if (v.getId() == R.id.clear_username) {
            usernameInput.setText("");
        } else if (v.getId() == R.id.clear_phone) {
            phoneInput.setText("");
        } else if (v.getId() == R.id.change_verifycode) {
            loadVerifyImage(true, usernameVerifyCode);
        } else if (v.getId() == R.id.phone_change_verifycode) {
            loadVerifyImage(false, phoneVerifyCode);
        } else if (v.getId() == R.id.forget_password) {
            Intent intent = new Intent(this, ForgetPwdActivity.class);
            intent.putExtra("url", "http://account.example/passport/getpass?adapter=apps");
            startActivity(intent);
        } else if (v.getId() == R.id.phone_forget_password) {
            Intent intent = new Intent(this, ForgetPwdActivity.class);
            intent.putExtra("url", "http://account.example/passport/getpass?adapter=apps");
            startActivity(intent);
        } else if (v.getId() == R.id.sapi_login_tv_dynamic_link) {
            Intent intent = new Intent(this, DynamicLoginActivity.class);
            intent.putExtra("phone", phoneInput.getText().toString());
            startActivityForResult(intent, 3);
        } else if (v.getId() == R.id.sapi_login_show_display_normal_account) {
            if (normalAccountList.getVisibility() == View.VISIBLE) {
                normalAccountList.setVisibility(View.GONE);
                showNormalAccountsButton.setBackgroundResource(R.drawable.sapi_login_left_arrow);
            } else {
                normalAccountList.setVisibility(View.VISIBLE);
                showNormalAccountsButton.setBackgroundResource(R.drawable.sapi_login_down_arrow);
            }
        } else if (v.getId() == R.id.sapi_login_show_display_phone_account) {
            if (phoneAccountList.getVisibility() == View.VISIBLE) {
                phoneAccountList.setVisibility(View.GONE);
                showPhoneAccountsButton.setBackgroundResource(R.drawable.sapi_login_left_arrow);
            } else {
                phoneAccountList.setVisibility(View.VISIBLE);
                showPhoneAccountsButton.setBackgroundResource(R.drawable.sapi_login_down_arrow);
            }
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The redirect check runs before setContentView, so a redirected launch inflates no views and
     * marks redirected for onPause and onDestroy.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (redirectIfLoggedIn()) {
            redirected = true;
            finish();
            return;
        }
        setContentView(R.layout.layout_sapi_login);
        initViews();
        loadSavedAccounts();
    }

    /**
     * Tips are reset only when the views were built, since redirected means their fields are still
     * null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!redirected) {
            showErrorTip(true, false, 0);
            showErrorTip(false, false, 0);
        }
    }

    public void onFocusChange(final View v, final boolean hasFocus) {
        if (v.getId() == R.id.username) {
            if (hasFocus) {
                final Editable edit = usernameInput.getEditableText();
                final String name = (edit != null) ? edit.toString() : "";
            }
        } else if (v.getId() == R.id.password) {
            if (hasFocus) {
                final Editable edit = passwordInput.getEditableText();
                final String name = (edit != null) ? edit.toString() : "";
            }
        } else if (v.getId() == R.id.phone) {
            if (hasFocus) {
                final Editable edit = phoneInput.getEditableText();
                final String name = (edit != null) ? edit.toString() : "";
            }
        } else if (v.getId() == R.id.phone_password) {
            if (hasFocus) {
                final Editable edit = phonePasswordInput.getEditableText();
                final String name = (edit != null) ? edit.toString() : "";
            }
        }
    }

    /**
     * Positions follow the order built in initSocialWays: 0 Weibo SSO, 1 Renren through
     * SocialLoginAcitivity, 2 the QQ SDK, 3 the QR capture screen, 4 device login. The shared
     * intent is built first because both case 1 and the default branch use it.
     */
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        final Intent intent = new Intent(this, SocialLoginAcitivity.class);
        switch (position) {
            case 0:
                loginWithWeibo();
                break;
            case 1:
                intent.putExtra("sapi_social_type", com.baidu.sapi2.social.config.SocialType.RENREN.getType());
                startActivityForResult(intent, 3);
                break;
            case 2:
                loginWithQQ();
                break;
            case 3:
                // The capture type extra tells the QR screen what kind of capture is wanted, and
                // its result returns as request 4.
                final Intent intent2 = new Intent(this, CaptureActivity.class);
                intent2.putExtra("Sapi_capture_type", "Sapi_capture_type_to_app");
                startActivityForResult(intent2, 4);
                break;
            case 4:
                // The loading dialog comes from the base class and is shown while the device login
                // runs.
                setLoadingDialogMessage(R.string.sapi_logining);
                loadingDialog.show();
                com.baidu.sapi2.AccountService.getInstance().deviceLoginAndReg(new LoginEventListener(this));
                break;
            default:
                intent.putExtra("sapi_social_type", com.baidu.sapi2.social.config.SocialType.UNKNOWN.getType());
                startActivityForResult(intent, 3);
        }
    }

    /**
     * Back during a login or verify request cancels it, unlocks the form and consumes the key, so
     * the screen stays open. The tab to reset comes from loginTab, so with loginTab 2 the phone
     * tab's widgets are unlocked.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (loginInProgress || verifyInProgress)) {
            com.baidu.sapi2.AccountService.getInstance().cancelRequest();
            setLoginInProgress((loginTab == 1), false);
            setVerifyLoading((loginTab == 1), false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The stats pause call pairs with the one in onResume. The account lists are collapsed only
     * when views exist.
     */
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        if (!redirected) {
            hideAccountLists();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    /**
     * Required by TextWatcher; left empty because all work happens after the change.
     */
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }
}
