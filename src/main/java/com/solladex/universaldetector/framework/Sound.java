package com.solladex.universaldetector.framework;

public interface Sound {
    /** Plays the sound once; volume runs from 0 to 1. */
    void play(float volume);
}
