/*
 * Untitled dialog fragment whose view is a layout holding a QR code image for a fixed feedback
 * page address. An instance shows itself through show(Context), which swaps out any fragment
 * tagged "FeedbackDialog" in a back-stack transaction. The static dismiss removes the fragment
 * under that same tag.
 */
package com.baidu.tv.app.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.tv.app.R;
import com.baidu.tv.app.oauth.QRCodeUtil;

@SuppressLint("ValidFragment")
public class FeedbackDialog extends DialogFragment{

  /**
   * Public no-argument constructor, which the fragment framework needs in order to re-create the
   * dialog.
   */
  @SuppressLint("ValidFragment")
  public FeedbackDialog(){
    
  }
  
  public static void dismiss(FragmentActivity activity) {
    FragmentManager manager = activity.getSupportFragmentManager();
    FragmentTransaction transaction = manager.beginTransaction();
    Fragment prev = manager.findFragmentByTag("FeedbackDialog");
    if (prev != null) {
      transaction.remove(prev);
    }

    transaction.commit();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Set in onCreate, before the dialog is built, so the window has no title bar.
    setStyle(DialogFragment.STYLE_NO_TITLE, 0);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated with a null parent, so no container supplies layout parameters for the root view.
    View view = inflater.inflate(R.layout.custom_feedback_alertdialog, null);
    ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
    imageView.setImageBitmap(QRCodeUtil.getQRCodeBitmap("http://portal.example/assets/notice/feedback.html", 300, 300));
    return view;
  }
  
  public void show(Context context){
    // Precondition: context must be a FragmentActivity, or this cast throws ClassCastException.
    FragmentActivity activity = (FragmentActivity) context;
    FragmentManager manager = activity.getSupportFragmentManager();
    FragmentTransaction transaction = manager.beginTransaction();

    Fragment prev = manager.findFragmentByTag("FeedbackDialog");
    if (prev != null) {
      transaction.remove(prev);
    }

    transaction.addToBackStack(null);

    show(transaction, "FeedbackDialog");
  }

}
