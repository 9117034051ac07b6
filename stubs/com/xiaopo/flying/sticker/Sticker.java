// Stand-in for the sticker library's Sticker (com.xiaopo.flying.sticker is not served on Maven
// Central): something StickerView draws over its children, placed by its matrix, as large as its
// drawable.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

public abstract class Sticker {
    /**
     * Read directly by StickerView here; the library keeps it private behind getMatrix() and
     * setMatrix().
     */
    final Matrix matrix = new Matrix();
    Drawable drawable;

    public abstract void draw(Canvas canvas);

    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    /** Whether the point, in StickerView coordinates, falls on this sticker. */
    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
