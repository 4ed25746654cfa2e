package com.solladex.universaldetector.framework;

/**
 * An image made by Graphics.newPixmap, drawn with Graphics.drawPixmap.
 */
public interface Pixmap {
}
