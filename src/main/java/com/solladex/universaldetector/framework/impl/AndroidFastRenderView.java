/*
 * Drives the frames by reposting itself on the main-thread Handler. resume stamps the start time
 * and posts the first run. Each run measures the elapsed seconds and lets the current screen
 * update and present into the shared frame buffer. It then copies that buffer onto the surface and
 * posts the next run 16 ms later. pause removes the pending run, which ends the chain.
 */
package com.solladex.universaldetector.framework.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The render loop, run on the UI thread about 60 times a second: update, then present, of the
 * current screen, then the frame buffer scaled onto the surface once it exists.
 */
public class AndroidFastRenderView extends SurfaceView implements Runnable {
    private static final long FRAME_MILLIS = 16;

    private final AndroidGame game;
    private final Bitmap frameBuffer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Rect dstRect = new Rect();
    private long startTime;

    public AndroidFastRenderView(AndroidGame game, Bitmap frameBuffer) {
        super(game);
        this.game = game;
        this.frameBuffer = frameBuffer;
    }

    public void resume() {
        startTime = System.nanoTime();
        handler.post(this);
    }

    public void pause() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        long now = System.nanoTime();
        // Converts nanoseconds to seconds, so a run 16,000,000 ns after the last gives 0.016;
        // resume resets startTime so paused time stays out of the first delta.
        float deltaTime = (now - startTime) / 1000000000.0f;
        startTime = now;

        game.getCurrentScreen().update(deltaTime);
        game.getCurrentScreen().present(deltaTime);

        SurfaceHolder holder = getHolder();
        Surface surface = holder.getSurface();
        if (surface != null && surface.isValid()) {
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                canvas.getClipBounds(dstRect);
                canvas.drawBitmap(frameBuffer, null, dstRect, null);
                holder.unlockCanvasAndPost(canvas);
            }
        }
        handler.postDelayed(this, FRAME_MILLIS);
    }
}
