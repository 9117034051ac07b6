/*
 * Robolectric tests that open the text-style screen as a user would, from the keyboard's Style
 * button after typing two letters. Each test then checks that the colour, size, style, font and
 * shadow controls, the colour wheel and the text dialog change the preview. One test also checks
 * that colour and size reach the keyboard's text input once the result is handed back. The setup
 * keeps the keyboard, its start request and the style activity for the tests to use.
 */
package com.solnelio.businesscard.visitingcard.maker;

import static com.solnelio.businesscard.visitingcard.maker.TestViews.pickOnWheel;
import static com.solnelio.businesscard.visitingcard.maker.TestViews.pressDialogButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = TextStyleActivityTest.ManagedDialogs.class)
public class TextStyleActivityTest {
    /**
     * Robolectric's ShadowActivity hands a managed dialog to onPrepareDialog before the dialog has
     * created its views; this lets Activity.showDialog create them first, as Android does.
     */
    @Implements(Activity.class)
    public static class ManagedDialogs extends ShadowActivity {
        @RealObject
        private Activity activity;

        @Implementation
        @Override
        protected boolean showDialog(int id, Bundle args) {
            // The @Direct reflector call reaches the framework's own method; calling
            // activity.showDialog here would come back into this shadow.
            return reflector(ShowDialog.class, activity).showDialog(id, args);
        }

        @ForType(Activity.class)
        interface ShowDialog {
            @Direct
            boolean showDialog(int id, Bundle args);
        }
    }

    private KeyboardActivity keyboard;
    /**
     * The captured start request; its intent launches the style screen and is given back along
     * with the result.
     */
    private ShadowActivity.IntentForResult request;
    private TextStyleActivity style;
    private TextView preview;

    /** Types on the keyboard, then opens the text style screen from its Style button. */
    @Before
    public void openFromTheKeyboard() {
        keyboard = Robolectric.buildActivity(KeyboardActivity.class).setup().get();
        // These two key presses type "ab", the text the first test expects in the preview.
        keyboard.findViewById(R.id.engA1).performClick();
        keyboard.findViewById(R.id.engA2).performClick();
        keyboard.findViewById(R.id.textStyle).performClick();
        request = shadowOf(keyboard).getNextStartedActivityForResult();
        assertEquals(1250, request.requestCode);
        style = Robolectric.buildActivity(TextStyleActivity.class, request.intent).setup().get();
        preview = style.findViewById(R.id.text);
    }

    private void click(int id) {
        style.findViewById(id).performClick();
    }

    private void slide(int id, int progress) {
        ((SeekBar) style.findViewById(id)).setProgress(progress);
    }

    @Test
    public void stylesTheKeyboardTextAndHandsColourAndSizeBack() {
        assertEquals("ab", preview.getText().toString());
        click(R.id.col2);
        assertEquals(Color.parseColor("#ff5733"), preview.getCurrentTextColor());
        slide(R.id.seek4, 60);
        // A progress of 60 must give a text size of 60 px.
        assertEquals(60f, preview.getTextSize(), 0.01);

        click(R.id.dismiss);
        assertTrue(style.isFinishing());
        // Robolectric does not return the result by itself, so it is delivered here with null
        // data. The assertions after it therefore read KeyboardActivity's static text input and
        // nothing from an intent.
        shadowOf(keyboard).receiveResult(request.intent, shadowOf(style).getResultCode(), null);
        assertEquals(Color.parseColor("#ff5733"), KeyboardActivity.textInput.getCurrentTextColor());
        assertEquals(60f, KeyboardActivity.textInput.getTextSize(), 0.01);
    }

    @Test
    public void styleButtonsRestyleThePreview() {
        int[] buttons = {R.id.bold, R.id.italic, R.id.boldItalic, R.id.normal};
        int[] styles = {Typeface.BOLD, Typeface.ITALIC, Typeface.BOLD_ITALIC, Typeface.NORMAL};
        for (int i = 0; i < buttons.length; i++) {
            click(buttons[i]);
            Typeface typeface = preview.getTypeface();
            // A null typeface counts as NORMAL.
            assertEquals(styles[i], typeface == null ? Typeface.NORMAL : typeface.getStyle());
        }

        int[] fonts = {R.id.font1, R.id.font2, R.id.font3, R.id.font4, R.id.font5, R.id.font6, R.id.font7,
                R.id.font8, R.id.font9};
        for (int font : fonts) {
            Typeface before = preview.getTypeface();
            click(font);
            // assertNotSame compares identity, so each font button must set a Typeface object
            // different from the one before it.
            assertNotSame(before, preview.getTypeface());
        }
    }

    @Test
    public void freeColoursAndShadows() {
        click(R.id.col7);
        int picked = pickOnWheel();
        // Once the positive button is pressed, the colour read from the wheel must show both on
        // the preview and in the static TextStyleActivity.textColor.
        pressDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(picked, preview.getCurrentTextColor());
        assertEquals(picked, TextStyleActivity.textColor);

        click(R.id.scol2);
        assertEquals(Color.parseColor("#ff5733"), preview.getShadowColor());
        slide(R.id.seek1, 70);
        slide(R.id.seek2, 30);
        slide(R.id.seek3, 4);
        // Progresses of 70 and 30 on seek1 and seek2 must give offsets of 20 and -20, and seek3's
        // 4 a radius of 4.
        assertEquals(20f, preview.getShadowDx(), 0.01);
        assertEquals(-20f, preview.getShadowDy(), 0.01);
        assertEquals(4f, preview.getShadowRadius(), 0.01);
        // Checked again to show that moving the bars keeps the chosen shadow colour.
        assertEquals(Color.parseColor("#ff5733"), preview.getShadowColor());

        click(R.id.scol7);
        int shadow = pickOnWheel();
        pressDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(shadow, preview.getShadowColor());
        // The radius set earlier must survive picking a new shadow colour.
        assertEquals(4f, preview.getShadowRadius(), 0.01);
    }

    private void enterText(String text) {
        click(R.id.alertBox);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(0)).setText(text);
        pressDialogButton(AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void alertBoxReplacesTheTextUpToTwentyLetters() {
        enterText("Hello");
        assertEquals("Hello", preview.getText().toString());
        assertEquals(Color.BLACK, preview.getCurrentTextColor());
        // This text is 21 characters, one over the limit, so a toast appears and "Hello" stays.
        enterText("twenty-one letters ok");
        assertEquals("Maximum 20 letters", ShadowToast.getTextOfLatestToast());
        assertEquals("Hello", preview.getText().toString());

        // Back must finish the screen as well, not only the dismiss button.
        style.onBackPressed();
        assertTrue(style.isFinishing());
    }
}
