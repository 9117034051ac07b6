/*
 * Robolectric tests of the text keyboard screen, which keeps its text field, colour, typeface and
 * alignment in static fields that the editor also reads. Each test resets the static language and
 * lowercase flags, opens a fresh activity, presses keys by view id, and checks which keyboard page
 * is visible and what the static textInput holds. Saved choices are checked through the default
 * SharedPreferences keys "kb" and "spinnerSelection", and language changes go through the latest
 * PopupMenu's listener.
 */
package com.solnelio.businesscard.visitingcard.maker;

import static com.solnelio.businesscard.visitingcard.maker.TestViews.inLatestDialog;
import static com.solnelio.businesscard.visitingcard.maker.TestViews.pickOnWheel;
import static com.solnelio.businesscard.visitingcard.maker.TestViews.pressDialogButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.SoundPool;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeyboardActivityTest {
    private KeyboardActivity keyboard;

    @Before
    public void openKeyboard() {
        // Static fields outlive each activity, so they are reset before opening; otherwise an
        // earlier test's language or caps mode would choose the starting page.
        KeyboardActivity.language = 0;
        KeyboardActivity.lowerCaseMode = true;
        keyboard = open();
    }

    /**
     * Builds the activity and runs create through resume, so the saved keyboard choice is applied
     * just as on a real open.
     */
    private static KeyboardActivity open() {
        return Robolectric.buildActivity(KeyboardActivity.class).setup().get();
    }

    private void press(int... ids) {
        for (int id : ids) {
            keyboard.findViewById(id).performClick();
        }
    }

    private String tag(int id) {
        return (String) keyboard.findViewById(id).getTag();
    }

    private String text() {
        return KeyboardActivity.textInput.getText().toString();
    }

    /**
     * A page counts as shown only when it is VISIBLE; INVISIBLE and GONE both count as hidden.
     */
    private boolean shown(int pageId) {
        return keyboard.findViewById(pageId).getVisibility() == View.VISIBLE;
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void everyKeyTypesItsTagAtTheCursor() {
        // Walks the whole tree under the container xK1, so every tagged key on every page, shown
        // or hidden, is typed once.
        int keys = typeEveryKey(keyboard.findViewById(R.id.xK1));
        assertEquals(405 + 15 + 15, keys); // letters and signs, and a space and a done key a page

        KeyboardActivity.textInput.setText("");
        // xP then x1A gives tag(xP) + tag(x1A); moving the cursor to 1 makes x2B and the space
        // land between the two.
        press(R.id.xP, R.id.x1A);
        KeyboardActivity.textInput.setSelection(1);
        press(R.id.x2B, R.id.xSpace);
        assertEquals(tag(R.id.xP) + tag(R.id.x2B) + " " + tag(R.id.x1A), text());
        // The cursor sits after the space at index 3, so backspace removes that space and leaves
        // the cursor at 2.
        press(R.id.xBack);
        assertEquals(tag(R.id.xP) + tag(R.id.x2B) + tag(R.id.x1A), text());
        assertEquals(2, KeyboardActivity.textInput.getSelectionEnd());
        // alpDone is expected to insert a newline at the cursor, index 2, rather than close the
        // keyboard.
        press(R.id.alpDone);
        assertEquals(tag(R.id.xP) + tag(R.id.x2B) + "\n" + tag(R.id.x1A), text());

        KeyboardActivity.textInput.setText("");
        // Backspace on an empty field is expected to leave it empty, with nothing thrown.
        press(R.id.xBackEng);
        assertEquals("", text());
    }

    /** Taps each tagged key on an emptied field and checks that it types its one-character tag. */
    private static int typeEveryKey(View view) {
        // Sums the counts of all children; untagged views return 0 and each tagged leaf returns 1.
        if (view instanceof ViewGroup) {
            int typed = 0;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                typed += typeEveryKey(((ViewGroup) view).getChildAt(i));
            }
            return typed;
        }
        if (view.getTag() == null) {
            return 0;
        }
        // The field is cleared before each key, so the whole text must equal that key's tag, which
        // shows one key types exactly one character.
        KeyboardActivity.textInput.setText("");
        view.performClick();
        assertEquals(1, ((String) view.getTag()).length());
        assertEquals(view.getTag(), KeyboardActivity.textInput.getText().toString());
        return 1;
    }

    @Test
    public void changeSymbolAndCapsKeysSwitchPages() {
        // Each row holds a key, the page it sits on and the page it must reveal.
        int[][] switches = {
                {R.id.xChange, R.id.xKeyBoard, R.id.xKeyBoard2}, {R.id.xChange2, R.id.xKeyBoard2, R.id.xKeyBoard},
                {R.id.alpSp1, R.id.xKeyBoard, R.id.xKeyBoardSC}, {R.id.alpSp2, R.id.xKeyBoard2, R.id.xKeyBoardSC},
                {R.id.alpSpcUr, R.id.xKeyBoardSC, R.id.xKeyBoard}, {R.id.xChangeursp, R.id.xKeyBoardSC, R.id.xKeyBoard},
                {R.id.engToEnSp, R.id.xKeyBoardEn, R.id.xKeyBoardEnSch}, {R.id.EnCAPtoSP, R.id.xKeyBoardEnCAP, R.id.xKeyBoardEnSch},
                {R.id.enSCtoENG, R.id.xKeyBoardEnSch, R.id.xKeyBoardEn}, {R.id.xChangeengsptoEng, R.id.xKeyBoardEnSch, R.id.xKeyBoardEn},
                {R.id.xChangeEngtoEngl, R.id.xKeyBoardEnCAP, R.id.xKeyBoardEn},
                {R.id.psChange, R.id.xKeyBoardPs, R.id.xKeyBoardPs2}, {R.id.psChange2, R.id.xKeyBoardPs2, R.id.xKeyBoardPs},
                {R.id.psSp1, R.id.xKeyBoardPs, R.id.xKeyBoardPsSc}, {R.id.psSp2, R.id.xKeyBoardPs2, R.id.xKeyBoardPsSc},
                {R.id.psChangeSc, R.id.xKeyBoardPsSc, R.id.xKeyBoardPs}, {R.id.psSpcPs, R.id.xKeyBoardPsSc, R.id.xKeyBoardPs},
                {R.id.sndhChange, R.id.xKeyBoardSndh, R.id.xKeyBoardSndh2}, {R.id.sndhChange2, R.id.xKeyBoardSndh2, R.id.xKeyBoardSndh},
                {R.id.sndhSp1, R.id.xKeyBoardSndh, R.id.xKeyBoardSndhSc}, {R.id.sndhSp2, R.id.xKeyBoardSndh2, R.id.xKeyBoardSndhSc},
                {R.id.sndhChangeSc, R.id.xKeyBoardSndhSc, R.id.xKeyBoardSndh}, {R.id.sndhTosndhSc, R.id.xKeyBoardSndhSc, R.id.xKeyBoardSndh},
                {R.id.alpChange, R.id.xKeyBoardUrAlp, R.id.xKeyBoardUrAlp2}, {R.id.alpChange2, R.id.xKeyBoardUrAlp2, R.id.xKeyBoardUrAlp},
                {R.id.alpToAlpSc, R.id.xKeyBoardUrAlp, R.id.xKeyBoardUrAlpSc}, {R.id.alp2ToAlpSc, R.id.xKeyBoardUrAlp2, R.id.xKeyBoardUrAlpSc},
                {R.id.alpChangeSc, R.id.xKeyBoardUrAlpSc, R.id.xKeyBoardUrAlp}, {R.id.alpScToAlp, R.id.xKeyBoardUrAlpSc, R.id.xKeyBoardUrAlp},
        };
        for (int[] change : switches) {
            // Page states are forced before each press, so every switch is checked alone, whatever
            // the previous row left visible.
            keyboard.findViewById(change[1]).setVisibility(View.VISIBLE);
            keyboard.findViewById(change[2]).setVisibility(View.GONE);
            press(change[0]);
            assertFalse(shown(change[1]));
            assertTrue(shown(change[2]));
        }
    }

    @Test
    public void capsTapLastsOneLetterAndLongPressStays() {
        keyboard.findViewById(R.id.xKeyBoardEn).setVisibility(View.VISIBLE);
        // A tap on shift is expected to show the capitals page for one letter; after engAC1 the
        // lowercase page is back.
        press(R.id.xChangeEngtoCap);
        assertTrue(shown(R.id.xKeyBoardEnCAP));
        press(R.id.engAC1);
        assertTrue(shown(R.id.xKeyBoardEn));
        assertFalse(shown(R.id.xKeyBoardEnCAP));

        // Set back to true so the long press starts from lowercase, whatever the tap left in that
        // flag.
        KeyboardActivity.lowerCaseMode = true;
        // A long press is expected to lock capitals: after two more letters the capitals page
        // still shows, and the text is the earlier A plus A and B.
        keyboard.findViewById(R.id.xChangeEngtoCap).performLongClick();
        press(R.id.engAC1, R.id.engAC2);
        assertTrue(shown(R.id.xKeyBoardEnCAP));
        assertFalse(shown(R.id.xKeyBoardEn));
        assertEquals("AAB", text());

        // a spent or left shift no longer brings the lowercase page back over another page
        press(R.id.xChangeEngtoCap, R.id.engAC1, R.id.engToEnSp, R.id.eng1);
        assertFalse(shown(R.id.xKeyBoardEn));
        press(R.id.enSCtoENG, R.id.xChangeEngtoCap, R.id.EnCAPtoSP, R.id.eng2);
        assertFalse(shown(R.id.xKeyBoardEn));
        press(R.id.enSCtoENG, R.id.xChangeEngtoCap, R.id.xChangeEngtoEngl, R.id.engToEnSp, R.id.eng3);
        assertFalse(shown(R.id.xKeyBoardEn));
    }

    @Test
    public void savedKeyboardShowsOnOpen() {
        int[] pages = {R.id.xKeyBoard, R.id.xKeyBoardPs, R.id.xKeyBoardSndh, R.id.xKeyBoardUrAlp, R.id.xKeyBoardEn};
        for (int kb = 0; kb < pages.length; kb++) {
            // commit writes at once, so the activity opened next reads the new value; kb 0 to 4
            // pick the pages in this array's order.
            prefs().edit().putInt("kb", kb).commit();
            keyboard = open();
            for (int page : pages) {
                // Exactly the chosen page is expected to be visible and every other page hidden.
                assertEquals(page == pages[kb], shown(page));
            }
        }
    }

    private void chooseLanguage(int itemId) {
        // Calls the item listener of the newest popup directly with the chosen item, as a tap on
        // it would.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
    }

    @Test
    public void languageMenuShowsAndSavesTheKeyboard() {
        // The language key from every page; each press is expected to build a new popup with two
        // entries.
        int[] languageKeys = {R.id.eng, R.id.uToeng2, R.id.engSP3, R.id.engtour1, R.id.engtour2, R.id.enToUr3,
                R.id.psToEng, R.id.psToEng2, R.id.psToEngSc, R.id.sndhToEng, R.id.sndhToEng2, R.id.sndhToEngSc,
                R.id.alpToEng, R.id.alpToEng2, R.id.alpToEngSc};
        for (int key : languageKeys) {
            PopupMenu before = ShadowPopupMenu.getLatestPopupMenu();
            press(key);
            assertNotSame(before, ShadowPopupMenu.getLatestPopupMenu());
            assertEquals(2, ShadowPopupMenu.getLatestPopupMenu().getMenu().size());
        }

        // Choosing engKB is expected to show the xKeyBoardEn page, save kb 4 and show that page
        // again on the next open.
        chooseLanguage(R.id.engKB);
        assertTrue(shown(R.id.xKeyBoardEn));
        assertFalse(shown(R.id.xKeyBoard));
        assertEquals(4, prefs().getInt("kb", -1));
        keyboard = open();
        assertTrue(shown(R.id.xKeyBoardEn));

        press(R.id.engtour1);
        // engtour1 reopens the menu from the xKeyBoardEn page; choosing urPhKB is expected to show
        // xKeyBoard and save kb 0.
        chooseLanguage(R.id.urPhKB);
        assertTrue(shown(R.id.xKeyBoard));
        assertFalse(shown(R.id.xKeyBoardEn));
        assertEquals(0, prefs().getInt("kb", -1));

        // a language shows its first page alone, from whichever page the menu was opened
        int[][] steps = { // language on, page key, menu key, language chosen, its first page, page left
                {R.id.engKB, R.id.engToEnSp, R.id.enToUr3, R.id.urPhKB, R.id.xKeyBoard, R.id.xKeyBoardEnSch},
                {R.id.engKB, R.id.engToEnSp, R.id.enToUr3, R.id.engKB, R.id.xKeyBoardEn, R.id.xKeyBoardEnSch},
                {R.id.engKB, R.id.xChangeEngtoCap, R.id.engtour2, R.id.engKB, R.id.xKeyBoardEn, R.id.xKeyBoardEnCAP},
                {R.id.urPhKB, R.id.xChange, R.id.uToeng2, R.id.urPhKB, R.id.xKeyBoard, R.id.xKeyBoard2},
                {R.id.urPhKB, R.id.alpSp1, R.id.engSP3, R.id.urPhKB, R.id.xKeyBoard, R.id.xKeyBoardSC}};
        // Each step first picks a language, moves to another of its pages, opens the menu from
        // there and chooses again.
        for (int[] step : steps) {
            press(R.id.eng);
            chooseLanguage(step[0]);
            press(step[1], step[2]);
            chooseLanguage(step[3]);
            assertTrue(shown(step[4]));
            assertFalse(shown(step[5]));
        }
    }

    private Dialog openSettings() {
        press(R.id.setting);
        // Idles the main looper before reading the latest dialog, so anything the settings key
        // queued has already run.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void settingsColourAlignFontAndSaveTheirPrefs() {
        Dialog settings = openSettings();
        RecyclerView swatches = settings.findViewById(R.id.add_text_color_picker_recycler_view);
        // Twelve colour swatches are expected, the second being the blue_color_picker colour for
        // both the field and textColor.
        assertEquals(12, swatches.getAdapter().getItemCount());
        swatches.getChildAt(1).performClick();
        int blue = keyboard.getResources().getColor(R.color.blue_color_picker);
        assertEquals(blue, KeyboardActivity.textInput.getCurrentTextColor());
        assertEquals(blue, KeyboardActivity.textColor);

        int[] alignments = {R.id.left, R.id.center, R.id.right};
        // The left, center and right buttons are expected to set textAlignment to 1, 2 and 3 in
        // that order.
        for (int i = 0; i < alignments.length; i++) {
            settings.findViewById(alignments[i]).performClick();
            assertEquals(i + 1, KeyboardActivity.textAlignment);
        }

        ((Spinner) settings.findViewById(R.id.spinner)).setSelection(2);
        ((CheckBox) settings.findViewById(R.id.sound_)).setChecked(true);
        ((CheckBox) settings.findViewById(R.id.vib_)).setChecked(true);
        // The spinner's selection listener is delivered through the main looper, so it must run
        // before spinnerSelection is read back as 2.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, prefs().getInt("spinnerSelection", -1));
        // OK is expected to apply both checkboxes and the spinner; index 2 toasts "sound 3", a
        // label one higher than the zero-based index.
        settings.findViewById(R.id.ok_btn).performClick();
        assertTrue(keyboard.soundOn);
        assertTrue(keyboard.vibrationOn);
        assertEquals(2, keyboard.soundIndex);
        assertEquals("sound 3", ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isShowing());

        // the font buttons carry fonts once a language is chosen
        press(R.id.eng);
        chooseLanguage(R.id.engKB);
        settings = openSettings();
        settings.findViewById(R.id.st2).performClick();
        // st2 is expected to set the libertangoTypeface object on both the field and
        // currentTypeface; st1 sets nastaleeqTypeface.
        assertSame(keyboard.libertangoTypeface, KeyboardActivity.textInput.getTypeface());
        assertSame(keyboard.libertangoTypeface, KeyboardActivity.currentTypeface);
        settings.findViewById(R.id.st1).performClick();
        assertSame(KeyboardActivity.nastaleeqTypeface, KeyboardActivity.currentTypeface);
    }

    @Test
    public void typedKeysClickAndVibrateOnlyWhenSwitchedOn() {
        // soundPool is private, so it is read by reflection; marking the click sound loaded lets
        // the shadow record any play of it.
        SoundPool sounds = ReflectionHelpers.getField(keyboard, "soundPool");
        Vibrator vibrator = (Vibrator) keyboard.getSystemService(Context.VIBRATOR_SERVICE);
        shadowOf(sounds).notifyResourceLoaded(R.raw.btnclicksnd1, true);
        // With sound and vibration off by default, a key press is expected to play nothing and not
        // vibrate.
        press(R.id.xP);
        assertFalse(shadowOf(sounds).wasResourcePlayed(R.raw.btnclicksnd1));
        assertFalse(shadowOf(vibrator).isVibrating());

        Dialog settings = openSettings();
        ((CheckBox) settings.findViewById(R.id.sound_)).setChecked(true);
        ((CheckBox) settings.findViewById(R.id.vib_)).setChecked(true);
        settings.findViewById(R.id.ok_btn).performClick();
        press(R.id.xP);
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.btnclicksnd1));
        assertTrue(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void colourWheelColoursTheText() {
        press(R.id.xP, R.id.xH);
        press(R.id.style);
        // The style key is expected to copy the current text into resultText before opening the
        // colour wheel.
        assertEquals(text(), KeyboardActivity.resultText);
        int picked = pickOnWheel();
        // pickOnWheel returns the colour it chose, which must differ from white so the change
        // below can be seen.
        assertNotEquals(Color.WHITE, picked);
        pressDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(picked, KeyboardActivity.textInput.getCurrentTextColor());
        assertEquals(picked, KeyboardActivity.textColor);

        press(R.id.style);
        pickOnWheel();
        // The negative button is expected to close the dialog and keep the earlier colour.
        pressDialogButton(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(picked, KeyboardActivity.textInput.getCurrentTextColor());

        // resized, the wheel draws its rings at the new size only
        ColorWheelView wheel = (ColorWheelView) inLatestDialog(ColorWheelView.class);
        wheel.layout(0, 0, 200, 200);
        wheel.layout(0, 0, 400, 400);
        // A 400 square bitmap, so pixel positions match the second layout.
        Bitmap drawn = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        wheel.draw(new Canvas(drawn));
        assertEquals(Color.TRANSPARENT, drawn.getPixel(22, 100)); // on the 200 wide rings, off the 400 wide
        assertNotEquals(Color.TRANSPARENT, drawn.getPixel(200 - 160, 200)); // on the 400 wide colour ring
    }

    @Test
    public void seekBarSizesTheText() {
        ((SeekBar) keyboard.findViewById(R.id.seekBar)).setProgress(42);
        // A progress of 42 is expected to set a 42 sp text size, which in pixels is 42 times
        // scaledDensity, for example 84 with a scaledDensity of 2.
        assertEquals(42 * keyboard.getResources().getDisplayMetrics().scaledDensity,
                KeyboardActivity.textInput.getTextSize(), 0.01);
    }

    @Test
    public void longPressOnPushtoBackClearsTheText() {
        press(R.id.psP, R.id.psH);
        // After psP and psH type two characters, a long press on psBack is expected to clear the
        // whole field.
        keyboard.findViewById(R.id.psBack).performLongClick();
        assertEquals("", text());
    }

    @Test
    public void tappingTheTextShowsTheKeyboard() {
        // Both the key container and the first page are hidden first, so tapping the text must
        // bring both back and set keyboardShown.
        keyboard.findViewById(R.id.xK1).setVisibility(View.GONE);
        keyboard.findViewById(R.id.xKeyBoard).setVisibility(View.GONE);
        KeyboardActivity.textInput.performClick();
        assertTrue(shown(R.id.xK1));
        assertTrue(shown(R.id.xKeyBoard));
        assertTrue(keyboard.keyboardShown);
    }

    @Test
    public void doneCancelAndBack() {
        press(R.id.engA1);
        // Done is expected to return RESULT_OK with resultText equal to the typed tag, and to
        // finish.
        press(R.id.done);
        assertEquals(Activity.RESULT_OK, shadowOf(keyboard).getResultCode());
        assertEquals(tag(R.id.engA1), KeyboardActivity.resultText);
        assertTrue(keyboard.isFinishing());

        keyboard = open();
        // Cancel is expected to start a screen by a custom action that resolves to EditorActivity,
        // and to finish.
        press(R.id.cancel);
        Intent card = shadowOf(keyboard).getNextStartedActivity();
        assertEquals("com.multi.language.keyboard.GREETINGCARD", card.getAction());
        assertEquals(EditorActivity.class.getName(),
                keyboard.getPackageManager().resolveActivity(card, 0).activityInfo.name);
        assertTrue(keyboard.isFinishing());

        keyboard = open();
        // Back is expected to set RESULT_CANCELED and finish.
        keyboard.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(keyboard).getResultCode());
        assertTrue(keyboard.isFinishing());
    }
}
