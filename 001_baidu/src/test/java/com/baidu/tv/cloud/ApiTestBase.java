package com.baidu.tv.cloud;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.baidu.tv.account.AccountManager;
import com.baidu.tv.api.Api;
import com.baidu.tv.data.cache.DataCache;
import com.baidu.tv.requestmanager.DefaultRequestListener;
import com.baidu.tv.requestmanager.PcsRequestManager;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.requestmanager.RequestListener;
import com.baidu.tv.service.PCSService;

import java.lang.reflect.Field;
import java.util.function.Consumer;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubs.server.StubServer;

/**
 * Calls go through CloudTvImpl as the screens make them; the PCSService the request manager starts is run here,
 * since Robolectric does not run started services itself.
 */
abstract class ApiTestBase {
    final Application app = RuntimeEnvironment.getApplication();
    Api api;

    /** What the listener was told. */
    static final class Answer extends DefaultRequestListener {
        boolean done;
        Bundle bundle;
        String error;

        @Override
        public void onRequestFinished(Request request, Bundle resultData) {
            bundle = resultData;
            done = true;
        }

        @Override
        public void onRequestConnectionError(Request request, int statusCode) {
            error = "connection " + statusCode;
            done = true;
        }

        @Override
        public void onRequestDataError(Request request) {
            error = "data";
            done = true;
        }
    }

    @Before
    public void setUpApi() throws Exception {
        StubServer.start();
        // the singletons hold the previous test's application
        for (Class<?> c : new Class<?>[] {CloudTvImpl.class, PcsRequestManager.class, AccountManager.class, DataCache.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        api = CloudTvImpl.getInstance(app);
        // the application has started its own services
        shadowOf(app).clearStartedServices();
    }

    Answer call(Consumer<RequestListener> call) throws Exception {
        Answer answer = new Answer();
        call.accept(answer);
        Intent intent = shadowOf(app).getNextStartedService();
        ServiceController<PCSService> service = Robolectric.buildService(PCSService.class, intent).create()
                .startCommand(0, 1);
        for (int i = 0; i < 1000 && !answer.done; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        service.destroy();
        return answer;
    }
}
