/*
 * Checks the rating prompt through full app starts. Each test seeds the rater's shared preferences
 * with a launch count and first-launch time, then starts the app with Driver. It inspects the
 * dialog, the flag on AndroidGame, started intents, toasts and stored preferences. A start
 * reaching the third launch within a day prompts; Sad, Neutral, Happy and Never end further
 * prompts, and Later does not.
 */
package com.solladex.universaldetector;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;

import com.solladex.universaldetector.framework.impl.AndroidGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRaterTest {
    static final String FEEDBACK = "Thank you! Please tell us what we can do better.";

    @Before
    public void reset() {
        Driver.resetSettings();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
    }

    /** Starts the app as if launched twice before, first at the given time. */
    static Driver launchAfter(long firstLaunch) {
        // Clearing drops a dontshowagain set earlier, as in each pass of the sad and neutral loop;
        // with launch_count 2, the start made here is the third.
        prefs().edit().clear().putLong("launch_count", 2).putLong("date_firstlaunch", firstLaunch)
                .commit();
        return new Driver();
    }

    /**
     * A third launch within the day, so the prompt must show; the button with that id is clicked
     * and must close the dialog.
     */
    static Driver clickInPrompt(int id) {
        Driver d = launchAfter(System.currentTimeMillis());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
        assertFalse(dialog.isShowing());
        return d;
    }

    @Test
    public void thirdLaunchWithinADayPromptsAndKeepsTheAdOff() {
        new Driver();
        new Driver();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        Driver d = new Driver();
        assertTrue(AndroidGame.isRateShowing);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The settings icon at (60, 190) opens SettingsScreen, and while the prompt is showing no
        // interstitial is logged.
        d.tap(60, 190);
        assertTrue(d.activity.getCurrentScreen() instanceof SettingsScreen);
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
    }

    @Test
    public void noPromptOnceTheDayHasPassed() {
        // One day plus one minute back, 86,400,000 + 60,000 ms, just past the window.
        launchAfter(System.currentTimeMillis() - 24 * 60 * 60 * 1000 - 60000);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertFalse(AndroidGame.isRateShowing);
    }

    @Test
    public void sadAndNeutralAskForFeedbackAndEndPrompts() {
        for (int id : new int[] {R.id.button_sad, R.id.button_neutral}) {
            // Reset per pass so the check reads this pass's toast.
            ShadowToast.reset();
            Driver d = clickInPrompt(id);
            Intent mail = shadowOf(d.activity).getNextStartedActivity();
            assertEquals("mailto:feedback@mail.example?subject=Personality Detector"
                    + " (com.solladex.universaldetector)&body=", mail.getDataString());
            assertEquals(FEEDBACK, ShadowToast.getTextOfLatestToast());
            assertTrue(prefs().getBoolean("dontshowagain", false));
        }
    }

    @Test
    public void happyOpensTheStorePage() {
        Driver d = clickInPrompt(R.id.button_happy);
        assertEquals("market://details?id=com.solladex.universaldetector",
                shadowOf(d.activity).getNextStartedActivity().getDataString());
        assertEquals("Thank you! Please rate us in the store.", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs().getBoolean("dontshowagain", false));
    }

    @Test
    public void laterOnlyClosesAndNeverEndsPrompts() {
        Driver d = clickInPrompt(R.id.button_later);
        assertNull(shadowOf(d.activity).getNextStartedActivity());
        new Driver();
        // Later leaves prompting on, so the next start shows a second dialog; after Never, a
        // further start adds none.
        assertEquals(2, ShadowDialog.getShownDialogs().size());

        ShadowDialog.getLatestDialog().findViewById(R.id.button_never).performClick();
        new Driver();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertFalse(AndroidGame.isRateShowing);
    }
}
