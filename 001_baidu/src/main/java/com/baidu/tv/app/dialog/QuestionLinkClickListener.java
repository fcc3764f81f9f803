/*
 * Click handler for the dialog's link: builds an AboutDialog for a fixed notice page and shows it
 * over the dialog's host activity.
 */
package com.baidu.tv.app.dialog;

import android.view.View;

class QuestionLinkClickListener implements View.OnClickListener {
  final QuestionDialog dialog;

  QuestionLinkClickListener(QuestionDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    AboutDialog about = new AboutDialog("http://portal.example/assets/notice/duty.html");
    about.show(dialog.getActivity());
  }

}
