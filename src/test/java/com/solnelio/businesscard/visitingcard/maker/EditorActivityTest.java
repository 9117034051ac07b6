/*
 * Robolectric tests of the card editor. Each starts from an editor opened the way the home screen
 * opens it, so the background grid is already showing. They press buttons by their visible text
 * through TestViews, answer the activities the editor starts with made-up results through
 * receiveResult, and check outcomes by comparing pixels of the captured work area with the centre
 * pixel of the decoded drawables. Static editor state such as pickerMode and savedBitmap is read
 * directly, and the PickedImages shadow lets picked images be decoded from real files.
 */
package com.solnelio.businesscard.visitingcard.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.solnelio.businesscard.visitingcard.maker.TestViews.byText;
import static com.solnelio.businesscard.visitingcard.maker.TestViews.click;
import static com.solnelio.businesscard.visitingcard.maker.TestViews.inLatestDialog;
import static com.solnelio.businesscard.visitingcard.maker.TestViews.touch;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.xiaopo.flying.sticker.TextSticker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = EditorActivityTest.PickedImages.class)
public class EditorActivityTest {
    /**
     * The action of the intent the platform starts for result when an activity requests
     * permissions; tests compare against it to tell a permission prompt from the image chooser.
     */
    private static final String PERMISSION_REQUEST = "android.content.pm.action.REQUEST_PERMISSIONS";
    /**
     * Rebuilt before every test by openEditorFromHome, so no sticker or dialog carries over
     * between tests.
     */
    private EditorActivity editor;

