/*
 * Test helpers that search a view tree for the first TextView showing given text or the first view
 * of a given type, then click it or send it a made-up touch. The dialog helpers act on whichever
 * dialog Robolectric recorded last, so they must run after that dialog is shown. The main looper
 * is idled around dialog work so that posted tasks have run before views are read.
 */
package com.solnelio.businesscard.visitingcard.maker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

/** Finds views the way a user sees them, and taps or touches them. */
final class TestViews {

    static View byText(View view, String text) {
        return find(view, null, text);
    }

    static <T> T byType(View view, Class<T> type) {
        return type.cast(find(view, type, null));
    }

    /**
     * Searches depth first, testing a view before its children and children left to right, so the
     * first match in layout order wins, or null if none matches. When a type is given the text is
     * ignored; when it is not, text must be non-null.
     */
    private static View find(View view, Class<?> type, String text) {
        if (type != null ? type.isInstance(view)
                : view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void click(Activity activity, String text) {
        // Throws NullPointerException if no TextView in the window shows exactly this text.
        byText(activity.getWindow().getDecorView(), text).performClick();
    }

    static View inLatestDialog(Class<?> type) {
        return (View) byType(ShadowDialog.getLatestDialog().getWindow().getDecorView(), type);
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Touches the latest ColorPickerDialog's wheel off its centre and returns the colour picked. */
    static int pickOnWheel() {
        // Runs the pending main-looper tasks before the wheel is looked up and its size read.
        shadowOf(Looper.getMainLooper()).idle();
        ColorWheelView wheel = (ColorWheelView) inLatestDialog(ColorWheelView.class);
        touch(wheel, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f + wheel.getWidth() / 8f, wheel.getHeight() / 3f);
        return wheel.getColor();
    }

    static void pressDialogButton(int which) {
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TestViews() {
    }
}
