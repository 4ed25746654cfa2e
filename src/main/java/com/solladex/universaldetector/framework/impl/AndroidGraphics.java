/*
 * Wraps the shared frame buffer in one Canvas, so every draw lands in the buffer the render view
 * later scales onto the display; images and fonts are read from the assets.
 */
package com.solladex.universaldetector.framework.impl;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.solladex.universaldetector.framework.Graphics;
import com.solladex.universaldetector.framework.Pixmap;

import java.io.IOException;
import java.io.InputStream;

public class AndroidGraphics implements Graphics {
    private final AssetManager assets;
    private final Canvas canvas;
    /**
     * Reused for all text; drawText sets colour, size and typeface on each call, so no setting
     * carries over between texts.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AndroidGraphics(AssetManager assets, Bitmap frameBuffer) {
        this.assets = assets;
        this.canvas = new Canvas(frameBuffer);
    }

    @Override
    public Pixmap newPixmap(String fileName, PixmapFormat format) {
        // RGB565 is the only format.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding to RGB_565 matches the frame buffer's own config, at two bytes per pixel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        try (InputStream in = assets.open(fileName)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            // decodeStream returns null for data it cannot decode, which becomes the same
            // unchecked failure as a read error.
            if (bitmap == null)
                throw new RuntimeException("Couldn't load bitmap from asset '" + fileName + "'");
            return new AndroidPixmap(bitmap);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load bitmap from asset '" + fileName + "'", e);
        }
    }

    @Override
    public Typeface newFont(String fileName) {
        return Typeface.createFromAsset(assets, fileName);
    }

    @Override
    public void drawPixmap(Pixmap pixmap, int x, int y) {
        canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, x, y, null);
    }

    @Override
    public void drawText(String text, int color, int size, Typeface font, int x, int y) {
        paint.setColor(color);
        paint.setTextSize(size);
        paint.setTypeface(font);
        canvas.drawText(text, x, y, paint);
    }
}
