package com.baidu.sapi2.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.baidu.sapi2.SapiUtil;

/**
 * Shows the code clear button and allows logging in once a code is typed.
 */
class SmsCodeTextWatcher implements TextWatcher {

    final DynamicLoginActivity activity;

    SmsCodeTextWatcher(DynamicLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean typed = SapiUtil.isValid(s.toString());
        activity.smsCodeClearButton.setVisibility(typed ? View.VISIBLE : View.GONE);
        activity.loginLayout.setEnabled(typed);
    }
}
