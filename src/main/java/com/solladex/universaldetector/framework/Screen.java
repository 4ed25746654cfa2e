package com.solladex.universaldetector.framework;

import android.app.Activity;

/**
 * One state of the game. The render loop calls update, then present, once per frame with the
 * seconds since the last frame.
 */
public abstract class Screen {
    protected final Game game;
    /** The Activity the game runs in. */
    protected final Activity gameActivity;

    public Screen(Game game) {
        this.game = game;
        this.gameActivity = (Activity) game;
    }

    public abstract void update(float deltaTime);

    public abstract void present(float deltaTime);

    public abstract void pause();

    public abstract void resume();

    public abstract void dispose();
}
