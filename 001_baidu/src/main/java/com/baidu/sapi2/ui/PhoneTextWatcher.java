package com.baidu.sapi2.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.baidu.sapi2.SapiUtil;

/**
 * Shows the phone clear button and allows sending for a code once a number is typed.
 */
class PhoneTextWatcher implements TextWatcher {

    final DynamicLoginActivity activity;

    PhoneTextWatcher(DynamicLoginActivity activity) {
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
        activity.phoneClearButton.setVisibility(typed ? View.VISIBLE : View.GONE);
        activity.sendSmsButton.setEnabled(typed);
    }
}
