/*
 * Runs the detector screen. Holding the finger pad plays a timed scanning animation with vibration
 * and sound, then lights either the positive or the negative trait label. update reads touches,
 * records press time and current time in start and stop, and handles the settings, more-games and
 * share taps. present draws the labels and, while the pad is held, calls drawAnimatedPad, which
 * picks the frame from the elapsed time and calls setTrait near the end of the scan. traitIndex
 * steps through checkedIndexes, the traits whose Settings checks are on, and Settings is saved on
 * pause.
 */
package com.solladex.universaldetector;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Vibrator;

import com.solladex.universaldetector.framework.Game;
import com.solladex.universaldetector.framework.Graphics;
import com.solladex.universaldetector.framework.Input;
import com.solladex.universaldetector.framework.Screen;
import com.solladex.universaldetector.framework.impl.AndroidGame;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameScreen extends Screen {
	private static final int X_SCANNING = 175;
	private static final int Y_SCANNING = 600;
	private static final int X_POS_TEXT = 20;
	private static final int X_NEG_TEXT = 355;
	private static final int FONT_SIZE = 64;
	static final boolean IS_GOOGLE = true;
	/**
	 * The pad rectangle is used both for drawing and for hit testing.
	 */
	private int xFingerPad = 255;
	private int yFingerPad = 650;
	private int fingerPadHeight = 347;
	private int fingerPadWidth = 260;
	private int playSoundIndex = 0;
	/**
	 * 0 means no result yet, -1 means the negative trait won and 1 the positive; present picks
	 * label colours and lit buttons from it.
	 */
	private int randomTrait = 0;
	/**
	 * Counts frames spent in the final scan band; setTrait runs only when it equals 1, so each
	 * scan chooses its result once.
	 */
	private int determineTruth = 0;
	private long start, stop;
	private boolean isWarningShown = false;
	/**
	 * Position in checkedIndexes: -1 before the first press, read as 0 when the labels are set.
	 */
	private int traitIndex = -1;
	private List<Integer> checkedIndexes = null;
	private Vibrator vibrator;

	/**
	 * Shows the interstitial ad only when one is loaded and the rating dialog is not showing; it
	 * is posted to the UI thread when settings are opened.
	 */
	public Runnable mainRunnable = new Runnable() {
		public void run() {
			if (AndroidGame.interstitialAd != null
					&& AndroidGame.interstitialAd.isLoaded()
					&& !AndroidGame.isRateShowing) {
				AndroidGame.interstitialAd.show();
			}
		}
	};

	private boolean isPadTouched = false;

	public GameScreen(Game game) {
		super(game);

		// The checked list is taken once here, so changed checks appear only in a newly built
		// GameScreen. With traitIndex at -1, the labels start on the first checked trait.
		checkedIndexes = getCheckedIndexes();
		setCurrentTrait(traitIndex);
		vibrator = (Vibrator) gameActivity
				.getSystemService(Context.VIBRATOR_SERVICE);

	}

	@Override
	public void update(float deltaTime) {
		// stop is refreshed every frame so present can pass the elapsed time stop - start.
		stop = System.currentTimeMillis();
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();

		int len = touchEvents.size();

		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			if (event.type == Input.TouchEvent.TOUCH_DOWN) {
				if (inBounds(event, xFingerPad, yFingerPad, fingerPadWidth,
						fingerPadHeight)) {
					start = System.currentTimeMillis();
					isPadTouched = true;
					randomTrait = 0;
					determineTruth = 0;
					// Wraps to -1 before the increment so presses cycle through the checked
					// traits: with three checked, index 2 goes back to 0.
					if (traitIndex == checkedIndexes.size() - 1) {
						traitIndex = -1;
					}
					traitIndex++;
					vibrate();
				}

			}
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				// Any lift stops the looping vibration, even one outside the pad.
				vibrator.cancel();
				if (inBounds(event, xFingerPad, yFingerPad, fingerPadWidth,
						fingerPadHeight)) {
					isPadTouched = false;
					// A lift before a result leaves randomTrait at 0. The screen then shows the
					// try-again text and steps traitIndex back, so the next press repeats the same
					// trait.
					if (randomTrait == 0) {
						isWarningShown = true;
						traitIndex--;
					} else {
						isWarningShown = false;
					}

				} else if (inBounds(event, 25, 145, 80, 90)) {
					Assets.settingsSound.play(1);
					gameActivity.runOnUiThread(mainRunnable);
					game.setScreen(new SettingsScreen(this.game));
				} else if (inBounds(event, 140, 158, 90, 70)) {
					// Opens a store search for the publisher segment that getPubName takes from
					// the package name.
					final Uri uri = Uri.parse("market://search?q=pub:" + getPubName(gameActivity));
					gameActivity.startActivity(new Intent(Intent.ACTION_VIEW,
							uri));
				} else if (inBounds(event, 257, 150, 85, 85)) {
					int stringId = this.gameActivity.getApplicationInfo().labelRes;
					String appName = this.gameActivity.getString(stringId);
					final Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("text/plain");
					shareIntent.putExtra(Intent.EXTRA_TEXT, appName + ": market://details?id=" + gameActivity.getPackageName());
					this.gameActivity.startActivity(Intent.createChooser(shareIntent, ""));
				}

			}
		}

	}

	/**
	 * The strict comparisons drop the edge pixels. For the pad, x must be 256 to 513 and y 651 to
	 * 995.
	 */
	private boolean inBounds(Input.TouchEvent event, int x, int y, int width,
			int height) {
		if (event.x > x && event.x < x + width - 1 && event.y > y
				&& event.y < y + height - 1)
			return true;
		else
			return false;
	}

	@Override
	public void present(float deltaTime) {

		Graphics g = game.getGraphics();
		// NOTE: Order of draw actions matters here.
		g.drawPixmap(Assets.background, 0, 0);
		g.drawPixmap(Assets.menuSettings, 30, 150);
		g.drawPixmap(Assets.menuMoreGames, 140, 158);
		g.drawPixmap(Assets.menuShare, 262, 153);
		// Grey labels for 0; red text and lit red button for -1; green text and lit green button
		// for 1.
		if (randomTrait == 0) {
			g.drawText(Settings.getPositiveTrait(), Color.LTGRAY,
					FONT_SIZE, Assets.font, X_POS_TEXT, 370);
			g.drawPixmap(Assets.greenButton, 180, 400);
			g.drawText(Settings.getNegativeTrait(), Color.LTGRAY, FONT_SIZE,
					Assets.font, X_NEG_TEXT, 370);
			g.drawPixmap(Assets.redButton, 525, 400);
			g.drawPixmap(Assets.fingerPad, xFingerPad, yFingerPad);
		} else if (randomTrait == -1) {
			g.drawText(Settings.getPositiveTrait(), Color.LTGRAY,
					FONT_SIZE, Assets.font, X_POS_TEXT, 370);
			g.drawPixmap(Assets.greenButton, 180, 400);
			g.drawText(Settings.getNegativeTrait(), Color.RED, FONT_SIZE,
					Assets.font, X_NEG_TEXT, 370);
			g.drawPixmap(Assets.redButtonLit, 525, 400);
			g.drawPixmap(Assets.fingerPad, xFingerPad, yFingerPad);
		} else if (randomTrait == 1) {
			g.drawText(Settings.getPositiveTrait(), Color.GREEN,
					FONT_SIZE, Assets.font, X_POS_TEXT, 370);
			g.drawPixmap(Assets.greenButtonLit, 180, 400);
			g.drawText(Settings.getNegativeTrait(), Color.LTGRAY,
					FONT_SIZE, Assets.font, X_NEG_TEXT, 370);
			g.drawPixmap(Assets.redButton, 525, 400);
			g.drawPixmap(Assets.fingerPad, xFingerPad, yFingerPad);
		}
		// While the pad is held, the scan frame is drawn over the plain pad. After an early
		// release, the try-again text shows instead.
		if (isPadTouched) {
			drawAnimatedPad(g, stop - start);
		} else if (isWarningShown) {
			g.drawText(Settings.tryAgain, Color.YELLOW, 56,
					Assets.font, 45, 600);
		}

	}

	/**
	 * Each band lasts Settings.millisec: frames 1 to 7 and back to 1 play over thirteen bands,
	 * then frame 4 holds. If Settings.millisec were 100, a press held 1250 ms falls in the
	 * 1200–1300 band, where determineTruth reaches 1 on the band's first frame and the result is
	 * set.
	 */
	public void drawAnimatedPad(Graphics g, long millisec) {
		// Runs every frame so the labels follow traitIndex, which changes on each press and each
		// early release.
		setCurrentTrait(traitIndex);
		if (millisec <= Settings.millisec) {
			g.drawPixmap(Assets.fingerPad1, xFingerPad, yFingerPad);
			g.drawText(Settings.scanning, Color.YELLOW, 56, Assets.font,
					X_SCANNING, Y_SCANNING);
			playSoundIndex++;
		} else if (millisec > Settings.millisec
				&& millisec <= Settings.millisec * 2) {
			g.drawPixmap(Assets.fingerPad2, xFingerPad, yFingerPad);
			playSoundIndex = 0;
		} else if (millisec > Settings.millisec * 2
				&& millisec <= Settings.millisec * 3) {
			g.drawPixmap(Assets.fingerPad3, xFingerPad, yFingerPad);
			g.drawText(Settings.scanning, Color.YELLOW, 56, Assets.font,
					X_SCANNING, Y_SCANNING);
		} else if (millisec > Settings.millisec * 3
				&& millisec <= Settings.millisec * 4) {
			g.drawPixmap(Assets.fingerPad4, xFingerPad, yFingerPad);
		} else if (millisec > Settings.millisec * 4
				&& millisec <= Settings.millisec * 5) {
			g.drawPixmap(Assets.fingerPad5, xFingerPad, yFingerPad);
			g.drawText(Settings.scanning, Color.YELLOW, 56, Assets.font,
					X_SCANNING, Y_SCANNING);
		} else if (millisec > Settings.millisec * 5
				&& millisec <= Settings.millisec * 6) {
			g.drawPixmap(Assets.fingerPad6, xFingerPad, yFingerPad);
		} else if (millisec > Settings.millisec * 6
				&& millisec <= Settings.millisec * 7) {
			g.drawPixmap(Assets.fingerPad7, xFingerPad, yFingerPad);
			g.drawText(Settings.scanning, Color.YELLOW, 56, Assets.font,
					X_SCANNING, Y_SCANNING);
			playSoundIndex++;
		} else if (millisec > Settings.millisec * 7
				&& millisec <= Settings.millisec * 8) {
			g.drawPixmap(Assets.fingerPad6, xFingerPad, yFingerPad);
			playSoundIndex = 0;
		} else if (millisec > Settings.millisec * 8
				&& millisec <= Settings.millisec * 9) {
			g.drawPixmap(Assets.fingerPad5, xFingerPad, yFingerPad);
			g.drawText(Settings.scanning, Color.YELLOW, 56, Assets.font,
					X_SCANNING, Y_SCANNING);
		} else if (millisec > Settings.millisec * 9
				&& millisec <= Settings.millisec * 10) {
			g.drawPixmap(Assets.fingerPad4, xFingerPad, yFingerPad);
		} else if (millisec > Settings.millisec * 10
				&& millisec <= Settings.millisec * 11) {
			g.drawPixmap(Assets.fingerPad3, xFingerPad, yFingerPad);
			g.drawText(Settings.scanning, Color.YELLOW, 56, Assets.font,
					X_SCANNING, Y_SCANNING);
		} else if (millisec > Settings.millisec * 11
				&& millisec <= Settings.millisec * 12) {
			g.drawPixmap(Assets.fingerPad2, xFingerPad, yFingerPad);
		} else if (millisec > Settings.millisec * 12
				&& millisec <= Settings.millisec * 13) {
			g.drawPixmap(Assets.fingerPad1, xFingerPad, yFingerPad);
			g.drawText(Settings.scanning, Color.YELLOW, 56, Assets.font,
					X_SCANNING, Y_SCANNING);
			playSoundIndex++;
			determineTruth++;
		} else if (millisec > Settings.millisec * 13) {
			g.drawPixmap(Assets.fingerPad4, xFingerPad, yFingerPad);
			// Past the last band both counters reset, so holding longer neither replays the sound
			// nor picks a new result.
			playSoundIndex = 0;
			determineTruth = 0;
		}

		// playSoundIndex rises in bands 0, 6 and 12 and resets in the band after each, so the
		// sound starts on the first frame of those three bands.
		if (playSoundIndex == 1)
			Assets.scanningSound.play(1);

		if (isPadTouched && determineTruth == 1) {
			setTrait(traitIndex);
			// The result is in, so the vibration stops here even while the finger stays down.
			vibrator.cancel();
		}
	}

	/**
	 * Collects the indexes whose checks are on, in ascending order: checks {true, false, true}
	 * gives [0, 2].
	 */
	private List<Integer> getCheckedIndexes() {
		List<Integer> checkedIndexes = new ArrayList<Integer>();
		for (int i = 0; i < Settings.TRAITS; i++) {
			if (Settings.checks[i]) {
				checkedIndexes.add(i);
			}
		}
		return checkedIndexes;
	}

	private void setCurrentTrait(int traitIndex) {

		// An empty checked list makes get throw here.
		traitIndex = traitIndex < 0 ? 0 : traitIndex;

		Settings
				.setPositiveTrait(Settings.positiveTraits[checkedIndexes
						.get(traitIndex)]);

		Settings
				.setNegativeTrait(Settings.negativeTraits[checkedIndexes
						.get(traitIndex)]);

	}

	public void setTrait(int traitIndex) {

		if (traitIndex > -1
				&& traitIndex < Settings.TRAITS) {
			// A nonzero switch value for the current trait is used directly as the result; zero
			// means pick at random.
			if (Settings.switches[checkedIndexes.get(traitIndex)] == 0) {

				randomTrait = getRandom();
			} else {

				randomTrait = Settings.switches[checkedIndexes
						.get(traitIndex)];
			}
		} else {
			randomTrait = getRandom();
		}
		// Only -1 and 1 play a sound; any other value plays none.
		if (randomTrait == -1) {
			Assets.redSound.play(1);
		} else if (randomTrait == 1) {
			Assets.greenSound.play(1);
		}
	}

	/**
	 * nextInt(2) gives 0 or 1, mapped to -1 or 1, so each side has even odds.
	 */
	public int getRandom() {
		Random random = new Random();
		int retVal = random.nextInt(2);
		retVal = (retVal == 0) ? -1 : 1;
		return retVal;
	}

	@Override
	public void pause() {
		// The vibration repeats until cancelled, so it is stopped before Settings is persisted.
		vibrator.cancel();
		Settings.save(game.getFileIO());
	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}

	public void vibrate() {

		// The pattern alternates off and on times in ms: no delay, then three 25 ms pulses with 10
		// ms gaps. Repeat index 0 loops it until cancel is called.
		long[] pattern = { 0, 25, 10, 25, 10, 25 };
		vibrator.vibrate(pattern, 0);

	}

	/**
	 * Takes the segment after the first "com.": "com.solladex.universaldetector" gives "solladex".
	 * This needs "com." followed later by a dot.
	 */
	public static String getPubName(Context context) {
		String pubName = context.getPackageName();
		int start = pubName.indexOf("com.");
		pubName = pubName.substring(start + 4);
		int end = pubName.indexOf(".");
		pubName = pubName.substring(0, end);
		return pubName;
	}
}
