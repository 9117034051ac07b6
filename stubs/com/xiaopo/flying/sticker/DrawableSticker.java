// Stand-in for the sticker library's DrawableSticker (not served on Maven Central): a drawable
// drawn at its own size.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class DrawableSticker extends Sticker {
    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        drawable.setBounds(0, 0, getWidth(), getHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        // The matrix is not applied here, unlike the library; StickerView applies it.
        drawable.draw(canvas);
    }
}
