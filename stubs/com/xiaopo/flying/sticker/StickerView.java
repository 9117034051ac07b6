// Stand-in for the sticker library's StickerView (not served on Maven Central): a FrameLayout
// that draws its stickers over its children. While unlocked, a touch on a sticker selects it and
// a move drags it; while locked, touches pass through to the children.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {
    private final List<Sticker> stickers = new ArrayList<>();
    private boolean locked;
    private Sticker handlingSticker;
    private float lastX, lastY;
    private OnStickerOperationListener onStickerOperationListener;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        onStickerOperationListener = listener;
    }

    /** Adds the sticker at the centre of the view and tells the listener's onStickerAdded. */
    public void addSticker(Sticker sticker) {
        // Only translates to the centre, right away and without scaling, and does not select the
        // sticker. The library scales the sticker to half the view's smaller fit, waits until the
        // view is laid out, and makes the new sticker the handled one.
        sticker.matrix.setTranslate((getWidth() - sticker.getWidth()) / 2f,
                (getHeight() - sticker.getHeight()) / 2f);
        stickers.add(sticker);
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerAdded(sticker);
        }
        invalidate();
    }

    /** Locks or unlocks the stickers. */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** Whether the stickers are locked. */
    public boolean isLocked() {
        return locked;
    }

    /** Takes back a sticker that its caller has restyled, and redraws it. */
    public void replace(Sticker sticker) {
        // Only redraws a sticker that is already in the list and swaps nothing; the library's
        // replace puts the given sticker in place of the selected one.
        if (stickers.contains(sticker)) {
            invalidate();
        }
    }

    public int getStickerCount() {
        return stickers.size();
    }

    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !locked && event.getActionMasked() == MotionEvent.ACTION_DOWN
                && findSticker(event.getX(), event.getY()) != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handlingSticker = findSticker(event.getX(), event.getY());
                if (handlingSticker == null) {
                    return super.onTouchEvent(event);
                }
                // Fires on the down event itself, even when a drag follows; the library reports a
                // click on the up event of a touch that did not move.
                if (onStickerOperationListener != null) {
                    onStickerOperationListener.onStickerClicked(handlingSticker);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (handlingSticker != null) {
                    handlingSticker.matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    invalidate();
                }
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            canvas.save();
            canvas.concat(sticker.matrix);
            sticker.draw(canvas);
            canvas.restore();
        }
    }

    /** This stand-in tells only onStickerAdded and onStickerClicked (a touch on a sticker). */
    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);
    }
}
