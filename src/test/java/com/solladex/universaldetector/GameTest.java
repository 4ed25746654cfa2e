/*
 * Plays the main screen through Driver and checks it by frame-buffer colours at fixed points:
 * trait names, lit or unlit result buttons, the pad, icons and the yellow warning. Tests force
 * results through Settings.switches and hold the pad for a scan. They also check the vibrator, the
 * settings file written on pause, and the intents the icons start.
 */
package com.solladex.universaldetector;

import static com.solladex.universaldetector.Driver.PAD_X;
import static com.solladex.universaldetector.Driver.PAD_Y;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {
    /**
     * Unlit and lit colours of the result buttons; PAD is the idle pad, sampled at (260, 655).
     */
    static final int GREY = Color.LTGRAY, GREEN_LIT = 0x00ff00, GREEN = 0x1e5a1e,
            RED_LIT = 0xff0000, RED = 0x5a1e1e, PAD = 0x3a3a4a;

    @Before
    public void reset() {
        Driver.resetSettings();
    }

    /** Whether each side's name has that colour and each button is lit or unlit. */
    static boolean showsResult(Driver d, int positive, int green, int negative, int red) {
        // Names are sought anywhere in a 300 x 50 box and buttons at one pixel each, the positive
        // side on the left.
        return d.shows(positive, 20, 320, 300, 50) && d.shows(green, 185, 405, 1, 1)
                && d.shows(negative, 355, 320, 300, 50) && d.shows(red, 530, 405, 1, 1);
    }

    @Test
    public void startShowsTheFirstTraitPairUnlit() throws Exception {
        Driver d = new Driver();

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, d.activity.getPackageManager()
                .getActivityInfo(d.activity.getComponentName(), 0).screenOrientation);
        assertNotEquals(0, d.activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertTrue(d.activity.getCurrentScreen() instanceof GameScreen);
        assertEquals("HONEST", Settings.getPositiveTrait());
        assertEquals("LIAR", Settings.getNegativeTrait());
        assertTrue(showsResult(d, GREY, GREEN, GREY, RED));
        assertTrue(d.shows(PAD, 260, 655, 1, 1));
        assertTrue(d.shows(0xc08000, 35, 155, 1, 1)); // settings
        assertTrue(d.shows(0x8040c0, 145, 163, 1, 1)); // more games
        assertTrue(d.shows(0x2080c0, 267, 158, 1, 1)); // share
    }

    @Test
    public void holdingThePadScansToTheForcedOrRandomResult() {
        // Forces the first trait positive and the second negative; the third stays 0, so its
        // result is random.
        Settings.switches[0] = 1;
        Settings.switches[1] = -1;
        Driver d = new Driver();
        ShadowVibrator vibrator = shadowOf(d.activity.getSystemService(Vibrator.class));

        d.touch(MotionEvent.ACTION_DOWN, PAD_X, PAD_Y);
        d.hold(400);
        assertTrue(vibrator.isVibrating());
        // Pulses of 25 ms on and 10 ms off, three of them, starting with no delay.
        assertArrayEquals(new long[] {0, 25, 10, 25, 10, 25}, vibrator.getPattern());
        // The press changes the pad's look, while the result stays unlit until the scan ends.
        assertFalse(d.shows(PAD, 260, 655, 1, 1));
        assertTrue(showsResult(d, GREY, GREEN, GREY, RED));

        // Released as soon as the result lights, while step 13 still runs.
        for (int i = 0; i < 200 && !d.shows(GREEN_LIT, 185, 405, 1, 1); i++)
            d.frames(1);
        // Once the result lights, the left name turns green and vibration has stopped, though the
        // pad is still held.
        assertTrue(showsResult(d, Color.GREEN, GREEN_LIT, GREY, RED));
        assertFalse(vibrator.isVibrating());
        d.release();

        // Each scan moves to the next trait, so this one reads SMART and lights the forced
        // negative side.
        d.scan();
        assertEquals("SMART", Settings.getPositiveTrait());
        assertTrue(showsResult(d, GREY, GREEN, Color.RED, RED_LIT));
        d.release();

        d.scan();
        assertEquals("BRAVE", Settings.getPositiveTrait());
        // With no forced side, exactly one of the two lit states must show.
        assertTrue(showsResult(d, Color.GREEN, GREEN_LIT, GREY, RED)
                ^ showsResult(d, GREY, GREEN, Color.RED, RED_LIT));
    }

    @Test
    public void earlyReleaseWarnsAndRetriesTheSameTrait() {
        Driver d = new Driver();
        d.touch(MotionEvent.ACTION_DOWN, PAD_X, PAD_Y);
        d.hold(500);
        d.release();

        // Releasing at 500 ms, before the scan ends, shows the yellow warning and leaves both
        // buttons unlit.
        assertTrue(d.shows(Color.YELLOW, 45, 550, 120, 60));
        assertTrue(showsResult(d, GREY, GREEN, GREY, RED));

        d.touch(MotionEvent.ACTION_DOWN, PAD_X, PAD_Y);
        d.frames(3);
        // A new press clears the warning and scans the same trait again.
        assertEquals("HONEST", Settings.getPositiveTrait());
        assertFalse(d.shows(Color.YELLOW, 45, 550, 120, 60));
    }

    @Test
    public void pauseStopsTheGameAndSavesAndResumeGoesOn() throws Exception {
        Driver d = new Driver();
        ShadowVibrator vibrator = shadowOf(d.activity.getSystemService(Vibrator.class));
        d.touch(MotionEvent.ACTION_DOWN, PAD_X, PAD_Y);
        d.frames(2);
        // Changed during play, so the file written on pause must hold the current values, five
        // lines of one switch each.
        Settings.switches[2] = -1;

        d.controller.pause();
        assertFalse(vibrator.isVibrating());
        assertEquals("0\n0\n-1\n0\n0\n", d.settingsFile());
        // With the loop stopped, this tap is only queued; the frames after resume handle it and
        // open the settings.
        d.tap(60, 190);
        assertTrue(d.activity.getCurrentScreen() instanceof GameScreen);

        d.controller.resume();
        d.frames(2);
        assertTrue(d.activity.getCurrentScreen() instanceof SettingsScreen);
    }

    @Test
    public void moreGamesSearchesThePublisher() {
        Driver d = new Driver();
        d.tap(180, 190);

        Intent intent = shadowOf(d.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The more-games icon at (180, 190) opens a store search.
        assertEquals("market://search?q=pub:solladex", intent.getDataString());
    }

    @Test
    public void shareSendsTheAppNameAndStoreLink() {
        Driver d = new Driver();
        d.tap(300, 190);

        // The share icon wraps a plain-text send in a chooser.
        Intent chooser = shadowOf(d.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Personality Detector: market://details?id=com.solladex.universaldetector",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
