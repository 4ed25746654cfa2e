/*
 * Opens the settings screen from the main screen and checks its five rows, each a checkbox and a
 * three-way switch, through taps and frame-buffer colours. It then checks Save, Cancel and how
 * Settings.load reads the file. Row r sits 175 pixels below row 0.
 */
package com.solladex.universaldetector;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
    static final int CHECKED = 0xffff00, EMPTY = 0x404040,
            SWITCH_LEFT = 0x00c000, SWITCH_MIDDLE = 0x808080, SWITCH_RIGHT = 0xe00000;

    @Before
    public void reset() {
        Driver.resetSettings();
    }

    static Driver openSettings() {
        Driver d = new Driver();
        d.tap(60, 190);
        return d;
    }

    /**
     * Row 2's checkbox, for example, is tapped at y = 343 + 2 * 175 = 693.
     */
    static void check(Driver d, int row) {
        d.tap(70, 343 + row * 175);
    }

    static void flip(Driver d, int row) {
        d.tap(400, 352 + row * 175);
    }

    @Test
    public void settingsIconShowsTheAdAndFiveRows() {
        Driver d = openSettings();

        assertTrue(d.activity.getCurrentScreen() instanceof SettingsScreen);
        // Opening the settings shows the interstitial, logged once.
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").size() == 1);
        for (int row = 0; row < 5; row++) {
            assertTrue(d.shows(CHECKED, 40, 313 + row * 175, 1, 1));
            assertTrue(d.shows(SWITCH_MIDDLE, 315, 320 + row * 175, 1, 1));
        }
    }

    @Test
    public void checkboxTogglesAndSwitchCycles() {
        Driver d = openSettings();
        check(d, 1);
        assertFalse(Settings.checks[1]);
        assertTrue(d.shows(EMPTY, 40, 313 + 175, 1, 1));
        check(d, 1);
        assertTrue(Settings.checks[1]);

        // A switch cycles from 0 to 1 to -1 and back to 0, drawn green, red, then grey.
        int[] colours = {SWITCH_LEFT, SWITCH_RIGHT, SWITCH_MIDDLE};
        int[] values = {1, -1, 0};
        for (int i = 0; i < 3; i++) {
            flip(d, 0);
            assertEquals(values[i], Settings.switches[0]);
            assertTrue(d.shows(colours[i], 315, 320, 1, 1));
        }
    }

    @Test
    public void clearedTraitGoesNeutralAndTheLastCheckedOneStays() {
        Driver d = openSettings();
        // Clearing row 2 sets its switch back to 0, and a later flip leaves it at 0.
        flip(d, 2);
        check(d, 2);
        assertEquals(0, Settings.switches[2]);
        flip(d, 2);
        assertEquals(0, Settings.switches[2]);
        assertTrue(d.shows(SWITCH_MIDDLE, 315, 320 + 2 * 175, 1, 1));

        // Row 4's tap comes last, when it is the only checked row, and it stays checked.
        for (int row : new int[] {0, 1, 3, 4})
            check(d, row);
        assertArrayEquals(new boolean[] {false, false, false, false, true}, Settings.checks);
        assertTrue(d.shows(CHECKED, 40, 313 + 4 * 175, 1, 1));
    }

    @Test
    public void saveStepsThroughCheckedTraitsAndIsReadAtTheNextStart() throws Exception {
        Driver d = openSettings();
        // Two flips take switch 0 to -1; rows 1 to 3 are then cleared, leaving traits 0 and 4.
        flip(d, 0);
        flip(d, 0);
        for (int row = 1; row < 4; row++)
            check(d, row);
        d.tap(75, 190);

        assertTrue(d.activity.getCurrentScreen() instanceof GameScreen);
        assertEquals("-1\n0\n0\n0\n0\n", d.settingsFile());
        // Scans step only through checked traits, wrapping back to HONEST, whose forced -1 lights
        // the red side.
        String[] traits = {"HONEST", "LUCKY", "HONEST"};
        for (String trait : traits) {
            d.scan();
            assertEquals(trait, Settings.getPositiveTrait());
            d.release();
        }
        assertTrue(GameTest.showsResult(d, GameTest.GREY, GameTest.GREEN,
                android.graphics.Color.RED, GameTest.RED_LIT));

        // A full stop and restart with memory reset shows the saved -1 is read back at start.
        d.controller.pause().stop().destroy();
        Driver.resetSettings();
        new Driver();
        assertEquals(-1, Settings.switches[0]);
    }

    @Test
    public void cancelRestoresDefaultsAndKeepsTheFile() throws Exception {
        Driver d = openSettings();
        String saved = d.settingsFile();
        flip(d, 0);
        check(d, 1);
        // Cancel at (730, 190) restores defaults in memory without rewriting the file.
        d.tap(730, 190);

        assertTrue(d.activity.getCurrentScreen() instanceof GameScreen);
        assertArrayEquals(new int[5], Settings.switches);
        assertArrayEquals(new boolean[] {true, true, true, true, true}, Settings.checks);
        assertEquals(saved, d.settingsFile());
    }

    @Test
    public void loadKeepsWhatAMissingOrShortFileLacks() throws Exception {
        Driver d = new Driver();
        int[] before = {0, 1, 1, -1, 1};
        System.arraycopy(before, 0, Settings.switches, 0, 5);
        d.activity.deleteFile(Settings.FILE_NAME);
        // With no file, load keeps the current switches; a two-line file replaces only the first
        // two.
        Settings.load(d.activity.getFileIO());
        assertArrayEquals(before, Settings.switches);

        try (OutputStream out = d.activity.getFileIO().writeFile(Settings.FILE_NAME)) {
            out.write("-1\n0\n".getBytes());
        }
        Settings.load(d.activity.getFileIO());
        assertArrayEquals(new int[] {-1, 0, 1, -1, 1}, Settings.switches);
    }
}
