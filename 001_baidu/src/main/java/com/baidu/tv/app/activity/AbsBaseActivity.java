/*
 * Base for the app's full-screen activities. onCreate sets up the window, starts the push service,
 * fetches the shared Api and restores the list of pending requests, then calls the subclass's
 * initView and initData in that order. The requests the activity is waiting on live in
 * requestList. On pause the activity is detached from the request manager, on resume it is
 * reattached for requests still running, and the list is saved across recreation. The
 * RequestListener callbacks drop finished or failed requests from the list and show error dialogs
 * for the ones it tracked. They also drive one shared progress dialog through showProgressBar.
 */
package com.baidu.tv.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.baidu.mobstat.StatService;
import com.baidu.tv.app.Cloud2TVApplication;
import com.baidu.tv.app.R;
import com.baidu.tv.app.activity.fragments.MetroFragment;
import com.baidu.tv.app.dialog.ConnectionErrorDialog;
import com.baidu.tv.app.dialog.ConnectionErrorListener;
import com.baidu.tv.app.dialog.ErrorDialogBuilder;
import com.baidu.tv.app.util.BindState;
import com.baidu.tv.api.Api;
import com.baidu.tv.cloud.CloudTvImpl;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.requestmanager.RequestListener;
import com.baidu.tv.widget.WidgetViewFactory;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;

public abstract class AbsBaseActivity extends FragmentActivity implements ConnectionErrorListener, RequestListener
{
    /**
     * Requests started by this activity and not yet reported back. The list is saved to and
     * restored from the instance state bundle under "savedStateRequestList", so Request must be
     * Parcelable.
     */
    protected ArrayList<Request> requestList;
    private boolean progressSuppressed = false;
    public Api api;
    /**
     * Static, so every instance of every subclass reads and writes the same fragment through
     * getFragment and setFragment.
     */
    private static MetroFragment fragment;
    /*
     * add a progress dialog when the processing of data
     */
    Dialog progressDialog;
    /**
     * Also static: it points at the label of the most recently created progress dialog, which
     * showProgressBar updates when a dialog is already showing.
     */
    private static TextView progressText;

    protected abstract void initData();

    protected abstract void initView();

    /*
     * constructor of progress dialog which will overlap over activity
     */
    private static Dialog createProgressDialog( Context context, String title )
    {
        // variables of progress dialog in the dictionary
        // layout/progress_dialog
        View viw = LayoutInflater.from( context ).inflate( R.layout.progress_dialog, null );
        ImageView content = (ImageView) viw.findViewById( R.id.iv_progressDialog );
        progressText = (TextView) viw.findViewById( R.id.tv_progressDialog );
        // The image's background must be an AnimationDrawable, or the cast throws; the drawable is
        // started here and handed to the dismiss listener.
        AnimationDrawable animationDrawable = (AnimationDrawable) content.getBackground();
        animationDrawable.start();
        // An empty or null title keeps whatever text the layout gives the label.
        if (!TextUtils.isEmpty( title ))
        {
            progressText.setText( title );
        }
        Dialog dialog = new Dialog( context, R.style.BaiduProgressDialog );
        dialog.setOnDismissListener( new AnimationStopDismissListener( animationDrawable ) );
        // Not cancelable, so the back key alone does not close it; showProgressBar adds its own
        // key listener afterwards.
        dialog.setCancelable( false );
        // The content area is fixed at 225 by 225 pixels.
        dialog.setContentView( viw, new LinearLayout.LayoutParams( 225, 225 ) );
        return dialog;
    }

    @Override
    public void connectionErrorDialogCancel( Request request )
    {

    }

    @Override
    public void connectionErrorDialogRetry( Request request )
    {

    }

    protected void dismissProgressDialog()
    {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.cancel();
    }

    public Api getApi()
    {
        return this.api;
    }

