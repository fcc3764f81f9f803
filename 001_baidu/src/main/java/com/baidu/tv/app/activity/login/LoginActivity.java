/*
 * Runs a sign-in screen with two tabs: one logs in with a user name or email, the other with a
 * phone number, and each tab has its own password, verification-code row, error tip, spinner and
 * saved-account list. Text watchers strip spaces and keep each login button's enabled state
 * current, onClick passes the form to SapiHelper.login, and the static handleLoginResult and
 * handleVerifyImgResult methods apply server codes to whichever tab the isNormal flag names. The
 * callback classes call these static methods and pass the activity in. loginMode, loginInProgress
 * and verifyImgLoading are shared by both tabs, and both tab buttons are disabled while a request
 * runs, so the mode cannot change under it. Third-party, QR-code and device logins start from a
 * grid, and onActivityResult turns results from the launched screens into this activity's own
 * result before finishing.
 */
package com.baidu.tv.app.activity.login;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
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
import com.baidu.sapi2.BDAccountManager;
import com.baidu.sapi2.SapiHelper;
import com.baidu.sapi2.Utils;
import com.baidu.sapi2.account.AccountAPI;
import com.baidu.sapi2.account.AccountType;
import com.baidu.sapi2.account.DisplayAccount;
import com.baidu.sapi2.model.LoginResponse;
import com.baidu.sapi2.social.config.SocialType;
import com.baidu.sapi2.ui.DynamicLoginActivity;
import com.baidu.sapi2.ui.ForgetPwdActivity;
import com.baidu.sapi2.ui.SocialLoginAcitivity;
import com.baidu.sapi2.weibo.sdk.android.sso.SsoHandler;
import com.baidu.tv.app.R;
import com.baidu.tv.util.LogUtil;
import com.baidu.xf.android.widget.zxing.CaptureActivity;
import com.tencent.tauth.Tencent;
import com.weibo.sdk.android.Weibo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The activity is its own TextWatcher, focus listener and grid item listener, so one instance
 * serves every edit field and both social grids. Buttons registered with setOnClickListener(this)
 * arrive in onClick, which passes each click to the base class first.
 */
