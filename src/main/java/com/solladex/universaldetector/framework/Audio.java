package com.solladex.universaldetector.framework;

public interface Audio {
    /** Loads a short sound from the assets. */
    Sound newSound(String fileName);
}
