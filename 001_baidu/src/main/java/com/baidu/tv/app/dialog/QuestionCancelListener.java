/*
 * Cancel-button handler for QuestionDialog: dismisses the dialog first, then forwards the click to
 * the negative listener if one was given.
 */
package com.baidu.tv.app.dialog;

import android.view.View;

class QuestionCancelListener implements View.OnClickListener {
  final QuestionDialog dialog;

  QuestionCancelListener(QuestionDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.dismiss();
    if (dialog.negativeListener != null) {
      dialog.negativeListener.onClick(view);
    }
  }

}
