/*
 * Recolors the dialog's link whenever its focus changes: a fixed highlight color while focused and
 * white otherwise, so the focused link stands out.
 */
package com.baidu.tv.app.dialog;

import android.graphics.Color;
import android.view.View;

class QuestionLinkFocusListener implements View.OnFocusChangeListener {
  final QuestionDialog dialog;

  QuestionLinkFocusListener(QuestionDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    if(hasFocus) {
      dialog.copyrightLink.setTextColor(Color.parseColor("#1374C0"));
    } else {
      dialog.copyrightLink.setTextColor(Color.WHITE);
    }
  }

}
