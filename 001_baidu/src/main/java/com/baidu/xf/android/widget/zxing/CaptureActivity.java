/*
 * Runs the camera scan screen and the login that follows a decoded code. onResume checks the login
 * state against the "Sapi_capture_type" extra and builds the CameraManager and views. It opens the
 * camera at once, or from surfaceCreated when the preview surface appears; onPause undoes this. A
 * decode enters through handleDecode, and showResult fills scanResult and flips the ViewSwitcher
 * to the result page. A confirmation dialog then hands off to QrLoginClickListener, or
 * handleAppLogin calls AccountService directly. The package-private fields tipsView, scanResult
 * and loginToken are read and written by the callbacks and listeners in this package.
 */
package com.baidu.xf.android.widget.zxing;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.baidu.sapi2.AccountManager;
import com.baidu.sapi2.AccountService;
import com.baidu.sapi2.resource.LayoutIds;
import com.baidu.sapi2.resource.StringRes;
import com.baidu.sapi2.resource.ViewIds;
import com.baidu.xf.android.widget.zxing.camera.CameraManager;
import com.baidu.xf.android.widget.zxing.model.ZxingResult;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.client.result.ResultParser;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Scans a QR code with the camera and uses its content to log in,
 * either on another device or in this app.
 */
public final class CaptureActivity extends com.baidu.sapi2.ui.TitleActivity implements SurfaceHolder.Callback {

    private static final String TAG = CaptureActivity.class.getSimpleName();

    /**
     * showResult copies into the meta text only the metadata whose keys are in this set; it drops
     * all other keys.
     */
    private static final Set<ResultMetadataType> DISPLAYED_METADATA = EnumSet.of(ResultMetadataType.ISSUE_NUMBER,
            ResultMetadataType.SUGGESTED_PRICE, ResultMetadataType.ERROR_CORRECTION_LEVEL,
            ResultMetadataType.POSSIBLE_COUNTRY);

    private CameraManager cameraManager;
    private com.baidu.xf.android.widget.zxing.CaptureController controller;
    private com.baidu.xf.android.widget.zxing.CaptureHandler handler;
    private ViewfinderView viewfinderView;
    /**
     * True from surfaceCreated until surfaceDestroyed. onResume uses it to choose between opening
     * the camera now and waiting for the callback, and surfaceCreated uses it to avoid a second
     * initCamera.
     */
    private boolean hasSurface;
    private com.baidu.xf.android.widget.zxing.InactivityTimer inactivityTimer;
    /**
     * Holds a result that arrived before a handler existed; queueResult clears it once the result
     * is sent.
     */
    private Result lastResult;

    /**
     * QrLoginClickListener passes this token to the other-device login. In that mode,
     * checkLoginState closes the screen when the token is empty.
     */
    String loginToken = "";
    /**
     * Replaced on every decode. The login dialog and QrLoginClickListener read its content.
     */
    ZxingResult scanResult = new ZxingResult();
    /**
     * Callbacks and listeners write error text here. It is looked up in onResume, so it is null
     * before the first resume.
     */
    TextView tipsView;

    private ImageView resultImage;
    private Button retryButton;
    private ViewSwitcher viewSwitcher;

