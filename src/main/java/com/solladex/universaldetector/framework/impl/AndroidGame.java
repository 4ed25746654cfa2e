/*
 * Builds the game at each Activity creation. One RGB_565 frame buffer is shared by
 * AndroidGraphics, which draws into it, and by the render view, which copies it to the display;
 * input is scaled to the same size. onCreate also fills Settings with localized strings, asks the
 * rater whether to prompt, starts loading an ad and takes the start screen. onResume and onPause
 * then drive that screen and the render loop together.
 */
package com.solladex.universaldetector.framework.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.android.gms.ads.InterstitialAd;
import com.solladex.universaldetector.AppRater;
import com.solladex.universaldetector.R;
import com.solladex.universaldetector.Settings;
import com.solladex.universaldetector.framework.Audio;
import com.solladex.universaldetector.framework.FileIO;
import com.solladex.universaldetector.framework.Game;
import com.solladex.universaldetector.framework.Graphics;
import com.solladex.universaldetector.framework.Input;
import com.solladex.universaldetector.framework.Screen;

/**
 * The Activity the game runs in. The screens draw on an 800 x 1280 portrait frame buffer, which
 * the render view scales onto the display.
 */
public abstract class AndroidGame extends Activity implements Game {
    private static final int FRAME_BUFFER_WIDTH = 800;
    private static final int FRAME_BUFFER_HEIGHT = 1280;

    /**
     * Public statics read through the class, as the tests do with isRateShowing; each onCreate
     * replaces them.
     */
    public static InterstitialAd interstitialAd;
    /** Whether the rating dialog was shown at this start. */
    public static boolean isRateShowing;

    private AndroidFastRenderView renderView;
    private Graphics graphics;
    private Audio audio;
    private Input input;
    private FileIO fileIO;
    private Screen screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bitmap frameBuffer = Bitmap.createBitmap(FRAME_BUFFER_WIDTH, FRAME_BUFFER_HEIGHT,
                Bitmap.Config.RGB_565);
        renderView = new AndroidFastRenderView(this, frameBuffer);
        graphics = new AndroidGraphics(getAssets(), frameBuffer);
        fileIO = new AndroidFileIO(this);
        audio = new AndroidAudio(this);
        input = new AndroidInput(renderView, FRAME_BUFFER_WIDTH, FRAME_BUFFER_HEIGHT);
        setContentView(renderView);

        // The strings are stored before populateTraits runs and before the start screen is made.
        Settings.scanning = getString(R.string.scanning);
        Settings.tryAgain = getString(R.string.try_again);
        Settings.setPositiveTrait1(getString(R.string.positive_trait_1));
        Settings.setNegativeTrait1(getString(R.string.negative_trait_1));
        Settings.setPositiveTrait2(getString(R.string.positive_trait_2));
        Settings.setNegativeTrait2(getString(R.string.negative_trait_2));
        Settings.setPositiveTrait3(getString(R.string.positive_trait_3));
        Settings.setNegativeTrait3(getString(R.string.negative_trait_3));
        Settings.setPositiveTrait4(getString(R.string.positive_trait_4));
        Settings.setNegativeTrait4(getString(R.string.negative_trait_4));
        Settings.setPositiveTrait5(getString(R.string.positive_trait_5));
        Settings.setNegativeTrait5(getString(R.string.negative_trait_5));
        Settings.populateTraits();

        isRateShowing = AppRater.getAppRater().app_launched(this);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.loadAd();

        // Taken last, after every service exists; the screen is resumed in onResume, not here.
        screen = getStartScreen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen resumes before the loop restarts, so the first frame runs on a resumed
        // screen.
        screen.resume();
        renderView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The loop stops before the screen pauses, so no frame runs on a paused screen; dispose
        // happens only when the Activity is finishing.
        renderView.pause();
        screen.pause();
        if (isFinishing())
            screen.dispose();
    }

    @Override
    public Graphics getGraphics() {
        return graphics;
    }

    @Override
    public Input getInput() {
        return input;
    }

    @Override
    public FileIO getFileIO() {
        return fileIO;
    }

    @Override
    public Audio getAudio() {
        return audio;
    }

    @Override
    public void setScreen(Screen screen) {
        // The old screen is paused and disposed before the new one resumes, and only then does the
        // field switch. When this is called from update, the render loop's following present call
        // already reaches the new screen.
        this.screen.pause();
        this.screen.dispose();
        screen.resume();
        this.screen = screen;
    }

    @Override
    public Screen getCurrentScreen() {
        return screen;
    }
}