    public MetroFragment getFragment()
    {
        return fragment;
    }

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        // Installed before super.onCreate and before initView, so views inflated afterwards with
        // this activity's inflater pass through the widget factory.
        LayoutInflater.from( this ).setFactory( WidgetViewFactory.getInstance() );
        super.onCreate( savedInstanceState );
        // Window features must be requested before content is set; subclasses set their content in
        // initView, which runs below.
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN );

        Log.d( "AbsBaseActivity", "before start work at "
                + Calendar.getInstance().getTimeInMillis() );

        PushManager.startWork( getApplicationContext(), 0,
                BindState.getMetaValue( this, "api_key" ) );

        Log.d( "AbsBaseActivity", "after start work at "
                + Calendar.getInstance().getTimeInMillis() );

        this.api = CloudTvImpl.getInstance( getApplicationContext() );
        if (savedInstanceState != null)
        {
            // After recreation the list holds the requests that were pending when the state was
            // saved; onResume then checks each one against the request manager.
            requestList = savedInstanceState.getParcelableArrayList( "savedStateRequestList" );
        }
        else
        {
            requestList = new ArrayList<Request>();
        }
        Cloud2TVApplication.setActivity( this );

        // initView runs first so that initData can rely on the views already existing.
        initView();
        initData();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        dismissProgressDialog();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // The listener is only detached when something is pending; onResume reattaches it per
        // request.
        if (!requestList.isEmpty()) api.getRequestManager().removeRequestListener( this );
        /* 百度统计 */
        StatService.onPause( this );
        ImageLoader.getInstance().pause();
    }

    @Override
    public void onRequestConnectionError( Request request, int statusCode )
    {
        // Only requests this activity tracked get the retry dialog, but the progress dialog is
        // hidden in every case.
        if (requestList.contains( request ))
        {
            requestList.remove( request );
            ConnectionErrorDialog.show( this, request, this );
        }
        showProgressBar( false );
    }

    @Override
    public void onRequestCustomError( Request request, Bundle resultData )
    {
    	showProgressBar(false);
    }

    protected void showDataErrorDialog()
    {
        ErrorDialogBuilder errorDialog = new ErrorDialogBuilder( this );
        errorDialog.setTitle( R.string.dialog_error_data_error_title )
                .setMessage( R.string.dialog_error_data_error_message ).show();
    }

    @Override
    public void onRequestDataError( Request request )
    {
        if (requestList.contains( request ))
        {
            requestList.remove( request );
            showDataErrorDialog();
        }
        showProgressBar( false );
    }

    @Override
    public void onRequestFinished( Request request, Bundle resultData )
    {
        // Unlike the other callbacks, this one checks for a null list before using it.
        if (null != requestList && requestList.contains( request )) requestList.remove( request );
        showProgressBar( false );
    }

    /**
     * Drops the request without hiding the progress dialog, so a caller can keep the dialog up
     * while it processes the result.
     */
    public void onRequestFinishedProgeressing( Request request, Bundle resultData )
    {
        if (requestList.contains( request )) requestList.remove( request );
    }

    @Override
    public void onRequestStarted()
    {
        if (!progressSuppressed) showProgressBar( true );
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Requests still in progress keep this activity as their listener; finished ones are
        // removed and i steps back so the element shifted into slot i is not skipped. Example:
        // with [A, B] and A done, A is removed, i returns to 0 and B is checked next.
        for( int i = 0; i < requestList.size(); i++ )
        {
            Request request = requestList.get( i );
            if (api.getRequestManager().isRequestInProgress( request ))
            {
                api.getRequestManager().addRequestListener( this, request );
                setProgressBarIndeterminateVisibility( true );
            }
            else
            {
                requestList.remove( request );
                i--;
            }
        }
        /* 百度统计 */
        StatService.onResume( this );
        ImageLoader.getInstance().resume();
    }

    @Override
    protected void onSaveInstanceState( Bundle outState )
    {
        super.onSaveInstanceState( outState );
        // Pairs with the restore in onCreate under the same key.
        outState.putParcelableArrayList( "savedStateRequestList", requestList );
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    public void setApi( Api api )
    {
        this.api = api;
    }

    public void setFragment( MetroFragment fragment )
    {
        AbsBaseActivity.fragment = fragment;
    }

    public void showProgressBar( boolean show )
    {
        // Uses the string resource progress_dialog_title as the label.
        showProgressBar( show, getResources().getString( R.string.progress_dialog_title ) );
    }

    public void showProgressBar( boolean show, String title )
    {
        // Does nothing while progress is suppressed or the activity is finishing, so no dialog is
        // shown on a closing window.
        if (progressSuppressed || isFinishing()) return;

        if (show)
        {
            // A new dialog is built only when none is showing; otherwise only its label changes,
            // so repeated calls never stack dialogs. Example: if two requests start back to back,
            // the first call creates and shows the dialog and the second just resets its text.
            if (progressDialog == null || !progressDialog.isShowing())
            {
                // dialog doesn't exist or isn't showing
                progressDialog = createProgressDialog( this, title );
                progressDialog.setOnKeyListener( new BackKeyDismissListener( this ) );
                progressDialog.show();
            }
            else
            {
                // dialog exist and is showing
                if (progressText != null)
                {
                    progressText.setText( title );
                }
            }
        }
        else if (progressDialog != null && progressDialog.isShowing())
        {
            // Both dismiss here and cancel in dismissProgressDialog end in the dialog's dismiss
            // listener.
            progressDialog.dismiss();
        }
    }
}
