package com.baidu.tv.shadows;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * ResultReceiver as Android runs it: a receiver made with a Handler gets its results on that Handler's thread
 * (Robolectric's own shadow calls it on the sender's thread).
 */
@Implements(ResultReceiver.class)
public class MainLooperResultReceiver {
    @RealObject ResultReceiver real;

    @Implementation
    protected void send(final int resultCode, final Bundle resultData) {
        Runnable receive = () -> ReflectionHelpers.callInstanceMethod(real, "onReceiveResult",
                ClassParameter.from(int.class, resultCode), ClassParameter.from(Bundle.class, resultData));
        Handler handler = ReflectionHelpers.getField(real, "mHandler");
        if (handler == null) {
            receive.run();
        } else {
            handler.post(receive);
        }
    }
}
