package com.solladex.universaldetector.framework;

import android.graphics.Typeface;

/**
 * Draws onto the frame buffer; images and fonts come from the assets.
 */
public interface Graphics {
    enum PixmapFormat {
        RGB565
    }

    Pixmap newPixmap(String fileName, PixmapFormat format);

    Typeface newFont(String fileName);

    void drawPixmap(Pixmap pixmap, int x, int y);

    /** Draws text with its baseline starting at (x, y). */
    void drawText(String text, int color, int size, Typeface font, int x, int y);
}
