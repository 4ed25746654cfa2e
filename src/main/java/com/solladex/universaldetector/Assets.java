/*
 * Static holders for the images, sounds and font the screens use. LoadingScreen assigns them. Any
 * field it never assigns stays null, so drawing has to wait until loading has run.
 */
package com.solladex.universaldetector;

import android.graphics.Typeface;

import com.solladex.universaldetector.framework.Pixmap;
import com.solladex.universaldetector.framework.Sound;

public class Assets {
	public static Pixmap 
	
	background, fingerPad, 
	fingerPad1, fingerPad2, fingerPad3, fingerPad4, fingerPad5, fingerPad6, fingerPad7,
	greenButton, greenButtonLit, redButton, redButtonLit,
	greenButtonSettings, greenButtonLitSettings, redButtonSettings, redButtonLitSettings,
	switchMiddle, switchLeft, switchRight,
	menuSettings, menuMoreGames, menuShare,
	
	checkmarkEmpty, checkmarkChecked, 
	cancel, save;
	
	public static Typeface font;	
	public static Sound redSound, greenSound, scanningSound, playGameSound, settingsSound, flipSwitchSound;
}
