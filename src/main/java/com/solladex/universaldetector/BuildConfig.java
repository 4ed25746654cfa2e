package com.solladex.universaldetector;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
