package com.i56s.haier.game.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Test host for the games' surface views: Robolectric's surface holder hands out no canvas, so a
 * game would never draw a frame; this one draws into a bitmap of the view's size, as a phone's
 * surface would, and {@link #create} tells the view that its surface exists.
 */
@Implements(SurfaceView.class)
public class ShadowDrawnSurfaceView extends ShadowSurfaceView {

    private final DrawnHolder holder = new DrawnHolder();

    @Implementation
    protected SurfaceHolder getHolder() {
        return holder;
    }

    public static void create(SurfaceView view) {
        SurfaceHolder holder = view.getHolder();
        for (SurfaceHolder.Callback callback : ((DrawnHolder) holder).getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    static class DrawnHolder extends FakeSurfaceHolder {
        @Override
        public Canvas lockCanvas() {
            return new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));
        }
    }
}
