package com.solladex.universaldetector.framework;

/**
 * What a screen sees of the running game: its services and the current screen.
 */
public interface Game {
    Graphics getGraphics();

    Input getInput();

    FileIO getFileIO();

    Audio getAudio();

    /**
     * Pauses and disposes the current screen, then resumes the given one and makes it current.
     */
    void setScreen(Screen screen);

    Screen getCurrentScreen();

    Screen getStartScreen();
}
