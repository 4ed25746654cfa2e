/*
 * Loads the images, five sounds and the font into the static Assets fields and reads Settings, all
 * inside a single update call. It then hands control to GameScreen. present draws nothing, since
 * nothing can be drawn before the assets exist.
 */
package com.solladex.universaldetector;

import com.solladex.universaldetector.framework.Game;
import com.solladex.universaldetector.framework.Graphics;
import com.solladex.universaldetector.framework.Graphics.PixmapFormat;
import com.solladex.universaldetector.framework.Screen;

public class LoadingScreen extends Screen {
    public LoadingScreen(Game game) {
        super(game);
    }

    @Override
    public void update(float deltaTime) {
        // Loading is synchronous, so this frame lasts until every file below has been read.
        Graphics g = game.getGraphics();
        // RGB565 stores 16 bits per pixel with no alpha channel.
        Assets.background = g.newPixmap("background.png", PixmapFormat.RGB565);
        Assets.fingerPad = g.newPixmap("finger_pad.png", PixmapFormat.RGB565);
        Assets.fingerPad1 = g.newPixmap("finger_pad_1.png", PixmapFormat.RGB565);
        Assets.fingerPad2 = g.newPixmap("finger_pad_2.png", PixmapFormat.RGB565);
        Assets.fingerPad3 = g.newPixmap("finger_pad_3.png", PixmapFormat.RGB565);
        Assets.fingerPad4 = g.newPixmap("finger_pad_4.png", PixmapFormat.RGB565);
        Assets.fingerPad5 = g.newPixmap("finger_pad_5.png", PixmapFormat.RGB565);
        Assets.fingerPad6 = g.newPixmap("finger_pad_6.png", PixmapFormat.RGB565);
        Assets.fingerPad7 = g.newPixmap("finger_pad_7.png", PixmapFormat.RGB565);
        Assets.greenButton = g.newPixmap("green_button.png", PixmapFormat.RGB565);
        Assets.greenButtonLit = g.newPixmap("green_button_lit.png", PixmapFormat.RGB565);        
        Assets.redButton = g.newPixmap("red_button.png", PixmapFormat.RGB565);
        Assets.redButtonLit = g.newPixmap("red_button_lit.png", PixmapFormat.RGB565);
        Assets.greenButtonSettings = g.newPixmap("green_button_settings.png", PixmapFormat.RGB565);
        Assets.greenButtonLitSettings = g.newPixmap("green_button_lit_settings.png", PixmapFormat.RGB565);
        Assets.redButtonSettings = g.newPixmap("red_button_settings.png", PixmapFormat.RGB565);
        Assets.redButtonLitSettings = g.newPixmap("red_button_lit_settings.png", PixmapFormat.RGB565);
        Assets.switchMiddle = g.newPixmap("switch_middle.png", PixmapFormat.RGB565);
        Assets.switchRight = g.newPixmap("switch_right.png", PixmapFormat.RGB565);
        Assets.switchLeft = g.newPixmap("switch_left.png", PixmapFormat.RGB565);
        Assets.menuSettings = g.newPixmap("settings.png", PixmapFormat.RGB565);        
        Assets.menuMoreGames = g.newPixmap("more_games.png", PixmapFormat.RGB565);
        Assets.menuShare = g.newPixmap("share.png", PixmapFormat.RGB565);
        Assets.save = g.newPixmap("home.png", PixmapFormat.RGB565);
        Assets.cancel = g.newPixmap("cancel.png", PixmapFormat.RGB565);
        Assets.checkmarkChecked = g.newPixmap("checkmark_checked.png", PixmapFormat.RGB565);
        Assets.checkmarkEmpty = g.newPixmap("checkmark_empty.png", PixmapFormat.RGB565);

        // GameScreen plays the scanning, green, red and settings sounds and draws its labels with
        // the font loaded below.
        Assets.scanningSound = game.getAudio().newSound("scanningSound.mp3");
        Assets.settingsSound = game.getAudio().newSound("settings.mp3");
        Assets.greenSound = game.getAudio().newSound("sound_green.mp3");
        Assets.redSound = game.getAudio().newSound("sound_red.mp3");
        Assets.flipSwitchSound = game.getAudio().newSound("flip_switch.mp3");
        Assets.font = g.newFont("digital_tech.otf");

        // Settings must be loaded before GameScreen is built, because its constructor reads
        // Settings.checks and the trait arrays.
        Settings.load(game.getFileIO());
        // Hands control to GameScreen once everything above is loaded.
        game.setScreen(new GameScreen(game));

    }

    @Override
    public void present(float deltaTime) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {

    }

}
