package com.solladex.universaldetector;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.Arrays;

/** Starts the app as its host does and plays it through its own view: touches, then frames. */
class Driver {
    static final int PAD_X = 380, PAD_Y = 820;

    final ActivityController<PersonalityDetector> controller;
    final PersonalityDetector activity;
    final View view;

    /** The settings live in static fields, which outlast a test. */
    static void resetSettings() {
        Arrays.fill(Settings.switches, 0);
        Arrays.fill(Settings.checks, true);
    }

    Driver() {
        controller = Robolectric.buildActivity(PersonalityDetector.class).setup();
        activity = controller.get();
        view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        frames(2);
    }

    /** Runs n frames of the render loop, 10 ms of real time apart. */
    void frames(int n) {
        for (int i = 0; i < n; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Runs frames for the given real time. */
    void hold(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end)
            frames(1);
    }

    /** Sends a touch at frame-buffer pixel (x, y). */
    void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                x * view.getWidth() / 800f, y * view.getHeight() / 1280f, 0));
    }

    void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(2);
    }

    /** Presses the pad and holds it past the 13 steps of the scan. */
    void scan() {
        touch(MotionEvent.ACTION_DOWN, PAD_X, PAD_Y);
        hold(14 * Settings.millisec + 300);
    }

    void release() {
        touch(MotionEvent.ACTION_UP, PAD_X, PAD_Y);
        frames(2);
    }

    /** The settings file, read through the app's own FileIO. */
    String settingsFile() throws IOException {
        try (InputStream in = activity.getFileIO().readFile(Settings.FILE_NAME)) {
            return new String(in.readAllBytes());
        }
    }

    /** Whether some pixel of the frame buffer in the box has about that colour. */
    boolean shows(int rgb, int x, int y, int width, int height) {
        Bitmap frameBuffer = ReflectionHelpers.getField(view, "frameBuffer");
        for (int i = x; i < x + width; i++)
            for (int j = y; j < y + height; j++) {
                int p = frameBuffer.getPixel(i, j);
                if (Math.abs(Color.red(p) - Color.red(rgb)) < 12
                        && Math.abs(Color.green(p) - Color.green(rgb)) < 12
                        && Math.abs(Color.blue(p) - Color.blue(rgb)) < 12)
                    return true;
            }
        return false;
    }
}
