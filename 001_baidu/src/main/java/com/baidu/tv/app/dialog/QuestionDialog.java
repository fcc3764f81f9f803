/*
 * Untitled dialog fragment with a message, a QR code image, an underlined link and two buttons.
 * newInstance stores the texts in the argument bundle, and keeps the two click listeners and a
 * default QR address as fields. onCreateView reads these values and wires the button, link and
 * focus handlers. Each handler holds this dialog and reads its package-level fields.
 * QuestionDialogBuilder creates the dialog and shows it under the "questionDialog" tag.
 */
package com.baidu.tv.app.dialog;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.tv.app.R;
import com.baidu.tv.app.oauth.QRCodeUtil;

/**
 * Dialog with a message, a QR code, a link and two buttons.
 */
public final class QuestionDialog extends DialogFragment {

  /**
   * Address the QR code encodes; it starts at the default set by newInstance and can be replaced
   * by setImageUrl before the view is created.
   */
  private String imageUrl;
  View.OnClickListener positiveListener;
  View.OnClickListener negativeListener;
  /**
   * Assigned in onCreateView and read by QuestionLinkFocusListener to recolor the link, so it is
   * null until the view exists.
   */
  TextView copyrightLink;

  static QuestionDialog newInstance(String title, String message, String positiveButtonText,
      View.OnClickListener positiveButtonListener, String negativeButtonText,
      View.OnClickListener negativeButtonListener) {
    QuestionDialog dialog = new QuestionDialog();
    Bundle args = new Bundle();

    args.putString("title", title);
    args.putString("message", message);
    args.putString("positiveButtonText", positiveButtonText);
    args.putString("negativeButtonText", negativeButtonText);
    dialog.setArguments(args);
    dialog.positiveListener = positiveButtonListener;
    dialog.negativeListener = negativeButtonListener;
    dialog.imageUrl = "https://portal.example/m/";
    return dialog;
  }

  public static void dismiss(FragmentActivity activity) {
    FragmentManager manager = activity.getSupportFragmentManager();
    FragmentTransaction transaction = manager.beginTransaction();
    Fragment prev = manager.findFragmentByTag("questionDialog");
    if (prev != null) {
      transaction.remove(prev);
    }

    // Unlike the other dismiss helpers here, this one commits allowing state loss, so it does not
    // throw when called after the activity has saved its state.
    transaction.commitAllowingStateLoss();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NO_TITLE, 0);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    Bundle arguments = this.getArguments();
    View view = inflater.inflate(R.layout.copyright_alert_dialog, null);
    TextView message = (TextView) view.findViewById(R.id.message);
    message.setText(arguments.getString("message"));
    ImageView imageView = (ImageView) view.findViewById(R.id.qrimage);
    // The QR image is generated here, so a URL set after the view is built has no effect until the
    // view is re-created.
    imageView.setImageBitmap(QRCodeUtil.getQRCodeBitmap(imageUrl, 400, 400));
    Button confirm = (Button) view.findViewById(R.id.submit_btn);
    confirm.setText(arguments.getString("positiveButtonText"));

    confirm.setOnClickListener(new QuestionSubmitListener(this));
    copyrightLink = (TextView)view.findViewById(R.id.copyright_link);
    // setFlags replaces all of the paint's flags, leaving only the underline flag set.
    copyrightLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    copyrightLink.setFocusable(true);
    copyrightLink.setClickable(true);
    copyrightLink.setOnFocusChangeListener(new QuestionLinkFocusListener(this));
    copyrightLink.setOnClickListener(new QuestionLinkClickListener(this));
    Button cancel = (Button) view.findViewById(R.id.cancel_btn);
    cancel.setText(arguments.getString("negativeButtonText"));

    cancel.setOnClickListener(new QuestionCancelListener(this));

    return view;
  }

  public void setImageUrl(String url) {
    imageUrl = url;
  }
}
