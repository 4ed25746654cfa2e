/*
 * Shows and edits the trait settings: a checkbox enables or disables each of the five trait rows,
 * and a three-way switch on each enabled row picks its negative, neutral or positive state. update
 * turns touch events into changes to the static arrays in Settings, and present redraws every row
 * from those arrays, so the two share no other state. The save and cancel buttons both set a
 * GameScreen and record the choice in isCancel, which pause later reads to either write the
 * switches to the file or reset everything.
 */
package com.solladex.universaldetector;

import android.graphics.Color;

import com.solladex.universaldetector.framework.Game;
import com.solladex.universaldetector.framework.Graphics;
import com.solladex.universaldetector.framework.Input;
import com.solladex.universaldetector.framework.Screen;

import java.util.List;

public class SettingsScreen extends Screen{
    /**
     * Set by the cancel button and read in pause to choose between resetting and saving. The save
     * button clears it.
     */
    private boolean isCancel = false;
    public SettingsScreen(Game game) {
        super(game);
    }

    /**
     * Drawing positions for row 0. Row i adds i*OFFSET to each y value, so with OFFSET 175 the
     * checkbox of row 2 is drawn at y 308+350=658.
     */
    private static final int X_TEXT_GREEN = 80;
    private static final int Y_TEXT_GREEN = 280;

    private static final int X_BUTTON_GREEN = 180;
    private static final int Y_BUTTON_GREEN = 293;

    private static final int X_TEXT_RED = 427;
    private static final int Y_TEXT_RED = 280;

    private static final int X_BUTTON_RED = 530;
    private static final int Y_BUTTON_RED = 293;

    private static final int X_SWITCH = 310;
    private static final int Y_SWITCH = 315;

    private static final int X_CHECK = 35;
    private static final int Y_CHECK = 308;

    private static final int W_H_CHECK = 90;
    private static final int W_SWITCH = 195;
    private static final int H_SWITCH = 95;

    private static final int FONT_SIZE = 42;

    private static final int OFFSET = 175;

