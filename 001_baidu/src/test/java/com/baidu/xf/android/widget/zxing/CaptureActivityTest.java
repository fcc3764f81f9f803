package com.baidu.xf.android.widget.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;
import android.widget.TextView;

import com.baidu.sapi2.AccountManager;
import com.baidu.sapi2.AccountService;
import com.baidu.sapi2.resource.StringRes;
import com.baidu.sapi2.resource.ViewIds;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** QR login into the app: the camera's preview frames hold a QR code that a signed-in phone shows. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Before
    public void accounts() {
        AccountService.getInstance().addAccount("tvuser", "13800138000", "secret123");
        AccountService.getInstance().addQrSign("5f1c", "tvuser");
        AccountManager.getInstance().logout();
    }

    /** Opens the capture screen, lets its surface appear and shows the camera a QR code. */
    public static CaptureActivity scan(String content) throws Exception {
        CaptureActivity a = Robolectric.buildActivity(CaptureActivity.class,
                new Intent().putExtra("Sapi_capture_type", "Sapi_capture_type_to_app")).setup().get();
        a.surfaceCreated(((SurfaceView) a.findViewById(ViewIds.preview_view)).getHolder());
        Camera camera = ReflectionHelpers.getField(a.getCameraManager(), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix qr = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size.height, size.height);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 0x80);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                frame[y * size.width + x] = (byte) (x < qr.getWidth() && qr.get(x, y) ? 0 : 0xff);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        for (int i = 0; i < 500 && a.scanResult.getContent() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void aRightSignLogsIntoTheApp() throws Exception {
        CaptureActivity a = scan("error=0&sign=5f1c&cmd=login");
        assertEquals("error=0&sign=5f1c&cmd=login", a.scanResult.getContent());
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("tvuser", AccountManager.getInstance().getUserData("displayname"));
    }

    @Test
    public void aWrongSignIsRefused() throws Exception {
        CaptureActivity a = scan("error=0&sign=0000&cmd=login");
        assertFalse(a.isFinishing());
        assertEquals(a.getString(StringRes.sapi_QR_error_qr_invalid), ((TextView) a.findViewById(ViewIds.sapi_qr_tips)).getText().toString());
        assertFalse(AccountManager.getInstance().isLogin());
    }
}
