/*
 * Queues events as they arrive and hands them out in batches. Each getter returns the list built
 * so far and swaps in a new empty one. Every event therefore reaches one caller only, and the
 * returned list is that caller's to keep.
 */
package com.solladex.universaldetector.framework.impl;

import android.view.MotionEvent;
import android.view.View;

import com.solladex.universaldetector.framework.Input;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the view's touches, scaled from view to frame-buffer pixels, and its keys. Both arrive
 * on the UI thread, which also runs the render loop.
 */
public class AndroidInput implements Input, View.OnTouchListener, View.OnKeyListener {
    private final int frameBufferWidth, frameBufferHeight;
    private List<TouchEvent> touchEvents = new ArrayList<>();
    private List<KeyEvent> keyEvents = new ArrayList<>();

    public AndroidInput(View view, int frameBufferWidth, int frameBufferHeight) {
        this.frameBufferWidth = frameBufferWidth;
        this.frameBufferHeight = frameBufferHeight;
        view.setOnTouchListener(this);
        view.setOnKeyListener(this);
        // The view must hold focus in touch mode to receive key events at all, Back included.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        TouchEvent touchEvent = new TouchEvent();
        // Only the down and up of any pointer become events; moves and other actions are consumed
        // and dropped. A cancel counts as an up, so a cancelled press still ends with TOUCH_UP.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                touchEvent.type = TouchEvent.TOUCH_DOWN;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                touchEvent.type = TouchEvent.TOUCH_UP;
                break;
            default:
                return true;
        }
        // The action index selects the pointer that changed, not pointer 0. With the 800 x 1280
        // buffer on a 400 x 640 view, a touch at (100, 320) becomes (100 * 800 / 400, 320 * 1280 /
        // 640) = (200, 640), truncated by the cast.
        int index = event.getActionIndex();
        touchEvent.x = (int) (event.getX(index) * frameBufferWidth / view.getWidth());
        touchEvent.y = (int) (event.getY(index) * frameBufferHeight / view.getHeight());
        touchEvents.add(touchEvent);
        return true;
    }

    @Override
    public boolean onKey(View view, int keyCode, android.view.KeyEvent event) {
        KeyEvent keyEvent = new KeyEvent();
        keyEvent.type = event.getAction() == android.view.KeyEvent.ACTION_DOWN
                ? KeyEvent.KEY_DOWN : KeyEvent.KEY_UP;
        keyEvent.keyCode = keyCode;
        keyEvents.add(keyEvent);
        // The key still goes on, so Back and the volume keys keep working.
        return false;
    }

    @Override
    public List<TouchEvent> getTouchEvents() {
        List<TouchEvent> events = touchEvents;
        touchEvents = new ArrayList<>();
        return events;
    }

    @Override
    public List<KeyEvent> getKeyEvents() {
        List<KeyEvent> events = keyEvents;
        keyEvents = new ArrayList<>();
        return events;
    }
}
