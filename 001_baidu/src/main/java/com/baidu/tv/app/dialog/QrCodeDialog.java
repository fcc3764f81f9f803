/*
 * Title-less dialog that shows a message and a QR code image that QRCodeUtil builds from imageUrl.
 * create stores the texts in the arguments Bundle, keeps the listeners in fields and sets a
 * default imageUrl, which QrDialogBuilder replaces when it is given a non-empty URL. The URL must
 * be set before the view is created, because onCreateView reads it there. The dialog shares the
 * "questionDialog" tag with CustomAlertDialog, so its static dismiss removes whichever of the two
 * holds that tag.
 */
package com.baidu.tv.app.dialog;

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
import android.widget.TextView;

import com.baidu.tv.app.R;
import com.baidu.tv.app.oauth.QRCodeUtil;

/**
 * 自定义对话框（二维码）
 */
public final class QrCodeDialog extends DialogFragment{
	private String imageUrl;
	private View.OnClickListener positiveListener, negativeListener;
	
	static QrCodeDialog create(String title, String message,
			String positiveButtonText, View.OnClickListener positiveListener,
			String negativeButtonText, View.OnClickListener negativeListener) {
		QrCodeDialog f = new QrCodeDialog();

		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("message", message);
		args.putString("positiveButtonText", positiveButtonText);
		args.putString("negativeButtonText", negativeButtonText);
		f.setArguments(args);
		f.positiveListener = positiveListener;
		f.negativeListener = negativeListener;
		
		f.imageUrl = "https://app.example/m/";
		
		return f;
	}

	public static void dismiss(FragmentActivity activity) {
		FragmentManager fm = activity.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment prev = fm.findFragmentByTag("questionDialog");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.commit();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only instances made by create have arguments; without them getArguments returns null
		// here.
		Bundle bundle = getArguments();
		View view = inflater.inflate(R.layout.not_play_alert_dialog, null);

		TextView message = (TextView) view.findViewById(R.id.message);
		message.setText(bundle.getString("message"));
		
		//显示二维码图像
		ImageView qrImageView = (ImageView) view.findViewById(R.id.qrimage);
		// The bitmap is generated each time the view is created, with both size arguments set to
		// 400.
		qrImageView.setImageBitmap(QRCodeUtil.getQRCodeBitmap(this.imageUrl, 400, 400));
		return view;
	}

	//设置二维码网址
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
