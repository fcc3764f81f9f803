package com.baidu.tv.shadows;

import android.opengl.GLSurfaceView;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/** A SurfaceView's holder with the Surface a shown window gives it (Robolectric's own holder has none). */
@Implements(SurfaceView.class)
public class ShadowPlayerSurface extends ShadowSurfaceView {
    private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
        private final Surface surface = new Surface();

        @Override
        public Surface getSurface() {
            return surface;
        }
    };

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    /** The same holder for the other player's GLSurfaceView, which pauses and resumes no GL thread. */
    @Implements(GLSurfaceView.class)
    public static class OfGL extends ShadowPlayerSurface {
        @Implementation
        protected void onPause() {
        }

        @Implementation
        protected void onResume() {
        }
    }
}
