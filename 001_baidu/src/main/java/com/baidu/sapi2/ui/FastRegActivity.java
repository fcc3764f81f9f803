/*
 * Runs a one-tap registration. After the user accepts the terms, the device sends a fixed-text
 * SMS, a 30-second timer starts, and the same text is submitted to the account service. timedOut
 * is the shared state: true means no attempt is pending. onRegClick sets it to false, and
 * cancelTimer sets it back to true. onCreate must bind the views in initViews before setupViews
 * creates the progress dialog that onRegClick shows.
 */
package com.baidu.sapi2.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.sapi2.AccountService;
import com.baidu.sapi2.resource.LayoutIds;
import com.baidu.sapi2.resource.StringRes;
import com.baidu.sapi2.resource.ViewIds;

import java.util.Timer;

/**
 * 一键注册：通过发送短信进行快速注册
 * 
 */
@SuppressLint("NewApi")
public class FastRegActivity extends TitleActivity {
    private Button regButton;
    private CheckBox rulesCheckBox;
    private TextView rulesText;
    /**
     * Holds the SMS text that is both sent and submitted. It is rebuilt only while timedOut is
     * true, so repeated clicks during a pending attempt reuse the same text.
     */
    private String smsContent = "";
    private Timer smsTimer;
    /**
     * Starts true, so the first click builds the message.
     */
    boolean timedOut = true;

    /**
     * 传入字符串判断权限
     * 
     * @param permission
     *            权限字符串
     * @return 布尔值，是否有该权限
     * */
    private boolean hasPermission(String permission) {
        // checkCallingOrSelfPermission succeeds when either the calling process or this app holds
        // the permission.
        return PackageManager.PERMISSION_GRANTED == checkCallingOrSelfPermission(permission);
    }

    /** 刷新UI界面 */
    private void setupViews() {
        setBtnText(StringRes.sapi_back, StringRes.sapi_back);
        setBtnVisibility(View.VISIBLE, View.INVISIBLE);
        setTitleText(getString(StringRes.sapi_regist));

        initProgressDialog("注册中...");
        
        // Resets the flag so the next click rebuilds smsContent.
        timedOut = true;
    }

    /**
     * The null check is needed because smsTimer is first created only after a send succeeds.
     * Cancelling always leaves timedOut set to true.
     */
    final void cancelTimer() {
        if (smsTimer != null) {
            smsTimer.cancel();
        }
        timedOut = true;
    }

    /**
     * Built when the field is initialised, with this activity passed in.
     */
    Handler handler = new FastRegHandler(this);

    /**
     * 构造注册短信的内容
     * */
    private String getSmsContent() {
        return "YOUR_APP_ID" + "-" + "1369819177542" + "," + "点击发送直接注册";
    }

    // 点击注册需要发送报文的接口
    final void onRegClick() {
        // 若检测到用户没有选中checkBox，则颁发一个toast告示
        if (!rulesCheckBox.isChecked()) {
            Toast.makeText(this, StringRes.sapi_FastReg_not_agree_rules, Toast.LENGTH_SHORT).show();
        } else {
            // Rebuilds the content only when no attempt is pending.
            if (timedOut) {
                smsContent = getSmsContent();
            }
            // Order: send the SMS, schedule SmsTimeoutTask after 30000 ms (30 s), mark the attempt
            // pending, show the dialog, then submit. Because timedOut was just set to false,
            // submitFastReg goes on to call the service on this path.
            if (canSendSms()) {
                sendRegSms();
                smsTimer = new Timer();
                smsTimer.schedule(new SmsTimeoutTask(this), 30000);
                timedOut = false;
                progressDialog.show();
                submitFastReg();
            }
        }
    }

    /**
     * 提交快速注册请求，若已超时则提示注册失败
     * */
    final void submitFastReg() {
        // When timedOut is already true, the timer is cancelled and the dialog closed with a
        // failure toast, and the service is not called.
        if (timedOut) {
            smsTimer.cancel();
            timedOut = true;
            Toast.makeText(FastRegActivity.this, StringRes.sapi_FastReg_sms_reg_error, Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
            return;

        }
        // 调用百度注册接口进行操作
        AccountService.getInstance().getFastReg(new FastRegCallback(this), smsContent);
    }

    /**
     * 发送单条注册短信
     * */
    private void sendRegSms() {
        // 百度手机注册短信接收端号码
        String desAddr = "10690195092";
        // 获得默认的短信管理类
        SmsManager smsManger = SmsManager.getDefault();
        
        // 生成一个PendingIntent， 当消息发送成功或失败的时候，会有广播由该PendingIntent来发出，本例中不关注结果
        Intent sentIntent = new Intent();
        // Request code 0 and flags 0. The broadcast fired on send success or failure is not
        // listened for here.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, sentIntent, 0);
        
        // Empty content sends nothing. The caller still starts the timer and submits anyway.
        if (!TextUtils.isEmpty(smsContent)) {
            smsManger.sendTextMessage(desAddr, null, smsContent, pendingIntent, null);
        }
    }

    /**
     * 检查是否可发送短信
     * 
     * @return
     */
    private boolean canSendSms() {
        // Returns true only for SIM_STATE_READY. A missing SEND_SMS permission, or an absent,
        // unknown or locked SIM, shows a toast and returns false. Any other SIM state returns
        // false with no message.
        boolean canSend = false;
        // 查看用户是否有发送短信的权限
        if (!hasPermission(Manifest.permission.SEND_SMS)) {
            Toast.makeText(this, StringRes.sapi_Fastreg_permission_deny, Toast.LENGTH_SHORT).show();
        } else {
            // 查看手机是否安装SIM卡
            TelephonyManager phoneManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            int simState = phoneManager.getSimState();
            switch (simState) {
                case TelephonyManager.SIM_STATE_READY:
                    canSend = true;
                    break;

                case TelephonyManager.SIM_STATE_ABSENT:
                case TelephonyManager.SIM_STATE_UNKNOWN:
                    Toast.makeText(this, StringRes.sapi_Fastreg_SIM_absent, Toast.LENGTH_SHORT).show();
                    break;

                case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                    Toast.makeText(this, StringRes.sapi_Fastreg_SIM_locked, Toast.LENGTH_SHORT).show();
                    break;

                default:
                    break;
            }
        }
        return canSend;
    }

    @Override
    protected void initViews() {
        super.initViews();

        // 获得注册短信按钮
        regButton = (Button) findViewById(ViewIds.sapi_fastreg_bt_reg);

        // 获得百度条款CheckBox和TextView
        rulesCheckBox = (CheckBox) findViewById(ViewIds.sapi_fastreg_cb_baidu_rules);
        rulesText = (TextView) findViewById(ViewIds.sapi_fastreg_tv_baidu_rules);

        // 注册短信按钮监听器
        regButton.setOnClickListener(new SendSmsClickListener(this));
        rulesText.setOnClickListener(new RulesClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置所显示的视图界面
        setContentView(LayoutIds.layout_sapi_fastreg);
        initViews();
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