    /**
     * Set from the intent on every resume. It becomes null when the extra is absent, which the
     * TextUtils.isEmpty checks tolerate.
     */
    private String captureType = "";


    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        Window window = getWindow();
        // Stops the display from turning off while the preview runs.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(LayoutIds.layout_sapi_capture);
        hasSurface = false;
        controller = new CaptureController(this);
        inactivityTimer = new InactivityTimer(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        controller.shutdown();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();


        Intent intent = getIntent();
        captureType = intent.getStringExtra("Sapi_capture_type");

        // finish() only asks the activity to close, so the rest of onResume still runs after a
        // failed check.
        checkLoginState();

        // A fresh manager is built on every resume because onPause closes the driver. The
        // viewfinder receives the new instance.
        cameraManager = new CameraManager(getApplication());

        viewfinderView = (ViewfinderView) findViewById(ViewIds.viewfinder_view);
        viewfinderView.setCameraManager(cameraManager);
        viewSwitcher = (ViewSwitcher) findViewById(ViewIds.sapi_qr_scan_viewswitcher);
        resultImage = (ImageView) findViewById(ViewIds.sapi_qr_error_img);
        retryButton = (Button) findViewById(ViewIds.sapi_qr_btn_retry);
        tipsView = (TextView) findViewById(ViewIds.sapi_qr_tips);
        retryButton.setOnClickListener(new RetryClickListener(this));

        // Cleared so that initCamera builds a new CaptureHandler. With no handler, restartPreview
        // below only switches the view.
        handler = null;

        restartPreview();

        SurfaceView surfaceView = (SurfaceView) findViewById(ViewIds.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The surface still exists, so surfaceCreated() won't be called;
            // init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
            // Older Android versions need push buffers for a camera preview surface; newer
            // versions ignore this call.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        inactivityTimer.start();

        controller.onResume();
    }


    /**
     * Closes the screen when the account state does not fit the mode. A captureType ending in
     * "Sapi_capture_type_to_app" needs no logged-in account. Any other type, including none, needs
     * a logged-in account and a non-empty loginToken. Both failures in the second mode show the
     * same no-account toast.
     */
    private void checkLoginState() {
        if (!TextUtils.isEmpty(captureType) && captureType.endsWith("Sapi_capture_type_to_app")) {
            if (AccountManager.getInstance().isLogin()) {
                Toast.makeText(this, StringRes.sapi_QR_has_account_error, Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            if (!AccountManager.getInstance().isLogin()) {
                Toast.makeText(this, StringRes.sapi_QR_no_account_error, Toast.LENGTH_SHORT).show();
                finish();
            } else if (TextUtils.isEmpty(loginToken)) {
                Toast.makeText(this, StringRes.sapi_QR_no_account_error, Toast.LENGTH_SHORT).show();
                finish();
            }

        }
    }

    @Override
    protected void onPause() {
        // The handler is stopped and dropped before closeDriver below; the next onResume builds a
        // new one.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }

        controller.onPause();
        cameraManager.closeDriver();
        // Without a surface, the callback added in onResume is still registered. Removing it keeps
        // a late surfaceCreated from opening the camera after the pause.
        if (!hasSurface) {
            SurfaceView surfaceView = (SurfaceView) findViewById(ViewIds.preview_view);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only logged here; initCamera then throws on the null holder.
        if (holder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // hasSurface is set before initCamera, so a repeated callback, or onResume on the same
        // surface, does not open the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume registers the callback again instead of calling initCamera
        // directly.
        hasSurface = false;

    }

    CameraManager getCameraManager() {
        return cameraManager;

    }

    /**
     * A valid barcode has been found, so show the results.
     *
     * @param rawResult The contents of the barcode.
     */
    public void handleDecode(Result rawResult, Bitmap barcode) {

        controller.onDecoded();
        // The inactivity timer is cancelled only when a barcode bitmap comes with the result.
        boolean fromLiveScan = barcode != null;
        if (fromLiveScan) {
            inactivityTimer.cancel();
        }
        showResult(rawResult, barcode);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    private void showResult(Result rawResult, Bitmap barcode) {
        // Child 1 of the switcher is the result page; restartPreview returns to child 0.
        viewSwitcher.setDisplayedChild(1);
        scanResult = new ZxingResult();
        scanResult.setCaptureBitmap(barcode);
        scanResult.setFormat(rawResult.getBarcodeFormat().toString());
        // ResultParser.parseResult runs twice on the same Result: once for the type name and once
        // for the display text.
        scanResult.setType(ResultParser.parseResult(rawResult).getType().name());
        scanResult.setContent(ResultParser.parseResult(rawResult).getDisplayResult()
                .toString());
        DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.SHORT,
                DateFormat.SHORT);
        // The decode timestamp is formatted in the locale's short date and short time style.
        scanResult.setTime(formatter.format(new Date(rawResult.getTimestamp())));

        // Show miscellaneous result content
        Map<ResultMetadataType, Object> metadata = rawResult.getResultMetadata();
        if (metadata != null) {
            StringBuilder metadataText = new StringBuilder(20);
            // Each matching value is followed by a newline. Two matches give "a\nb\n", which the
            // trim below cuts to "a\nb".
            for (Map.Entry<ResultMetadataType, Object> entry : metadata.entrySet()) {
                if (DISPLAYED_METADATA.contains(entry.getKey())) {
                    metadataText.append(entry.getValue()).append('\n');
                }
            }
            if (metadataText.length() > 0) {
                // Remove last newline
                metadataText.setLength(metadataText.length() - 1);
                scanResult.setMeta(metadataText.toString());
            }
        }

        resultImage.setImageBitmap(scanResult.getCaptureBitmap());
        // Uses the same to-app test as checkLoginState. Other-device login waits for a
        // confirmation dialog, and in-app login starts at once.
        if (TextUtils.isEmpty(captureType) || !captureType.endsWith("Sapi_capture_type_to_app")) {
            showLoginDialog();
        } else {
            handleAppLogin();
        }
    }

    private void showLoginDialog() {
        // With no account logged in, nothing happens and the result page shows no message.
        if (AccountManager.getInstance().isLogin()) {
            String userName = AccountManager.getInstance().getUserData("displayname");
            // A quick test that the content contains the substrings "sign" and "cmd";
            // QrLoginClickListener parses the real parameters later.
            if (scanResult == null || TextUtils.isEmpty(scanResult.getContent()) ||
                    !scanResult.getContent().contains("sign") || !scanResult.getContent().contains("cmd")) {
                tipsView.setVisibility(View.VISIBLE);
                tipsView.setText(StringRes.sapi_QR_error_qr_info_error);
                return;
            }
            new AlertDialog.Builder(this)
                    .setTitle(StringRes.sapi_QR_use_account_login_title)
                    .setMessage(getString(StringRes.sapi_QR_use_account_login_tips, TextUtils.isEmpty(userName) ? "" : "\"" + userName + "\""))
                    .setPositiveButton(getString(StringRes.sapi_login), new QrLoginClickListener(this))
                    .setNegativeButton(StringRes.sapi_back, null)
                    .create()
                    .show();
        }
    }

    private void handleAppLogin() {
        if (!AccountManager.getInstance().isLogin()) {
            Map<String, String> queryMap = new LinkedHashMap<String, String>();
            // "error=0&sign=s&cmd=c" yields three entries. A piece such as "cmd=" maps to ""
            // because split drops trailing empty strings, and "k=a=b" keeps only "a".
            for (String kv : scanResult.getContent().split("&")) {
                String[] kvv = kv.split("=");
                if (kvv.length > 1) {
                    queryMap.put(kvv[0], kvv[1]);
                } else if (kvv.length == 1) {
                    queryMap.put(kvv[0], "");
                }
            }
            // All three of error, sign and cmd must be non-empty, so content without an error key
            // gets the info error message.
            if (TextUtils.isEmpty(queryMap.get("error")) || TextUtils.isEmpty(queryMap.get("sign"))
                    || TextUtils.isEmpty(queryMap.get("cmd"))) {
                tipsView.setVisibility(View.VISIBLE);
                tipsView.setText(StringRes.sapi_QR_error_qr_info_error);
                return;
            }
            // Only an error value of exactly "0" goes on to the login request.
            if (!TextUtils.isEmpty(queryMap.get("error")) && !queryMap.get("error").equals("0")) {
                tipsView.setVisibility(View.VISIBLE);
                tipsView.setText(StringRes.sapi_QR_error_qr_invalid);
                return;
            }

            // AppLoginCallback dismisses this dialog for every result code.
            loadingDialog.show();
            AccountService.getInstance().getQrAppLogin(new AppLoginCallback(this), queryMap.get("sign"), queryMap.get("cmd"));
        }
    }

    /**
     * Both the OK button and cancelling close the activity, so a camera that failed to open never
     * leaves the scan screen up.
     */
    private void showCameraError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(StringRes.sapi_zxing_title));
        builder.setMessage(getString(StringRes.msg_camera_framework_bug));
        builder.setPositiveButton(StringRes.button_ok, new FinishClickListener(this));
        builder.setOnCancelListener(new FinishCancelListener(this));
        builder.show();
    }


    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * The restart message is delayed by 1000 ms. The view switches back to the scan page at once,
     * whether or not a handler exists.
     */
    final void restartPreview() {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(ViewIds.restart_preview, 1000L);
        }
        viewSwitcher.setDisplayedChild(0);
    }


    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // A late surface callback can arrive after onResume has already opened the camera; the
        // second open is skipped.
        if (cameraManager.isOpen()) {
            Log.w(TAG,
                    "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            // The handler is created only after the driver opens, with the manager it works on.
            if (handler == null) {
                handler = new CaptureHandler(this, null, null,
                        cameraManager);
            }
            // Delivers any result queued while no handler existed. With nothing queued, no message
            // is sent.
            queueResult(null, null);
        } catch (IOException ioe) {
            Log.w(TAG, ioe);
            showCameraError();
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
            showCameraError();
        }
    }

    /**
     * Sends a decode_succeeded message once a handler exists. Without a handler, the argument
     * replaces lastResult, and a null argument clears it. With a handler, a null argument resends
     * the kept result if there is one. lastResult is null afterwards in that branch.
     */
    private void queueResult(Bitmap bitmap, Result rawResult) {
        if (handler == null) {
            lastResult = rawResult;
        } else {
            if (rawResult != null) {
                lastResult = rawResult;
            }
            if (lastResult != null) {
                Message message = Message.obtain(handler, ViewIds.decode_succeeded, lastResult);
                handler.sendMessage(message);
            }
            lastResult = null;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Both buttons get the back text, but only the left one is visible.
        setBtnText(StringRes.sapi_back, StringRes.sapi_back);
        setBtnVisibility(View.VISIBLE, View.INVISIBLE);
        setTitleText(StringRes.sapi_zxing_title);
    }
}
