/*
 * Shows a confirmation dialog over an otherwise empty, transparent activity. onCreate sets a
 * full-screen transparent layout as content and immediately opens the dialog, whose positive and
 * negative listeners both receive this activity. close dismisses the custom dialog tied to this
 * activity and then finishes the activity.
 */
package com.baidu.tv.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.tv.app.dialog.AlertDialogBuilder;
import com.baidu.tv.app.dialog.CustomAlertDialog;

public class AlertDialogActivity extends FragmentActivity {

    protected void showLoginConfirmDialog()
    {
        // The message is a fixed string; the two buttons use the platform's standard OK and Cancel
        // labels.
        AlertDialogBuilder alertDialog = new AlertDialogBuilder( this );
        alertDialog.setMessage(
                "\u662f\u5426\u8ba9web app\u767b\u5f55" );
        alertDialog.setPositiveButton( android.R.string.ok,
                new AllowLoginYesClickListener( this ) );
        alertDialog.setNegativeButton( android.R.string.cancel,
                new AllowLoginNoClickListener( this ) );
        alertDialog.show();
    }

    public void close()
    {
        // The dialog is dismissed before the activity finishes.
        CustomAlertDialog.dismiss( this );
        this.finish();
    }

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        final LinearLayout layout = new LinearLayout( this );
        layout.setLayoutParams( new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ) );
        layout.setBackgroundColor( Color.TRANSPARENT );
        setContentView( layout );
        showLoginConfirmDialog();
    }
}
