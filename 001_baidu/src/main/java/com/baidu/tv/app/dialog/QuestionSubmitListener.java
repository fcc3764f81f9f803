/*
 * Confirm-button handler for QuestionDialog: dismisses the dialog, then forwards the click to the
 * positive listener when one exists.
 */
package com.baidu.tv.app.dialog;

import android.view.View;

class QuestionSubmitListener implements View.OnClickListener {
  final QuestionDialog dialog;

  QuestionSubmitListener(QuestionDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.dismiss();
    if (dialog.positiveListener != null) {
      dialog.positiveListener.onClick(view);
    }
  }

}
