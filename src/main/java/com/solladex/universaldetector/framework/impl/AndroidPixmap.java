/*
 * Holds a decoded bitmap, which AndroidGraphics reads through the package-private field to draw
 * it.
 */
package com.solladex.universaldetector.framework.impl;

import android.graphics.Bitmap;

import com.solladex.universaldetector.framework.Pixmap;

public class AndroidPixmap implements Pixmap {
    final Bitmap bitmap;

    AndroidPixmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