    @Override
    public void update(float deltaTime) {
        List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
        // The result is discarded, so key events get no handling on this screen.
        game.getInput().getKeyEvents();

        int len = touchEvents.size();
        for (int i = 0; i < len; i++){
            Input.TouchEvent touchEvent = touchEvents.get(i);

            if (touchEvent.type == Input.TouchEvent.TOUCH_UP){
                // Save button area, edges inclusive, around the save pixmap drawn at (30,145).
                if (touchEvent.x >= 25 && touchEvent.x <= 125 && touchEvent.y >= 140 && touchEvent.y <= 240) {
                    isCancel = false;
                    Assets.settingsSound.play(1);
                    game.setScreen(new GameScreen(game));
                } else if (touchEvent.x >= 680 && touchEvent.x <= 780 && touchEvent.y >= 140 && touchEvent.y <= 240) {
                    // Cancel button area. It returns at once, so later events in this batch are
                    // not processed.
                    isCancel = true;
                    Assets.settingsSound.play(1);
                    game.setScreen(new GameScreen(game));
                    return;
                } else {
                    // Counts the enabled traits. For example, checks
                    // {true,false,false,false,false} gives 1.
                    int activeSwitches = Settings.TRAITS;

                    for (int j = 0; j < Settings.checks.length; j++){
                        if (Settings.checks[j] == false)
                            activeSwitches--;
                    }

                    for (int j = 0; j < Settings.TRAITS; j++) {
                        // Checkbox hit box for row j: x from 26 to 113 and y from 299+175j to
                        // 386+175j, because inBounds excludes both edges and the last pixel.
                        if (inBounds(touchEvent, 25, 298 + j * OFFSET, W_H_CHECK, W_H_CHECK)) {
                            // keep at least one trait enabled
                            if (activeSwitches <= 1 && Settings.checks[j])
                                break;
                            // Reached only when the tap may flip the box. With one enabled trait,
                            // tapping that trait's box breaks out above, while tapping a disabled
                            // box still enables it.
                            Settings.checks[j] = !Settings.checks[j];
                            Assets.flipSwitchSound.play(1);
                            // A disabled trait's switch is forced to 0, so present draws it in the
                            // middle position and save writes 0 for it.
                            if (Settings.checks[j] == false)
                                Settings.switches[j] = 0;
                            break;
                        }
                    }
                }
            }
            // Switches react on TOUCH_DOWN, while checkboxes and buttons react on TOUCH_UP.
            if (touchEvent.type == Input.TouchEvent.TOUCH_DOWN){
                for (int j = 0; j < Settings.TRAITS; j++){
                    // Switch hit box for row j: x from 301 to 493 and y from 306+175j to 398+175j.
                    // Disabled rows ignore taps.
                    if(inBounds(touchEvent, 300, 305 + j * OFFSET, W_SWITCH, H_SWITCH) && Settings.checks[j]) {
                        // Cycles 0 to 1 to -1 to 0. Any value other than -1 or 1 goes to 1.
                        switch (Settings.switches[j]) {
                            case -1:
                                Settings.switches[j] = 0;
                                break;
                            case 1:
                                Settings.switches[j] = -1;
                                break;
                            default:
                                Settings.switches[j] = 1;
                                break;
                        }
                        Assets.flipSwitchSound.play(1);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Strict bounds: a rectangle of width w at x accepts x+1 to x+w-2, and the same holds for
     * height.
     */
    private boolean inBounds(Input.TouchEvent event, int x, int y, int width, int height){
        return event.x > x && event.x < x + width - 1 && event.y > y && event.y < y + height -1;
    }
    private boolean inBounds(int numX, int numY, int x, int y, int width, int height){
        return numX > x && numX < x + width - 1 && numY > y && numY < y + height -1;
    }

    @Override
    public void present(float deltaTime) {
        Graphics g = game.getGraphics();
        g.drawPixmap(Assets.background, 0, 0);
        g.drawPixmap(Assets.save, 30, 145);
        g.drawPixmap(Assets.cancel, 685, 145);

        for (int i = 0; i < Settings.TRAITS; i++) {
            if (Settings.checks[i])
                g.drawPixmap(Assets.checkmarkChecked, X_CHECK, Y_CHECK + i * OFFSET);
            else
                g.drawPixmap(Assets.checkmarkEmpty, X_CHECK, Y_CHECK + i * OFFSET);
        }

        for (int i = 0; i < Settings.TRAITS; i++){
            // -1 lights the negative side in red with the switch to the right, and 1 lights the
            // positive side in green with the switch to the left. 0, any other value, or a
            // disabled row falls through to drawDefault.
            switch (Settings.switches[i]){
                case -1:
                    if (Settings.checks[i]) {
                        g.drawText(Settings.positiveTraits[i], Color.LTGRAY, FONT_SIZE, Assets.font, X_TEXT_GREEN, Y_TEXT_GREEN + i * OFFSET);
                        g.drawPixmap(Assets.greenButtonSettings, X_BUTTON_GREEN, Y_BUTTON_GREEN + i * OFFSET);
                        g.drawPixmap(Assets.switchRight, X_SWITCH, Y_SWITCH + i * OFFSET);
                        g.drawText(Settings.negativeTraits[i], Color.RED, FONT_SIZE, Assets.font, X_TEXT_RED, Y_TEXT_RED + i * OFFSET);
                        g.drawPixmap(Assets.redButtonLitSettings, X_BUTTON_RED, Y_BUTTON_RED + i * OFFSET);
                    }else{
                        drawDefault(g, i);
                    }
                    break;
                case 1:
                    if (Settings.checks[i]) {
                        g.drawText(Settings.positiveTraits[i], Color.GREEN, FONT_SIZE, Assets.font, X_TEXT_GREEN, Y_TEXT_GREEN + i * OFFSET);
                        g.drawPixmap(Assets.greenButtonLitSettings, X_BUTTON_GREEN, Y_BUTTON_GREEN + i * OFFSET);
                        g.drawPixmap(Assets.switchLeft, X_SWITCH, Y_SWITCH + i * OFFSET);
                        g.drawText(Settings.negativeTraits[i], Color.LTGRAY, FONT_SIZE, Assets.font, X_TEXT_RED, Y_TEXT_RED + i * OFFSET);
                        g.drawPixmap(Assets.redButtonSettings, X_BUTTON_RED, Y_BUTTON_RED + i * OFFSET);
                    }else{
                        drawDefault(g, i);
                    }
                    break;
                default:
                    drawDefault(g, i);
                    break;
            }
        }

    }

    /**
     * Neutral look: both labels gray, both buttons unlit and the switch in the middle.
     */
    private void drawDefault(Graphics g, int i){
        g.drawText(Settings.positiveTraits[i], Color.LTGRAY, FONT_SIZE, Assets.font, X_TEXT_GREEN, Y_TEXT_GREEN + i * OFFSET);
        g.drawPixmap(Assets.greenButtonSettings, X_BUTTON_GREEN, Y_BUTTON_GREEN + i * OFFSET);
        g.drawPixmap(Assets.switchMiddle, X_SWITCH, Y_SWITCH + i * OFFSET);
        g.drawText(Settings.negativeTraits[i], Color.LTGRAY, FONT_SIZE, Assets.font, X_TEXT_RED, Y_TEXT_RED + i * OFFSET);
        g.drawPixmap(Assets.redButtonSettings, X_BUTTON_RED, Y_BUTTON_RED + i * OFFSET);
    }

    @Override
    public void pause() {
        // Cancel discards the edits by setting every switch to 0 and enabling every trait, without
        // writing the file.
        if (isCancel){
            for (int i = 0; i < Settings.TRAITS; i++){
                Settings.switches[i] = 0;
                Settings.checks[i] = true;
            }
        }else {
            // Otherwise the switches are written. The checks are not part of the file.
            Settings.save(game.getFileIO());
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    }
}