public class LoginActivity extends LoginBaseActivity implements TextWatcher,
        View.OnFocusChangeListener, AdapterView.OnItemClickListener {

    /**
     * Saved username accounts are listed here. Within this class the list is only ever hidden, by
     * resetAccountLists and by the toggle below.
     */
    LinearLayout normalAccountList;

    /**
     * Its background shows the list state: a left arrow after a reset or a collapse, and a down
     * arrow after the toggle is pressed while the list is hidden.
     */
    Button normalAccountToggle;

    LinearLayout phoneAccountList;

    Button phoneAccountToggle;

    /**
     * tab
     */
    private Button normalLoginTab = null;

    private Button phoneLoginTab = null;

    /**
     * frame
     */
    private ScrollView phoneFrame = null;

    /**
     * Only one frame is shown at a time, chosen by loginMode in updateTabs. The other frame is
     * made INVISIBLE rather than GONE, so it keeps its space in the layout.
     */
    private ScrollView normalFrame = null;

    private LinearLayout normalTip = null;
    private TextView normalErrorText = null;

    // 包级可见，供闭包使用
	 EditText usernameEdit = null;

	 EditText passwordEdit = null;

	 EditText verifycodeEdit = null;

	 ImageView verifycodeImage = null;
    
    private Button clearPasswordButton = null;
    
    private Button clearUsernameButton = null;
    
	 RelativeLayout passwordLayout = null;
	 
	 RelativeLayout verifycodeLayout = null;

	 RelativeLayout usernameLayout = null;

    private Button changeVerifycodeButton = null;
    
    private Button forgetPasswordButton = null;
    
    private TextView loginText = null;
    
    private RelativeLayout loginLayout = null;
    
    private ImageView loadingImage = null;
    
    private AnimationDrawable loadingAnimation = null;
    
    /**
     * 显示错误提示时上边距为0，隐藏时恢复为sapi_margin_top
     */
    LinearLayout normalWorkLayout = null;
    
    /**
     * verify img loading
     */
    private ImageView verifyLoadingImage = null;
    
    private AnimationDrawable verifyLoadingAnimation = null;
    
    private ImageView phoneVerifyLoadingImage = null;
    
    private AnimationDrawable phoneVerifyLoadingAnimation = null;

    /**
     * 第三方登录
     */
    private GridView socialWaysGrid = null;

    private LinearLayout phoneTip = null;
    private TextView phoneErrorText = null;

	 EditText phoneEdit = null;

	 EditText phonePasswordEdit = null;

	 EditText phoneVerifycodeEdit = null;

	 ImageView phoneVerifycodeImage = null;

    private Button phoneClearPasswordButton = null;

    private Button clearPhoneButton = null;

	 RelativeLayout phonePasswordLayout = null;

	 RelativeLayout phoneVerifycodeLayout = null;

	 RelativeLayout phoneLayout = null;
    
    private Button phoneChangeVerifycodeButton = null;
    
    private Button phoneForgetPasswordButton = null;
    
    private TextView phoneLoginText = null;
    
    private RelativeLayout phoneLoginLayout = null;
    
    private ImageView phoneLoadingImage = null;
    
    private AnimationDrawable phoneLoadingAnimation = null;
    
    /**
     * 显示错误提示时上边距为0，隐藏时恢复为sapi_margin_top
     */
    private LinearLayout phoneWorkLayout = null;

    private GridView phoneSocialWaysGrid = null;

    private TextView dynamicLinkText = null;
    
	/**
	 * 1 selects the username tab and 2 the phone tab. Only the two tab clicks in onClick write it;
	 * updateTabs, onActivityResult and onKeyDown read it.
	 */
	private int loginMode = 1;
	
	/**
	 * One flag covers both tabs and is written only by setLoggingIn. onClick checks it to cancel
	 * the running request before starting another, and onKeyDown checks it so that back cancels
	 * instead of closing.
	 */
	private boolean loginInProgress = false;
	
	/**
	 * Also shared by both tabs and written only by setVerifyImgLoading. When it is set,
	 * loadVerifyImage cancels through SapiHelper before it starts a new fetch.
	 */
	private boolean verifyImgLoading = false;
	
	/**
	 * Holds the callback of the latest login from either tab. Each submit replaces it, with
	 * isNormal true for the username tab and false for the phone tab.
	 */
	LoginCallback normalLoginCallback = null;
	
	private ArrayList<HashMap<String, Object>> socialItems;
	
	/**
	 * Replaced on every loadVerifyImage call, so it always belongs to the latest image fetch.
	 */
	VerifyImgCallback verifyImgCallback = null;
	
	/**
	 * Code string the server issued for the username tab's image. handleLoginResult stores it for
	 * codes 6 and 257, and hiding the verification row clears it. While it passes Utils.isValid,
	 * the next login sends it together with the typed code; otherwise both are sent as null.
	 */
	String normalVcode = null;
	
	String phoneVcode = null;
	
	/**
	 * Passed as the last argument of SapiHelper.login for the username tab, as phoneAccount is for
	 * the phone tab. This class never assigns either field, so each stays null unless it is set
	 * through package access.
	 */
	DisplayAccount normalAccount = null;
	
	DisplayAccount phoneAccount = null;
	
	private LoginResponse lastResponse = null;
	
	private int loginRetryCount = 0;
    
	   /**
	    * Package-visible so the callback classes can reach it. onClick posts message 1 to it when
	    * a typed name contains @ but fails the format check.
	    */
	   Handler handler = new LoginHandler(this);
    /**
     * Created when the Weibo item is chosen. It is kept so that onActivityResult can pass activity
     * results back to it; tencent is kept in the same way.
     */
    private SsoHandler ssoHandler;
    private Tencent tencent;

    // 供回调类调用：生成一条已保存账户的列表项
    static View createAccountView(LoginActivity activity, int position, DisplayAccount account) {
        View view = activity.getLayoutInflater()
                .inflate(R.layout.layout_sapi_login_display_account_items, null);
        ((TextView) view.findViewById(R.id.sapi_login_display_account_item_text))
                .setText(account.getAccountName());
        ((ImageButton) view.findViewById(R.id.sapi_login_display_account_item_clear))
                .setOnClickListener(new AccountClearListener(activity, account, view));
        view.setOnClickListener(new AccountItemClickListener(activity, account));
        // 奇偶行交替背景
        if (position % 2 == 0) {
            view.setBackgroundResource(R.drawable.sapi_login_account_item_dark_selector);
        } else {
            view.setBackgroundResource(R.drawable.sapi_login_account_item_light_selector);
        }
        return view;
    }

    /**
     * Removes every space and moves the caret back one step, which matches a single space typed
     * before the caret. For example, "ab " with the caret at 3 becomes "ab" with the caret at 2.
     * Math.min keeps the caret inside the text when several spaces are removed, and a caret at 0
     * or 1 is left where setText puts it. A null Editable counts as empty, and text without spaces
     * is never reset. setText fires the watchers again, and that second pass finds no space and
     * stops.
     */
    private static void clearSpaces(EditText control, Editable e) {
        String s = e == null ? "" : e.toString();
        if (s.contains(" ")) {
            int n = control.getSelectionStart();
            s = s.replace(" ", "");
            control.setText(s);
            if (n > 1) {
                control.setSelection(Math.min(n - 1, s.length()));
            }
        }
    }

    // 供回调类调用：处理登录结果
    static void handleLoginResult(LoginActivity activity, boolean isNormal, int code, Object obj) {
        switch (code) {
            // -200 and -105 share the network-failure message.
            case -200:
            case -105:
                activity.setLoggingIn(isNormal, false);
                activity.showError(isNormal, true, R.string.sapi_network_fail);
                break;
            case 0: {
                // With a null response, a success code sets no result at all.
                LoginResponse response = (LoginResponse) obj;
                if (response != null) {
                    // The returned bduss goes to BdussSyncTask, and the result bundle carries the
                    // response fields under fixed keys; weakpass becomes a string by concatenation
                    // with "". This branch neither finishes the activity nor leaves the busy
                    // state.
                    new BdussSyncTask(activity, response.mBduss).execute(new String[0]);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("username", response.mUsername);
                    bundle.putString("uid", response.mUid);
                    bundle.putString("bduss", response.mBduss);
                    bundle.putString("email", response.mEmail);
                    bundle.putString("ptoken", response.mPtoken);
                    bundle.putString("stoken", response.mStoken);
                    bundle.putString("auth", response.mAuth);
                    bundle.putString("weakpass", "" + response.mWeakPass);
                    intent.putExtras(bundle);
                    activity.setResult(RESULT_OK, intent);
                    Toast.makeText(activity, R.string.sapi_login_success, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Codes 1 and 2 choose the username or phone message by tab and mark the first field
            // of that tab.
            case 1: {
                activity.setLoggingIn(isNormal, false);
                activity.showError(isNormal, true,
                        isNormal ? R.string.sapi_username_format_error : R.string.sapi_phone_format_error);
                (isNormal ? activity.usernameEdit : activity.phoneEdit).requestFocus();
                activity.markInputWrong(isNormal, isNormal ? activity.usernameLayout : activity.phoneLayout);
                break;
            }
            case 2: {
                activity.setLoggingIn(isNormal, false);
                activity.showError(isNormal, true,
                        isNormal ? R.string.sapi_username_not_exists : R.string.sapi_phone_not_exists);
                (isNormal ? activity.usernameEdit : activity.phoneEdit).requestFocus();
                activity.markInputWrong(isNormal, isNormal ? activity.usernameLayout : activity.phoneLayout);
                break;
            }
            case 4: {
                activity.setLoggingIn(isNormal, false);
                activity.showError(isNormal, true, R.string.sapi_password_wrong);
                (isNormal ? activity.passwordEdit : activity.phonePasswordEdit).requestFocus();
                activity.markInputWrong(isNormal, isNormal ? activity.passwordLayout : activity.phonePasswordLayout);
                break;
            }
            // Same image reload and code storage as 257, but this branch does not make the
            // verification row visible; it only marks the code field as wrong.
            case 6: {
                activity.setLoggingIn(isNormal, false);
                activity.showError(isNormal, true, R.string.sapi_verifycode_input_error);
                LoginResponse response = (LoginResponse) obj;
                if (response != null) {
                    String vcode = response.mVcodeStr;
                    activity.loadVerifyImage(isNormal, vcode);
                    if (isNormal) {
                        activity.normalVcode = vcode;
                    } else {
                        activity.phoneVcode = vcode;
                    }
                }
                (isNormal ? activity.verifycodeEdit : activity.phoneVerifycodeEdit).requestFocus();
                activity.markInputWrong(isNormal, isNormal ? activity.verifycodeLayout : activity.phoneVerifycodeLayout);
                break;
            }
            case 16:
                activity.setLoggingIn(isNormal, false);
                activity.showError(isNormal, true, R.string.sapi_cannot_login);
                break;
            // 257 asks for a verification code. The hidden row is shown, the image is fetched with
            // the server's string, and the string is kept so the next submit sends the typed code
            // with it. Example: a username-tab submit returns 257, the user types the code, and
            // onClick then finds normalVcode valid and sends both values.
            case 257: {
                LoginResponse response = (LoginResponse) obj;
                activity.showError(isNormal, true, R.string.sapi_verifycode_hint);
                activity.setLoggingIn(isNormal, false);
                activity.setVerifycodeVisible(isNormal, true);
                if (response != null) {
                    String vcode = response.mVcodeStr;
                    activity.loadVerifyImage(isNormal, vcode);
                    if (isNormal) {
                        activity.normalVcode = vcode;
                    } else {
                        activity.phoneVcode = vcode;
                    }
                }
                (isNormal ? activity.verifycodeEdit : activity.phoneVerifycodeEdit).requestFocus();
                break;
            }
            // Not-activated and format errors below follow the same pattern: end busy state, show
            // message, and for 110031 and 120013 also focus and mark the field.
            case 110024:
                activity.setLoggingIn(isNormal, false);
                activity.showError(isNormal, true, R.string.sapi_account_not_activate);
                break;
            case 110031: {
                activity.setLoggingIn(isNormal, false);
                activity.showError(isNormal, true, R.string.sapi_verifycode_input_error);
                (isNormal ? activity.verifycodeEdit : activity.phoneVerifycodeEdit).requestFocus();
                activity.markInputWrong(isNormal, isNormal ? activity.verifycodeLayout : activity.phoneVerifycodeLayout);
                break;
            }
            case 120013: {
                activity.setLoggingIn(isNormal, false);
                activity.showError(isNormal, true, R.string.sapi_password_format_error);
                (isNormal ? activity.passwordEdit : activity.phonePasswordEdit).requestFocus();
                activity.markInputWrong(isNormal, isNormal ? activity.passwordLayout : activity.phonePasswordLayout);
                break;
            }
            // Any code not listed here, positive or negative, gets the generic unknown-error
            // message.
            default:
                activity.setLoggingIn(isNormal, false);
                activity.showError(isNormal, true, R.string.sapi_unknown_error);
                break;
        }
    }

    /**
     * Undoes markInputWrong for all three fields of one tab. onClick calls it just before a new
     * request starts, so marks from the previous attempt disappear.
     */
    private void resetInputBackgrounds(boolean isNormal) {
        if (isNormal) {
            usernameEdit.setBackgroundResource(R.drawable.login_input_selector);
            passwordEdit.setBackgroundResource(R.drawable.login_input_selector);
            verifycodeEdit.setBackgroundResource(R.drawable.login_input_selector);
        } else {
            phoneEdit.setBackgroundResource(R.drawable.login_input_selector);
            phonePasswordEdit.setBackgroundResource(R.drawable.login_input_selector);
            phoneVerifycodeEdit.setBackgroundResource(R.drawable.login_input_selector);
        }
    }

    /**
     * Picks the field by comparing the given layout reference with the tab's three row layouts. A
     * layout from the other tab, or any other view, matches nothing and changes nothing.
     */
    private void markInputWrong(boolean isNormal, RelativeLayout control) {
        if (isNormal) {
            if (control == usernameLayout) {
                usernameEdit.setBackgroundResource(R.drawable.login_input_wrong);
            } else if (control == passwordLayout) {
                passwordEdit.setBackgroundResource(R.drawable.login_input_wrong);
            } else if (control == verifycodeLayout) {
                verifycodeEdit.setBackgroundResource(R.drawable.login_input_wrong);
            }
        } else {
            if (control == phoneLayout) {
                phoneEdit.setBackgroundResource(R.drawable.login_input_wrong);
            } else if (control == phonePasswordLayout) {
                phonePasswordEdit.setBackgroundResource(R.drawable.login_input_wrong);
            } else if (control == phoneVerifycodeLayout) {
                phoneVerifycodeEdit.setBackgroundResource(R.drawable.login_input_wrong);
            }

        }
    }

    /**
     * A fetch already in flight is cancelled first, because verifyImgLoading is one flag for both
     * tabs. A new callback bound to this tab replaces the stored one. The image spinner is
     * switched on only when getVerifyImg reports that the request started; on false the image row
     * stays as it was.
     */
    private void loadVerifyImage(boolean isNormal, String vcode) {
        if (verifyImgLoading) {
            SapiHelper.getInstance().cancelRequest();
        }
        verifyImgCallback = new VerifyImgCallback(this, isNormal);
        if (SapiHelper.getInstance().getVerifyImg(verifyImgCallback, vcode)) {
	        setVerifyImgLoading(isNormal, true);
        }
    }

    /**
     * Switches one tab between busy and idle. Busy disables that tab's fields, login row and
     * change-code button, starts its spinner, shows the logging-in text and clears focus from the
     * fields; idle undoes all of this except the focus. Both tab buttons are disabled in either
     * tab's busy state, so loginMode stays fixed during a request and the loginMode == 1 test in
     * onKeyDown resets the tab that started it.
     */
    private void setLoggingIn(boolean isNormal, boolean loggingIn) {
        loginInProgress = loggingIn;
        if (isNormal) {
            if (loggingIn) {
                usernameEdit.setEnabled(false);
                passwordEdit.setEnabled(false);
                verifycodeEdit.setEnabled(false);
                setLoadingAnimation(true, true);
                loginLayout.setEnabled(false);
                loginText.setText(R.string.sapi_logining);
                
                changeVerifycodeButton.setEnabled(false);
                phoneLoginTab.setEnabled(false);
                normalLoginTab.setEnabled(false);
                
                passwordEdit.clearFocus();
                verifycodeEdit.clearFocus();
                usernameEdit.clearFocus();
            } else {
                usernameEdit.setEnabled(true);
                passwordEdit.setEnabled(true);
                verifycodeEdit.setEnabled(true);
                setLoadingAnimation(true, false);
                loginLayout.setEnabled(true);
                loginText.setText(R.string.sapi_login);
                
                changeVerifycodeButton.setEnabled(true);
                phoneLoginTab.setEnabled(true);
                normalLoginTab.setEnabled(true);
                
            }
        } else {
        	if (loggingIn) {
                phoneEdit.setEnabled(false);
                phonePasswordEdit.setEnabled(false);
                phoneVerifycodeEdit.setEnabled(false);
                setLoadingAnimation(false, true);
                phoneLoginLayout.setEnabled(false);
                phoneLoginText.setText(R.string.sapi_logining);
                
                phoneChangeVerifycodeButton.setEnabled(false);
                phoneLoginTab.setEnabled(false);
                normalLoginTab.setEnabled(false);
                
                phonePasswordEdit.clearFocus();
                phoneVerifycodeEdit.clearFocus();
                phoneEdit.clearFocus();
            } else {
                phoneEdit.setEnabled(true);
                phonePasswordEdit.setEnabled(true);
                phoneVerifycodeEdit.setEnabled(true);
                setLoadingAnimation(false, false);
                phoneLoginLayout.setEnabled(true);
                phoneLoginText.setText(R.string.sapi_login);
                
                phoneChangeVerifycodeButton.setEnabled(true);
                phoneLoginTab.setEnabled(true);
                normalLoginTab.setEnabled(true);
            }
        }
    }

    /**
     * A visible tip shows resId. When the tip is hidden its text is cleared and resId is ignored,
     * which is why callers pass 0. The cast of the layout params requires the work layout to sit
     * directly inside a LinearLayout.
     */
    final void showError(boolean isNormal, boolean showError, int resId) {
        if (isNormal) {
            if (showError) {
                normalTip.setVisibility(View.VISIBLE);
                normalErrorText.setText(resId);
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)normalWorkLayout.getLayoutParams();
                param.topMargin = 0;
                normalWorkLayout.setLayoutParams(param);
            } else {
                normalTip.setVisibility(View.GONE);
                normalErrorText.setText(null);
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)normalWorkLayout.getLayoutParams();
                param.topMargin = (int)getResources().getDimension(R.dimen.sapi_margin_top);
                normalWorkLayout.setLayoutParams(param);
            }
            normalTip.invalidate();
            normalWorkLayout.invalidate();
        } else {
            if (showError) {
                phoneTip.setVisibility(View.VISIBLE);
                phoneErrorText.setText(resId);
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)phoneWorkLayout.getLayoutParams();
                param.topMargin = 0;
                phoneWorkLayout.setLayoutParams(param);
            } else {
                phoneTip.setVisibility(View.GONE);
                phoneErrorText.setText(null);
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)phoneWorkLayout.getLayoutParams();
                param.topMargin = (int)getResources().getDimension(R.dimen.sapi_margin_top);
                phoneWorkLayout.setLayoutParams(param);
            }
            phoneTip.invalidate();
            phoneWorkLayout.invalidate();
        }
    }

    // 供回调类调用：处理验证码图片加载结果
    static void handleVerifyImgResult(LoginActivity activity, boolean isNormal, int code, Object obj) {
        activity.setVerifyImgLoading(isNormal, false);
        switch (code) {
            case -200:
                activity.setLoggingIn(isNormal, false);
                activity.showError(isNormal, true, R.string.sapi_network_fail);
                break;
            case 0:
                if (obj != null) {
                    byte[] data = (byte[]) obj;
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (bitmap != null) {
                        (isNormal ? activity.verifycodeImage : activity.phoneVerifycodeImage).setImageBitmap(bitmap);
                    }
                    activity.setVerifycodeVisible(isNormal, true);
                    activity.setVerifyImgLoading(isNormal, false);
                    if (isNormal) {
                        activity.verifycodeEdit.requestFocus();
                    } else {
                        activity.phoneVerifycodeEdit.requestFocus();
                    }
                }
                break;
            default:
                activity.setLoggingIn(isNormal, false);
                activity.showError(isNormal, true, R.string.sapi_cannot_login);
                break;
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the spinner's space in the layout while it is stopped.
     */
    private void setLoadingAnimation(boolean isNormal, boolean loading) {
        if (isNormal) {
            if (loading) {
                loadingImage.setVisibility(View.VISIBLE);
                loadingAnimation.start();
            } else {
                loadingImage.setVisibility(View.INVISIBLE);// visibility invisible
                loadingAnimation.stop();
            }
        } else {
        	if (loading) {
                phoneLoadingImage.setVisibility(View.VISIBLE);
                phoneLoadingAnimation.start();
            } else {
                phoneLoadingImage.setVisibility(View.INVISIBLE);// visibility invisible
                phoneLoadingAnimation.stop();
            }
        }
    }

    /**
     * Hiding a row also drops that tab's stored code string, so the next login sends no
     * verification values. Showing a row keeps the string. updateNormalLoginButton and
     * updatePhoneLoginButton read this visibility.
     */
    final void setVerifycodeVisible(boolean isNormal, boolean visible) {
        if (isNormal) {
            if (visible) {
                verifycodeLayout.setVisibility(View.VISIBLE);
            } else {
                normalVcode = null;
                verifycodeLayout.setVisibility(View.GONE);
            }
        } else {
        	if (visible) {
        		phoneVerifycodeLayout.setVisibility(View.VISIBLE);
            } else {
                phoneVcode = null;
                phoneVerifycodeLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The spinner and the code image swap places, one GONE while the other is VISIBLE. The shared
     * flag is set to the same value whichever tab is named.
     */
    final void setVerifyImgLoading(boolean isNormal, boolean loading) {
    	verifyImgLoading = loading;
    	if (isNormal) {
    		if (loading) {
                verifyLoadingImage.setVisibility(View.VISIBLE);
                verifyLoadingAnimation.start();
                verifycodeImage.setVisibility(View.GONE);
            } else {
                verifyLoadingImage.setVisibility(View.GONE);
                verifyLoadingAnimation.stop();
                verifycodeImage.setVisibility(View.VISIBLE);
            }
    	} else {
    		if (loading) {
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
     * Called from initViews and on each tab click. Both account lists are collapsed before the
     * frames switch.
     */
    private void updateTabs() {
        resetAccountLists();// 切换tab时重置账户列表
        if (loginMode == 1) {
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
     * The login row is enabled only when the name passes Utils.isValid, the password passes
     * Utils.isValidPassword and, if the code row is shown, the code passes Utils.isValid as well.
     * Example: with the row GONE and an empty code field, a valid name and password enable it.
     * This is recomputed only from afterTextChanged and initViews, so showing the code row does
     * not by itself change the button.
     */
    private void updateNormalLoginButton() {
        String username = usernameEdit.getEditableText().toString();
        String password = passwordEdit.getEditableText().toString();
        String verifycode = verifycodeEdit.getEditableText().toString();
        int vclVisible = verifycodeLayout.getVisibility();
        if (Utils.isValid(username) && Utils.isValidPassword(password) && (vclVisible == View.GONE
                || Utils.isValid(verifycode))) {
            loginLayout.setEnabled(true);
        } else {
            loginLayout.setEnabled(false);
        }
    }

    /**
     * Same rule for the phone tab; the number is checked with Utils.isValid, not with a
     * phone-specific test.
     */
    private void updatePhoneLoginButton() {
        String phone = phoneEdit.getEditableText().toString();
        String password = phonePasswordEdit.getEditableText().toString();
        String verifycode = phoneVerifycodeEdit.getEditableText().toString();
        int vclVisible = phoneVerifycodeLayout.getVisibility();
        if (Utils.isValid(phone) && Utils.isValidPassword(password) && (vclVisible == View.GONE
                || Utils.isValid(verifycode))) {
            phoneLoginLayout.setEnabled(true);
        } else {
            phoneLoginLayout.setEnabled(false);
        }
    }

    /**
     * Called at start-up, on pause, on tab switches and on each submit. Both toggles return to the
     * left arrow and both lists are hidden.
     */
    final void resetAccountLists() {
        normalAccountToggle.setBackgroundResource(R.drawable.sapi_login_left_arrow);
        normalAccountList.setVisibility(View.GONE);
        
        phoneAccountToggle.setBackgroundResource(R.drawable.sapi_login_left_arrow);
        phoneAccountList.setVisibility(View.GONE);
    }

    @Override
    protected final void initViews() {
        super.initViews();

        setBtnText(R.string.sapi_back, R.string.sapi_regist);
        setBtnVisibility(View.VISIBLE, View.VISIBLE);
		setTitleText(R.string.sapi_login_baidu_account);

        /**
         * sapi_login_normal_frame 按用户名登录
         */
        normalLoginTab = (Button)findViewById(R.id.normal_login_tab);
        normalLoginTab.setOnClickListener(this);
        phoneLoginTab = (Button)findViewById(R.id.phone_login_tab);
        phoneLoginTab.setOnClickListener(this);

        phoneFrame = (ScrollView)findViewById(R.id.phone_frame);
        normalFrame = (ScrollView)findViewById(R.id.normal_frame);

        normalWorkLayout = (LinearLayout) findViewById(R.id.worklayout);
        normalTip = (LinearLayout) findViewById(R.id.normal_tip);
        normalErrorText = (TextView)findViewById(R.id.error_text);

        // 用户名
        usernameEdit = (EditText)findViewById(R.id.username);
        usernameEdit.addTextChangedListener(this);
        usernameEdit.setOnFocusChangeListener(this);

        // 密码
        passwordEdit = (EditText)findViewById(R.id.password);
        // With long-click disabled, a long press on the password field does not open text
        // selection or the copy and paste menu.
        passwordEdit.setLongClickable(false);
        passwordEdit.addTextChangedListener(this);
        passwordEdit.setOnFocusChangeListener(this);

        // 验证码
        verifycodeEdit = (EditText)findViewById(R.id.verifycode);
        verifycodeEdit.addTextChangedListener(this);
        verifycodeImage = (ImageView)findViewById(R.id.verifycodeImg);

        clearPasswordButton = (Button)findViewById(R.id.clear_password);
        clearPasswordButton.setOnClickListener(this);
        clearUsernameButton = (Button)findViewById(R.id.clear_username);
        clearUsernameButton.setOnClickListener(this);

        usernameLayout = (RelativeLayout)findViewById(R.id.username_layout);
        passwordLayout = (RelativeLayout)findViewById(R.id.password_layout);
        verifycodeLayout = (RelativeLayout)findViewById(R.id.verifycode_layout);

        changeVerifycodeButton = (Button) findViewById(R.id.change_verifycode);
        changeVerifycodeButton.setOnClickListener(this);
        forgetPasswordButton = (Button) findViewById(R.id.forget_password);
        forgetPasswordButton.setOnClickListener(this);

        loginText = (TextView)findViewById(R.id.login_text);
        loginLayout = (RelativeLayout)findViewById(R.id.login);
        loginLayout.setOnClickListener(this);
        loadingImage = (ImageView)findViewById(R.id.loading);
        // The spinner frames are the ImageView's background. The layout has to give it an
        // animation-list drawable, or this cast fails; the three other spinners below rely on the
        // same rule.
        loadingAnimation = (AnimationDrawable)loadingImage.getBackground();

        /**
         * verifycode loading
         */
        verifyLoadingImage = (ImageView)findViewById(R.id.verify_loading);
        verifyLoadingAnimation = (AnimationDrawable)verifyLoadingImage.getBackground();
        
        /**
         * 第三方登录
         */
        socialWaysGrid = (GridView)findViewById(R.id.sapi_social_ways);

        normalAccountList = (LinearLayout) findViewById(R.id.sapi_login_display_account_list_normal);
        normalAccountToggle = (Button) findViewById(R.id.sapi_login_show_display_normal_account);
        normalAccountToggle.setOnClickListener(this);

        LogUtil.e("ww", "3");
        /**
         * sapi_login_phone_frame段
         */
        phoneWorkLayout = (LinearLayout)findViewById(R.id.phone_worklayout);
        phoneTip = (LinearLayout) findViewById(R.id.phone_tip);
        phoneErrorText = (TextView)findViewById(R.id.phone_error_text);

        phoneEdit = (EditText)findViewById(R.id.phone);
        // The phone field accepts numeric input only.
        phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneEdit.addTextChangedListener(this);
        phoneEdit.setOnFocusChangeListener(this);

        phonePasswordEdit = (EditText)findViewById(R.id.phone_password);
        phonePasswordEdit.addTextChangedListener(this);
        phonePasswordEdit.setOnFocusChangeListener(this);

        phoneVerifycodeEdit = (EditText)findViewById(R.id.phone_verifycode);
        phoneVerifycodeEdit.addTextChangedListener(this);
        phoneVerifycodeImage = (ImageView)findViewById(R.id.phone_verifycodeImg);

        phoneClearPasswordButton = (Button)findViewById(R.id.phone_clear_password);
        phoneClearPasswordButton.setOnClickListener(this);
        clearPhoneButton = (Button) findViewById(R.id.clear_phone);
        clearPhoneButton.setOnClickListener(this);

        phoneLayout = (RelativeLayout)findViewById(R.id.phone_layout);
        phonePasswordLayout = (RelativeLayout)findViewById(R.id.phone_password_layout);
        phoneVerifycodeLayout = (RelativeLayout)findViewById(R.id.phone_verifycode_layout);

        phoneChangeVerifycodeButton = (Button) findViewById(R.id.phone_change_verifycode);
        phoneChangeVerifycodeButton.setOnClickListener(this);
        phoneForgetPasswordButton = (Button) findViewById(R.id.phone_forget_password);
        phoneForgetPasswordButton.setOnClickListener(this);

        phoneLoginText = (TextView)findViewById(R.id.phone_login_text);
        phoneLoginLayout = (RelativeLayout)findViewById(R.id.phone_login);
        phoneLoginLayout.setOnClickListener(this);

        phoneLoadingImage = (ImageView)findViewById(R.id.phone_loading);
        phoneLoadingAnimation = (AnimationDrawable)phoneLoadingImage.getBackground();
        
        /**
         * phone verifycode loading
         */
        phoneVerifyLoadingImage = (ImageView)findViewById(R.id.phone_verify_loading);
        phoneVerifyLoadingAnimation = (AnimationDrawable)phoneVerifyLoadingImage.getBackground();
        
        /**
         * 第三方登录
         */
        phoneSocialWaysGrid = (GridView)findViewById(R.id.sapi_phone_social_ways);

        phoneAccountList = (LinearLayout) findViewById(R.id.sapi_login_display_account_list_phone);
        phoneAccountToggle = (Button) findViewById(R.id.sapi_login_show_display_phone_account);
        phoneAccountToggle.setOnClickListener(this);

        LogUtil.e("ww", "4");
        /**
         * dynamic link
         */
        dynamicLinkText = (TextView) findViewById(R.id.sapi_login_tv_dynamic_link);
        dynamicLinkText.setOnClickListener(this);

        LogUtil.e("ww", "5");
        /**
         * init
         */
        updateTabs();
        showError(true, false, 0);
        showError(false, false, 0);
        setVerifycodeVisible(true, false);// 默认不显示验证码
        setVerifycodeVisible(false, false);
        setLoadingAnimation(true, false);
        setLoadingAnimation(false, false);
        updateNormalLoginButton();
        updatePhoneLoginButton();
        setVerifyImgLoading(true, false);
        setVerifyImgLoading(false, false);
        
        /**
         * 初始化第三方登录
         */
		socialItems = new ArrayList<HashMap<String, Object>>(); 
		HashMap<String, Object> map = new HashMap<String, Object>(); 
		map.put("ItemID", "QQ"); 
		map.put("ItemImage", R.drawable.sapi_social_icon_qq); 
		map.put("ItemText", "QQ"); 
		HashMap<String, Object> mapWeibo = new HashMap<String, Object>(); 
		mapWeibo.put("ItemID", "Sina_Weibo");
		mapWeibo.put("ItemImage", R.drawable.sapi_social_icon_sinaweibo); 
		mapWeibo.put("ItemText", "新浪微博"); 
		HashMap<String, Object> renrenMap = new HashMap<String, Object>(); 
		renrenMap.put("ItemID", "Renren");
		renrenMap.put("ItemImage", R.drawable.sapi_social_icon_renren); 
		renrenMap.put("ItemText", "人人网");
		HashMap<String, Object> deviceMap = new HashMap<String, Object>(); 
		deviceMap.put("ItemID", "Device");
		deviceMap.put("ItemImage", R.drawable.sapi_social_icon_device); 
		deviceMap.put("ItemText", "设备号登录");
		HashMap<String, Object> qrMap = new HashMap<String, Object>(); 
		qrMap.put("ItemID", "Two_D_BarCodeMap");
		qrMap.put("ItemImage", R.drawable.sapi_social_icon_qr); 
		qrMap.put("ItemText", "二维码登录");
		socialItems.add(mapWeibo);
		socialItems.add(renrenMap);
		socialItems.add(map);
		socialItems.add(qrMap);
		if (SapiHelper.getInstance().isShowDevice()) {
			socialItems.add(deviceMap);
		}
		// Both grids share this list and use this activity as listener, so a position means the
		// same item in either tab.
		socialWaysGrid.setOnItemClickListener(this);
		phoneSocialWaysGrid.setOnItemClickListener(this);
		
		if(socialItems != null && socialItems.size() > 0) {
			// The same list is bound to each grid, with image and text mapped onto the cell's two
			// views.
			socialWaysGrid.setAdapter(new com.baidu.sapi2.ui.a.a_2(
					LoginActivity.this, socialItems,
					R.layout.layout_sapi_social_item,
					new String[] { "ItemImage", "ItemText" },
					new int[] { R.id.sapi_social_item_image, R.id.sapi_social_item_text}));
			phoneSocialWaysGrid.setAdapter(new com.baidu.sapi2.ui.a.a_2(
					LoginActivity.this, socialItems,
					R.layout.layout_sapi_social_item,
					new String[] { "ItemImage", "ItemText" },
					new int[] { R.id.sapi_social_item_image, R.id.sapi_social_item_text}));
		}
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s == usernameEdit.getEditableText()) {
            clearSpaces(usernameEdit, s);
            String username = s == null ? "" : s.toString();
            updateNormalLoginButton();
        } else if (s == passwordEdit.getEditableText()) {
            clearSpaces(passwordEdit, s);
            String password = s == null ? "" : s.toString();
            password = password.replace(" ", "");
            updateNormalLoginButton();
        } else if (s == verifycodeEdit.getEditableText()) {
            clearSpaces(verifycodeEdit, s);
            updateNormalLoginButton();
        } else if (s == phoneEdit.getEditableText()) {
            clearSpaces(phoneEdit, s);
            String username = s == null ? "" : s.toString();
            updatePhoneLoginButton();
        } else if (s == phonePasswordEdit.getEditableText()) {
            clearSpaces(phonePasswordEdit, s);
            String password = s == null ? "" : s.toString();
            updatePhoneLoginButton();
        } else if (s == phoneVerifycodeEdit.getEditableText()) {
            clearSpaces(phoneVerifycodeEdit, s);
            updatePhoneLoginButton();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 uses lastResponse for uid, email, auth and weakpass. lastResponse is
        // never assigned in this class, so those fields are left null while it is unset.
        if (requestCode == 2) {
        	// On RESULT_OK the password typed in the active tab is added, because the returned
        	// extras only supply username, bduss, ptoken and stoken. getExtras is used without a
        	// null check, so an OK result must carry extras.
        	if (resultCode == RESULT_OK) {
                LoginResponse res = lastResponse;
                Bundle regData = data.getExtras();
                
                Bundle bundle = new Bundle();
                bundle.putString("username", regData.getString("username"));
                if (loginMode == 1) {
                    bundle.putString("password", passwordEdit.getEditableText().toString());
                } else {
                	bundle.putString("password", phonePasswordEdit.getEditableText().toString());
                }
                bundle.putString("uid", res == null ? null : res.mUid);
                bundle.putString("bduss", regData.getString("bduss"));
                bundle.putString("email", res == null ? null : res.mEmail);
                bundle.putString("ptoken", regData.getString("ptoken"));
                bundle.putString("stoken", regData.getString("stoken"));
                bundle.putString("auth", res == null ? null : res.mAuth);
                bundle.putString("weakpass", res == null ? null : "" + res.mWeakPass);
                
                // The bundle built above is added to the returned data, on top of the extras it
                // arrived with.
                data.putExtras(bundle);
                
                setResult(RESULT_OK, data);
            	finish();

            } else if (resultCode == RESULT_CANCELED && lastResponse != null) {
            	
            	// On RESULT_CANCELED with an earlier login response, this reports RESULT_OK to the
            	// caller, using the tokens
            	// from lastResponse together with the password currently typed in the active tab.
            	LoginResponse res = lastResponse;
            	Intent intent = new Intent();
                
                Bundle bundle = new Bundle();
                if (loginMode == 1) {
                    bundle.putString("password", passwordEdit.getEditableText().toString());
                } else {
                	bundle.putString("password", phonePasswordEdit.getEditableText().toString());
                }
                bundle.putString("uid", res.mUid);
                bundle.putString("bduss", res.mBduss);
                bundle.putString("email", res.mEmail);
                bundle.putString("ptoken", res.mPtoken);
                bundle.putString("stoken", res.mStoken);
                bundle.putString("auth", res.mAuth);
                bundle.putString("weakpass", "" + res.mWeakPass);
                
            	intent.putExtras(bundle);
            	setResult(RESULT_OK, intent);
            	finish();
            }
        } else if (requestCode == 1) {
        	// An OK result under code 1 is repackaged with the five values it returned. The other
        	// result keys are also present, with uid, email, auth and weakpass set to null.
        	if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();

                String username = bundle.getString("username");
                String password = bundle.getString("password");
                String bduss = bundle.getString("bduss");
                String ptoken = bundle.getString("ptoken");
                String stoken = bundle.getString("stoken");

            	Intent intent = new Intent();
                
                Bundle regData = new Bundle();
                regData.putString("username", username);
                regData.putString("password", password);
                regData.putString("uid", null);
                regData.putString("bduss", bduss);
                regData.putString("email", null);
                regData.putString("ptoken", ptoken);
                regData.putString("stoken", stoken);
                regData.putString("auth", null);
                regData.putString("weakpass", null);
            	
            	intent.putExtras(regData);
                setResult(RESULT_OK, intent);
                finish();
        	}
        } else if (requestCode == 3) {
        	// ssoHandler receives code-3 results here and again in the forwarding below. Any OK
        	// under code 3 closes this screen with an empty OK result.
        	if (ssoHandler != null) {
        		ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        	if (resultCode == RESULT_OK) {
        		setResult(RESULT_OK, new Intent());
                finish();
        	}
        } else if(requestCode == 4 && resultCode == RESULT_OK) {
			setResult(RESULT_OK, new Intent());
			finish();
        }
        // Every result, whatever its code, is passed on to the Weibo and Tencent SDK objects once
        // they exist, because both take their results through this call.
        if (ssoHandler != null) {
    		ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        if( tencent != null) {
    		tencent.onActivityResult(requestCode, resultCode, data);
    	} 
    }

    // 按返回键时返回结果码10002
    @Override
	public void onBackPressed() {
    	// setResult runs before finish, so the caller receives 10002 rather than a cancelled
    	// result.
    	LogUtil.d("OO", "back key");
    	setResult(10002);
        finish();
    	super.onBackPressed();
	}

	@Override
    public void onClick(View v) {
    	// The base class sees each click first; the id chain below then handles this screen's own
    	// views.
    	super.onClick(v);
        if (v.getId() == R.id.normal_login_tab) {
            // login mode
            loginMode = 1;
            updateTabs();
        } else if (v.getId() == R.id.phone_login_tab) {
            // login mode
            loginMode = 2;
            updateTabs();
        } else if (v.getId() == R.id.login) {
            // 先重置一遍
            resetAccountLists();
            String username = usernameEdit.getEditableText().toString();
            
            String password = passwordEdit.getEditableText().toString();
            String verifycode = verifycodeEdit.getEditableText().toString();
            String vcode = (this).normalVcode;

            // A name that contains @ but fails Utils.isValidEmail is not sent. Instead a message
            // is posted to handler, with arg1 set to 1 here and to 0 in the phone branch.
            if (Utils.isValid(username) && username.contains("@")
                    && !Utils.isValidEmail(username)) { // 含@但不是合法邮箱
            	handler.sendMessage(handler.obtainMessage(1, 1, 1, null));
            } else {
                // Only one request runs at a time: a running one is cancelled before the new
                // callback is created.
                if (loginInProgress) {
                	SapiHelper.getInstance().cancelRequest();
                }
                normalLoginCallback = new LoginCallback(this, true);
                
                // The two verification values travel together: both are sent while a code string
                // is held, and both are null otherwise. The second argument is false here and true
                // in the phone branch. The busy state is entered only when login reports that the
                // request started.
                if (SapiHelper.getInstance().login(normalLoginCallback, false, 
                		username, password, Utils.isValid(vcode) ? vcode : null, Utils.isValid(vcode) ?  verifycode : null, 
                		false, normalAccount)) {
                	showError(true, false, 0);
                	resetInputBackgrounds(true);
                	setLoggingIn(true, true);
                }
            }
        } else if (v.getId() == R.id.phone_login) {
            // 先重置一遍
            resetAccountLists();
            String username = phoneEdit.getEditableText().toString();
            String password = phonePasswordEdit.getEditableText().toString();
            String verifycode = phoneVerifycodeEdit.getEditableText().toString();
            String vcode = (this).phoneVcode;

            // Same @ check as the username branch, using Utils.isValidPhone.
            if (Utils.isValid(username) && username.contains("@")
                    && !Utils.isValidPhone(username)) {
            	handler.sendMessage(handler.obtainMessage(1, 0, 1, null));
            } else {
            	if (loginInProgress) {
                	SapiHelper.getInstance().cancelRequest();
                }
                normalLoginCallback = new LoginCallback(this, false);
            	if (SapiHelper.getInstance().login(normalLoginCallback, true, 
                		username, password, Utils.isValid(vcode) ? vcode : null, Utils.isValid(vcode) ?  verifycode : null, 
                		false, phoneAccount)) {
                	showError(false, false, 0);
                	resetInputBackgrounds(false);
                	setLoggingIn(false, true);
                	
                	phoneEdit.clearFocus();
                    phonePasswordEdit.clearFocus();
                    phoneVerifycodeEdit.clearFocus();
                }
            }
        } else if (v.getId() == R.id.clear_password) {
            // Clearing a field fires afterTextChanged, which re-evaluates that tab's login button.
            passwordEdit.setText("");
        } else if (v.getId() == R.id.phone_clear_password) {
            phonePasswordEdit.setText("");
        } else if (v.getId() == R.id.clear_username) {
            usernameEdit.setText("");
        } else if (v.getId() == R.id.clear_phone) {
            phoneEdit.setText("");
        } else if (v.getId() == R.id.change_verifycode) {
            // Requests a new image with the tab's current code string, which is null if no code
            // has been issued or the row was hidden.
            loadVerifyImage(true, normalVcode);
        } else if (v.getId() == R.id.phone_change_verifycode) {
            loadVerifyImage(false, phoneVcode);
        } else if (v.getId() == R.id.forget_password) {
        	// Both forget-password buttons open ForgetPwdActivity with the same url extra and do
        	// not wait for a result.
        	Intent intent = new Intent(this, ForgetPwdActivity.class);
			intent.putExtra("url","http://wappass.baidu.com/passport/getpass?adapter=apps");
			startActivity(intent);
        } else if (v.getId() == R.id.phone_forget_password) {
        	Intent intent = new Intent(this, ForgetPwdActivity.class);
			intent.putExtra("url","http://wappass.baidu.com/passport/getpass?adapter=apps");
			startActivity(intent);
        } else if (v.getId() == R.id.sapi_login_tv_dynamic_link) {
			Intent intent = new Intent(this, DynamicLoginActivity.class);
			// The phone number currently typed is passed along, and it may be empty.
			intent.putExtra("phone", phoneEdit.getText().toString());
			startActivity(intent);
		} else if (v.getId() == R.id.sapi_login_show_display_normal_account) {
			// A shown list is hidden and its arrow turned left. For a hidden list this branch only
			// switches the arrow to down and leaves the list's visibility unchanged.
			if (normalAccountList.getVisibility() == View.VISIBLE) {
				normalAccountList.setVisibility(View.GONE);
				normalAccountToggle.setBackgroundResource(R.drawable.sapi_login_left_arrow);
			} else {
				normalAccountToggle.setBackgroundResource(R.drawable.sapi_login_down_arrow);
			}
		} else if (v.getId() == R.id.sapi_login_show_display_phone_account) {
			if (phoneAccountList.getVisibility() == View.VISIBLE) {
				phoneAccountList.setVisibility(View.GONE);
				phoneAccountToggle.setBackgroundResource(R.drawable.sapi_login_left_arrow);
			} else {
				phoneAccountToggle.setBackgroundResource(R.drawable.sapi_login_down_arrow);
			}
		} 
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initViews, which looks up every view from this layout.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_sapi_login);
        initViews();

        resetAccountLists();
        
        // 异步加载已保存的账户
        AccountAPI.getInstance(this).asyncGetAccounts(new NormalAccountsCallback(this), AccountType.NORMAL);
        AccountAPI.getInstance(this).asyncGetAccounts(new PhoneAccountsCallback(this), AccountType.PHONE);
        
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both error tips are hidden, and the work layouts get their top margin back.
        showError(true, false, 0);
        showError(false, false, 0);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == R.id.username) {
            if (hasFocus) {
                Editable s = usernameEdit.getEditableText();
                String username = s == null ? "" : s.toString();
            }
        } else if (v.getId() == R.id.password) {
            if (hasFocus) {
                Editable s = passwordEdit.getEditableText();
                String password = s == null ? "" : s.toString();
            }
        } else if (v.getId() == R.id.phone) {
            if (hasFocus) {
                Editable s = phoneEdit.getEditableText();
                String username = s == null ? "" : s.toString();
            }
        } else if (v.getId() == R.id.phone_password) {
            if (hasFocus) {
                Editable s = phonePasswordEdit.getEditableText();
                String password = s == null ? "" : s.toString();
            }

        }
    }

    // 登录或加载验证码时按返回键，取消请求
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back during a login or an image fetch cancels the request and returns true, so the
        // screen stays open. Both the busy state and the image spinner are cleared for the tab in
        // loginMode. Any other key, or back while idle, goes to the superclass's default handling.
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && (loginInProgress || verifyImgLoading)) {
            SapiHelper.getInstance().cancelRequest();
            setLoggingIn(loginMode == 1, false);
            setVerifyImgLoading(loginMode == 1, false);
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

	@Override
	protected void onPause() {
		super.onPause();
		// Open account lists are collapsed whenever the screen leaves the foreground.
		// StatService.onPause here pairs with StatService.onResume in onResume.
		resetAccountLists();
		StatService.onPause(this);
	}

	@Override
    protected void onResume() {
        super.onResume();

        // If BDAccountManager reports a logged-in account when the screen returns to the
        // foreground, it closes without setting a result here.
        if (BDAccountManager.getInstance().isLogin()) {
            finish();
        }

        StatService.onResume(this);
        
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // The intent is built up front, but only the Renren and default branches use it, both with
        // request code 3.
        Intent socialIntent = new Intent(this, SocialLoginAcitivity.class);
		switch (position) {
		case 0:{
			// Weibo login runs through SsoHandler with a WeiboLoginListener bound to this
			// activity; activity results reach it through the forwarding in onActivityResult.
			Weibo mWeibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://www.baidu.com");
			ssoHandler = new SsoHandler(this, mWeibo);
			ssoHandler.authorize(new WeiboLoginListener(this));
			}
			break;
		case 1:
			socialIntent.putExtra("sapi_social_type", SocialType.RENREN.getType());
			startActivityForResult(socialIntent, 3);
			break;
		case 2:
			//QQ登錄
			tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
			// An invalid session starts a Tencent login with the listed permission scope and a
			// QQLoginListener bound to this activity. A valid session is logged out instead, with
			// no login started.
			if (!tencent.isSessionValid()) { // token无效，重新走登录流程
				QQLoginListener qqListener = new QQLoginListener(this, (byte) 0);
				tencent.login(this,"get_user_info,get_simple_userinfo,get_user_profile", qqListener); 
			} else{
				tencent.logout(this); 
			}
			break;
		case 3:
			// The scanner is launched with request code 4, and an OK from it finishes this screen.
			Intent intent = new Intent(this, CaptureActivity.class);
			intent.putExtra("Sapi_capture_type", "Sapi_capture_type_to_app");
	    	startActivityForResult(intent, 4);
			break;
		case 4: //设备登录
    		// createLoadingDialog is inherited and fills loadingDialog, which is shown before the
    		// device login request starts; DeviceLoginCallback receives this activity.
    		createLoadingDialog();
    		loadingDialog.show();
    		SapiHelper.getInstance().deviceLoginAndReg(new DeviceLoginCallback(this));
    		break;
		default:
			socialIntent.putExtra("sapi_social_type", SocialType.UNKNOWN.getType());
			startActivityForResult(socialIntent, 3);
			break;
		}
    }
}
