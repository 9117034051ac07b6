/*
 * Robolectric tests that start from the home screen. One follows the "Make a card" tap into the
 * editor and checks that the editor's first dialog is the background grid. The other builds each
 * screen on its own and checks that it gets through setup.
 */
package com.solnelio.businesscard.visitingcard.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void makeCardOpensTheEditorWithTheBackgroundGrid() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        TestViews.click(main, "Make a card");

        // The tap is expected to record an intent for EditorActivity and to set pickerMode to 10
        // before the editor exists, because the adapter reads that static when the grid is filled.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(10, EditorActivity.pickerMode);

        Robolectric.buildActivity(EditorActivity.class, next).setup();
        // Building the editor from the recorded intent is expected to show a dialog at once, and a
        // grid count equal to backgroundIds.length shows the adapter ran in mode 10.
        Dialog grid = ShadowDialog.getLatestDialog();
        assertTrue(grid.isShowing());
        GridView gridView = (GridView) TestViews.inLatestDialog(GridView.class);
        assertEquals(ImageAdapter.backgroundIds.length, gridView.getAdapter().getCount());
    }

    @Test
    public void everyScreenOpens() {
        // Each screen is built from a bare intent with no extras, so this only checks that create
        // through resume completes for every screen.
        for (Class<? extends Activity> screen : new Class[]{MainActivity.class, EditorActivity.class,
                Displayimage.class, KeyboardActivity.class, TextStyleActivity.class}) {
            assertNotNull(Robolectric.buildActivity(screen).setup().get());
        }
    }
}
