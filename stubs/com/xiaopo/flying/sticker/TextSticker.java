// Stand-in for the sticker library's TextSticker (not served on Maven Central): a text drawn
// centred on its background drawable, in its typeface and colour. The setters return the sticker
// so that calls chain; resizeText() fits the text size to the drawable's box.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

public class TextSticker extends Sticker {
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    /**
     * The context is ignored and no drawable is set; the library falls back to a transparent
     * background drawable.
     */
    public TextSticker(Context context) {
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public TextSticker setDrawable(Drawable drawable) {
        this.drawable = drawable;
        drawable.setBounds(0, 0, getWidth(), getHeight());
        return this;
    }

    public TextSticker setText(String text) {
        this.text = text;
        return this;
    }

    /** The largest whole text size at which the text's line fits inside the drawable. */
    public TextSticker resizeText() {
        // Shrinks one unwrapped line by whole sizes; the library lays the text out as wrapped
        // lines in a StaticLayout.
        float size = getHeight();
        paint.setTextSize(size);
        while (size > 1 && (paint.measureText(text) > getWidth()
                || paint.descent() - paint.ascent() > getHeight())) {
            paint.setTextSize(--size);
        }
        return this;
    }

    public TextSticker setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        return this;
    }

    public TextSticker setTextColor(int color) {
        paint.setColor(color);
        return this;
    }

    public String getText() {
        return text;
    }

    public Typeface getTypeface() {
        return paint.getTypeface();
    }

    public int getTextColor() {
        return paint.getColor();
    }

    @Override
    public void draw(Canvas canvas) {
        drawable.draw(canvas);
        float baseline = (getHeight() - paint.descent() - paint.ascent()) / 2f;
        canvas.drawText(text, getWidth() / 2f, baseline, paint);
    }
}
