/*
 * Starts the game on a LoadingScreen, which loads assets and settings first.
 */
package com.solladex.universaldetector;

import com.solladex.universaldetector.framework.Screen;
import com.solladex.universaldetector.framework.impl.AndroidGame;

public class PersonalityDetector extends AndroidGame {

	@Override
	public Screen getStartScreen() {
		return new LoadingScreen(this);
	}

}