    @Before
    public void openEditorFromHome() {
        // Going through MainActivity rather than building the editor directly lets the "Make a
        // card" tap set pickerMode to 10 first, so the editor opens on the background grid.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main, "Make a card");
        editor = Robolectric.buildActivity(EditorActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
    }

    /**
     * Clicks a grid cell the way a user would: it builds the cell's view from the adapter and
     * passes the position as both position and id, matching ImageAdapter.getItemId.
     */
    private void tapGridItem(int position) {
        GridView grid = (GridView) inLatestDialog(GridView.class);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /**
     * Decodes the drawable at resource scale and reads its middle pixel, which is the colour
     * expected wherever the editor draws that image centred on the card.
     */
    private int centreOf(int drawableId) {
        Bitmap image = BitmapFactory.decodeResource(editor.getResources(), drawableId);
        return image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
    }

    /**
     * Renders the work area through the editor's own captureView, so the pixel includes every
     * sticker layered over the background.
     */
    private int cardCentre() {
        Bitmap card = editor.captureView(editor.workArea);
        return card.getPixel(card.getWidth() / 2, card.getHeight() / 2);
    }

    /** Types the keys on the keyboard the editor opens, presses Done and hands the result back. */
    private KeyboardActivity addText(int... keyIds) {
        click(editor, "Text");
        // The editor is expected to start the keyboard for result with request code 1234.
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(1234, request.requestCode);
        // Builds the keyboard from the editor's own intent, as the system would launch it.
        KeyboardActivity keyboard = Robolectric.buildActivity(KeyboardActivity.class, request.intent).setup().get();
        for (int id : keyIds) {
            keyboard.findViewById(id).performClick();
        }
        keyboard.findViewById(R.id.done).performClick();
        // Done is expected to finish the keyboard, so the result code and intent read next are
        // final.
        assertTrue(keyboard.isFinishing());
        // Hands the keyboard's real result code and intent back against the original request
        // intent, so the editor's result handler sees the 1234 request code.
        shadowOf(editor).receiveResult(request.intent, shadowOf(keyboard).getResultCode(),
                shadowOf(keyboard).getResultIntent());
        return keyboard;
    }

    @Test
    public void backgroundGridSetsTheCardBackground() {
        // Kept before tapping so the test can check that this same dialog is dismissed and that a
        // later Background press builds a new dialog instead of reshowing it.
        Dialog grid = ShadowDialog.getLatestDialog();
        tapGridItem(1);
        Bitmap background = ((BitmapDrawable) editor.imageView.getDrawable()).getBitmap();
        // sameAs compares size, config and every pixel, so the shown drawable must match the
        // decoded second background exactly, not a scaled copy.
        assertTrue(background.sameAs(BitmapFactory.decodeResource(editor.getResources(), ImageAdapter.backgroundIds[1])));
        assertFalse(grid.isShowing());

        click(editor, "Background");
        assertNotSame(grid, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // After the reopen pickerMode must be 10 again, so the new grid is filled with
        // backgrounds.
        assertEquals(10, EditorActivity.pickerMode);
    }

    @Test
    public void eachStickerSetAddsItsImages() {
        String[] buttons = {"Icons", "Logos", "Shapes", "ABC"};
        int[][] sets = {ImageAdapter.iconIds, ImageAdapter.logoIds, ImageAdapter.shapeIds, ImageAdapter.alphabetIds};
        // Running total across all four sets: each set adds two stickers, so 8 are expected after
        // the loop, which shows that earlier stickers are kept.
        int stickers = 0;
        for (int i = 0; i < buttons.length; i++) {
            click(editor, buttons[i]);
            GridView grid = (GridView) inLatestDialog(GridView.class);
            assertEquals(sets[i].length, grid.getAdapter().getCount());
            tapGridItem(0);
            // The newest sticker is expected to sit on top at the card's centre, so after the
            // second tap the centre pixel must match item 1 and not item 0.
            assertEquals(centreOf(sets[i][0]), cardCentre());
            // Each pick is expected to close the grid, so the set's button is pressed again to
            // reopen it before item 1 can be tapped.
            click(editor, buttons[i]);
            tapGridItem(1);
            assertEquals(centreOf(sets[i][1]), cardCentre());
            stickers += 2;
            assertEquals(stickers, editor.stickerView.getStickerCount());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    /**
     * Robolectric's own shadow makes MediaStore.Images.Media.getBitmap answer a blank bitmap
     * whatever the Uri; this empty one lets the framework's getBitmap read the picked image.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class PickedImages {
    }

    @Test
    public void galleryAsksForPermissionThenAddsThePickedImage() throws Exception {
        click(editor, "Gallery");
        // With the permission not yet held, Gallery is expected to request permissions with code
        // 200, which shows up both as the recorded request and as the prompt started for result.
        assertEquals(200, shadowOf(editor).getLastRequestedPermission().requestCode);
        assertEquals(PERMISSION_REQUEST, shadowOf(editor).getNextStartedActivityForResult().intent.getAction());

        // The grant only changes the shadow application's state, so onRequestPermissionsResult is
        // called directly with a granted result, the way the system would answer the prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        editor.onRequestPermissionsResult(200, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The chooser carries the real GET_CONTENT intent in EXTRA_INTENT, and its request code 0
        // is the one the answer below is delivered under.
        ShadowActivity.IntentForResult chooser = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(0, chooser.requestCode);
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // A solid 40 by 40 green PNG: however it is scaled around the centre, the card's centre
        // stays pure green, so one pixel shows that the picked image became a sticker.
        File photo = new File(editor.getCacheDir(), "photo.png");
        Bitmap green = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file Uri to the written PNG, which the unshadowed framework getBitmap can open.
        shadowOf(editor).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(1, editor.stickerView.getStickerCount());
        assertEquals(Color.GREEN, cardCentre());

        // with the permission held, the chooser opens at once
        click(editor, "Gallery");
        assertEquals(0, shadowOf(editor).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void unreadablePickShowsFailed() {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        // A bare chooser started with code 0 lets receiveResult deliver an answer under the
        // gallery's request code without going through the permission flow.
        editor.startActivityForResult(chooser, 0);
        // The Uri names a file that was never written, so decoding fails; the editor is expected
        // to toast "Failed!" and add no sticker.
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(editor.getCacheDir(), "missing.png"))));
        assertEquals("Failed!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, editor.stickerView.getStickerCount());
    }

    @Test
    public void deniedPermissionWithRationaleAsksAgainFromItsDialog() {
        String[] write = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        Dialog grid = ShadowDialog.getLatestDialog();
        // With no rationale flag set, a denial is expected to show nothing new: the latest dialog
        // is still the background grid.
        editor.onRequestPermissionsResult(200, write, new int[]{PackageManager.PERMISSION_DENIED});
        assertSame(grid, ShadowDialog.getLatestDialog());

        // With shouldShowRequestPermissionRationale true, the same denial is expected to raise an
        // AlertDialog that explains the request.
        shadowOf(editor.getPackageManager()).setShouldShowRequestPermissionRationale(write[0], true);
        editor.onRequestPermissionsResult(200, write, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(byText(rationale.getWindow().getDecorView(), "You need to allow access to both the permissions"));
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs anything the positive button queued on the main looper, so the repeated request is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest again = shadowOf(editor).getLastRequestedPermission();
        assertEquals(200, again.requestCode);
        // The retry is expected to ask for two permissions, in line with the dialog's wording
        // about both.
        assertEquals(2, again.requestedPermissions.length);
        assertEquals(PERMISSION_REQUEST, shadowOf(editor).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void typedTextBecomesTheSelectedTextSticker() {
        KeyboardActivity keyboard = addText(R.id.x1A, R.id.x2B);
        // The expected text is the two keys' tags joined in press order, since each key types its
        // own tag.
        String typed = (String) keyboard.findViewById(R.id.x1A).getTag() + keyboard.findViewById(R.id.x2B).getTag();
        TextSticker sticker = editor.textSticker;
        assertEquals(typed, sticker.getText());
        // The sticker is expected to take the exact typeface object and the colour held in
        // KeyboardActivity's static fields.
        assertSame(KeyboardActivity.currentTypeface, sticker.getTypeface());
        assertEquals(KeyboardActivity.textColor, sticker.getTextColor());
        // The new text sticker is expected to become the selected sticker and to be the only one.
        assertSame(sticker, editor.selectedSticker);
        assertEquals(1, editor.stickerView.getStickerCount());
    }

    @Test
    public void emptyOrCancelledTextAddsNothing() {
        // Done with nothing typed is expected to toast "Text is Null" and add no sticker.
        addText();
        assertEquals("Text is Null", ShadowToast.getTextOfLatestToast());

        click(editor, "Text");
        // The same launch is read here as a plain started intent; the back press below gives a
        // cancelled result, answered with a null intent.
        Intent request = shadowOf(editor).getNextStartedActivity();
        KeyboardActivity keyboard = Robolectric.buildActivity(KeyboardActivity.class, request).setup().get();
        keyboard.findViewById(R.id.x1A).performClick();
        // A key is typed and then abandoned, which shows that text never confirmed with Done does
        // not reach the editor.
        keyboard.onBackPressed();
        shadowOf(editor).receiveResult(request, shadowOf(keyboard).getResultCode(), null);
        assertNull(editor.textSticker);
        assertEquals(0, editor.stickerView.getStickerCount());
    }

    @Test
    public void colourPickerRecoloursTheSelectedText() {
        click(editor, "Colour");
        // There is no text sticker yet, so OK is expected only to dismiss this first dialog.
        AlertDialog empty = (AlertDialog) ShadowDialog.getLatestDialog();
        ((ColorPicker) empty.findViewById(R.id.color_picker)).setColor(Color.RED);
        empty.findViewById(R.id.okBtn).performClick();
        assertFalse(empty.isShowing());

        addText(R.id.x1A);
        click(editor, "Colour");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPicker picker = dialog.findViewById(R.id.color_picker);
        picker.setColor(Color.BLUE);
        // The text sticker is expected to follow the picker as it changes, before OK is pressed.
        assertEquals(Color.BLUE, editor.textSticker.getTextColor());
        dialog.findViewById(R.id.okBtn).performClick();
        // OK applies the colour the picker itself reports, so the check reads picker.getColor
        // instead of using BLUE.
        assertEquals(picker.getColor(), editor.textSticker.getTextColor());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fontListsSetTheSelectedTextsTypeface() {
        addText(R.id.x1A);
        String[] sets = {"2D", "3D"};
        // The two lists are expected to hold one row per entry of the editor's 2D and 3D font name
        // arrays.
        int[] sizes = {editor.fontNames.length, editor.fontNames3d.length};
        for (int i = 0; i < sets.length; i++) {
            click(editor, "Font");
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Each set button is found by its text in the dialog's view tree and is expected to
            // make the shared ListView visible, filled with that set.
            byText(dialog.getWindow().getDecorView(), sets[i]).performClick();
            ListView list = dialog.findViewById(R.id.listView);
            assertEquals(View.VISIBLE, list.getVisibility());
            assertEquals(sizes[i], list.getAdapter().getCount());
            // Each row is expected to preview its font with the word "Sample" and a typeface of
            // its own.
            TextView row = (TextView) list.getAdapter().getView(1, null, list);
            assertEquals("Sample", row.getText().toString());
            assertNotNull(row.getTypeface());
            Typeface before = editor.textSticker.getTypeface();
            // Choosing row 2 by position is expected to swap the sticker's typeface for a
            // different object and close the dialog.
            list.performItemClick(row, 2, 2);
            assertNotSame(before, editor.textSticker.getTypeface());
            assertNotNull(editor.textSticker.getTypeface());
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void tappingTheBackgroundTogglesTheLock() {
        // Each tap on the background image is expected to flip the sticker view's lock.
        editor.imageView.performClick();
        assertTrue(editor.stickerView.isLocked());
        editor.imageView.performClick();
        assertFalse(editor.stickerView.isLocked());

        // unlocked, a touch on a text sticker selects it and a move drags it
        addText(R.id.x1A);
        TextSticker first = editor.textSticker;
        addText(R.id.x2B);
        // The centre of the work area, where both text stickers are expected to start, the second
        // one on top.
        float x = editor.workArea.getWidth() / 2f, y = editor.workArea.getHeight() / 2f;
        // The first touch hits the top sticker, the second, and drags it 120 pixels down, leaving
        // the first sticker alone under the centre, so the next tap there selects it.
        touch(editor.workArea, MotionEvent.ACTION_DOWN, x, y);
        touch(editor.workArea, MotionEvent.ACTION_MOVE, x, y + 120);
        touch(editor.workArea, MotionEvent.ACTION_UP, x, y + 120);
        touch(editor.workArea, MotionEvent.ACTION_DOWN, x, y);
        touch(editor.workArea, MotionEvent.ACTION_UP, x, y);
        assertSame(first, editor.selectedSticker);

        // locked, the touch passes through to the background, which unlocks
        editor.stickerView.setLocked(true);
        touch(editor.workArea, MotionEvent.ACTION_DOWN, x, y);
        touch(editor.workArea, MotionEvent.ACTION_UP, x, y);
        // A click raised by touch is posted to the main looper, so the looper is idled before the
        // lock is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(editor.stickerView.isLocked());
    }

    /**
     * Adds icon 0 over the default background 0, presses Save and builds the display screen from
     * the intent Save started.
     */
    private Displayimage saveCard() {
        click(editor, "Icons");
        tapGridItem(0);
        click(editor, "Save");
        return Robolectric.buildActivity(Displayimage.class, shadowOf(editor).getNextStartedActivity()).setup().get();
    }

    @Test
    public void saveCapturesTheCardAndShowsIt() {
        Displayimage display = saveCard();
        // Save is expected to leave the sticker view locked.
        assertTrue(editor.stickerView.isLocked());
        // savedBitmap is a static handed between screens; the display screen is expected to show
        // that very Bitmap object.
        Bitmap card = EditorActivity.savedBitmap;
        assertEquals(editor.workArea.getWidth(), card.getWidth());
        assertEquals(editor.workArea.getHeight(), card.getHeight());
        // Pixel (1,1) lies away from the centred icon, so it shows the background; the check
        // passes only while that background's corner has the same colour as its own centre.
        assertEquals(centreOf(ImageAdapter.backgroundIds[0]), card.getPixel(1, 1));
        assertEquals(centreOf(ImageAdapter.iconIds[0]), card.getPixel(card.getWidth() / 2, card.getHeight() / 2));
        assertSame(card, ((BitmapDrawable) display.displayImageView.getDrawable()).getBitmap());
    }

    @Test
    public void savedCardIsWrittenAsAJpeg() throws Exception {
        // The display screen's Save is expected to write only while external storage reports
        // mounted, which the shadow state controls here.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Displayimage display = saveCard();
        File folder = new File(Environment.getExternalStorageDirectory(), "saved_images");
        click(display, "Save");
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        // The name must be CARD_, eight digits, an underscore, six digits and .jpg.
        assertTrue(saved[0].getName().matches("CARD_\\d{8}_\\d{6}\\.jpg"));
        Bitmap jpeg = BitmapFactory.decodeStream(new FileInputStream(saved[0]));
        // Equal widths show that the whole card was encoded at full size.
        assertEquals(EditorActivity.savedBitmap.getWidth(), jpeg.getWidth());
        assertEquals("your image saved at" + saved[0], ShadowToast.getTextOfLatestToast());

        // The first file is deleted so that the unmounted Save can be shown to leave the folder
        // empty.
        saved[0].delete();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        click(display, "Save");
        assertEquals("not saved file", ShadowToast.getTextOfLatestToast());
        assertEquals(0, folder.listFiles().length);
    }

    @Test
    public void shareSendsTheCardAsAPng() throws Exception {
        Displayimage display = saveCard();
        click(display, "Share");
        Intent chooser = shadowOf(display).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // Share is expected to write the card as a PNG under a fixed name in the external cache
        // directory and to send a file Uri for it inside a chooser.
        File file = new File(display.getExternalCacheDir(), "logicchip.png");
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Decoding the file shows it holds a full image, not only that a Uri was sent.
        assertNotNull(BitmapFactory.decodeStream(new FileInputStream(file)));
    }
}
