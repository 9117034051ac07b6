/*
 * Card editor that stacks a background ImageView and a StickerView inside a work area. Button
 * handlers set the static pickerMode and then open either a grid dialog or the gallery, and the
 * chosen image becomes the background or a new sticker. Text comes back from KeyboardActivity
 * through onActivityResult and becomes a text sticker. The sticker listener records it in
 * selectedSticker so the color and font dialogs can restyle it. Saving locks the stickers, renders
 * the work area into the static savedBitmap and opens Displayimage, either directly or once the
 * interstitial ad closes. Gallery access first asks for storage permission with request code 200,
 * and a grant opens the picker from onRequestPermissionsResult.
 */
package com.solnelio.businesscard.visitingcard.maker;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.IOException;

public class EditorActivity extends AppCompatActivity {

    int stickerResId;
    /**
     * Holds the most recent text sticker built from keyboard input; it stays null until text is
     * first added, and the color OK and font handlers test it.
     */
    TextSticker textSticker;
    ImageView imageView;
    StickerView stickerView;
    RelativeLayout workArea;
    /**
     * Set by the sticker listener whenever a text sticker is added or clicked; drawable stickers
     * leave it unchanged, and the color and font dialogs restyle this sticker.
     */
    TextSticker selectedSticker = null;
    /**
     * Shared with Displayimage, which shows and saves whatever bitmap this holds; it is written
     * only by save_onclick.
     */
    static Bitmap savedBitmap;
    /**
     * Chooses what a grid click does: 1 icons, 2 logos, 3 shapes, 5 alphabet, and 10 the
     * background. The gallery sets 4, which no grid branch handles.
     */
    public static int pickerMode;
    int selectedIndex = 0;
    private FontListAdapter adapter;
    /**
     * Set to 1 or 2 just before the 2D or 3D list adapter is built.
     */
    public static int fontMode;
    /**
     * Each entry plus ".ttf" under the assets fonts folder names a font file. Its order must match
     * the list rows, because the clicked position indexes this array.
     */
    String[] fontNames = {"akaDora", "Arial", "Chelsea", "Congrats_Script", "Eutemia", "Grinched", "Helvetica",
            "krait_fill", "krait_hollow", "kraitsolid", "LabrintDemo", "Libertango",
            "MetalMacabre", "ParryHotter", "SCRIPTIN", "theeighteenthamendmentlight",
            "TheGodfather_v2", "waltograph42", "ZenoneDemo"};
    /**
     * Same rule as fontNames, but the files are looked up under fonts/3d/.
     */
    String[] fontNames3d = {"Bemydor", "BroadcastTitling", "kredit", "kredit back", "kredit front",
            "kredit shine", "lets eat", "mexcellent rg", "mexcellent 3d", "PaisleyCaps",
            "SFPiezolectricSFX-Oblique", "strenuous 3d", "strenuous bl", "thatsupr"};
    static Drawable pickedDrawable;
    private InterstitialAd mInterstitialAd;

    /**
     * OK runs the given listener, while Cancel just closes the dialog.
     */
    private void showMessageDialog(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Builds a five-column grid dialog over ImageAdapter that fills the window. The click listener
     * reads pickerMode at click time, not at open time, so callers set the mode first.
     */
    private void showStickerPicker()
    {
        GridView gridview = new GridView(EditorActivity.this);
        ImageAdapter imageAdapter = new ImageAdapter(EditorActivity.this);
        gridview.setColumnWidth(90);
        gridview.setBackgroundColor(Color.GRAY);
        gridview.setVerticalSpacing(20);
        gridview.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridview.setAdapter(imageAdapter);
        gridview.setNumColumns(5);

        AlertDialog.Builder builder = new AlertDialog.Builder(EditorActivity.this);
        builder.setView(gridview);
        AlertDialog dialog = builder.create();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the current attributes means only width and height change when they are applied.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.show();
        dialog.getWindow().setAttributes(lp);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the last grid position clicked.
                selectedIndex = position;
                // mode 10 replaces the card background, the others add a sticker
                if(pickerMode == 10) {
                    // The position indexes the background array, so it must fall within the array
                    // this grid displayed.
                    imageView.setImageResource(ImageAdapter.backgroundIds[position]);
                }
                else
                 if(pickerMode == 1) {
                    stickerResId = ImageAdapter.iconIds[position];
                     Drawable drawable = getResources().getDrawable(stickerResId);
                     stickerView.addSticker(new DrawableSticker(drawable));
                }

                else
                if(pickerMode == 2) {
                    stickerResId = ImageAdapter.logoIds[position];
                    Drawable drawable = getResources().getDrawable(stickerResId);
                    stickerView.addSticker(new DrawableSticker(drawable));
                }
                else
                if(pickerMode == 3) {
                    stickerResId = ImageAdapter.shapeIds[position];
                    Drawable drawable = getResources().getDrawable(stickerResId);
                    stickerView.addSticker(new DrawableSticker(drawable));
                }
                else
                if(pickerMode == 5) {
                    stickerResId = ImageAdapter.alphabetIds[position];
                    Drawable drawable = getResources().getDrawable(stickerResId);
                     stickerView.addSticker(new DrawableSticker(drawable));
                }
                // Every click closes the dialog, including a mode that matches no branch, such as
                // 0 or 4.
                dialog.dismiss();
            }
        });

    }


    public void abc_onclick(View view) {
        pickerMode = 5;
        showStickerPicker();
    }

    public void add_text_onclick(View view) {

        Intent intentText = new Intent(this, KeyboardActivity.class);
        // Request code 1234 is matched in onActivityResult to build the text sticker.
        startActivityForResult(intentText, 1234);

    }

    public void base_back_onclick(View view) {

        pickerMode = 10;
        showStickerPicker();

    }

    /**
     * Opens a color wheel dialog. Moving the wheel recolors the selected text sticker live, and OK
     * applies the final color, records it as the wheel's old center color, and closes.
     */
    public void color_onclick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View trialView = getLayoutInflater().inflate(R.layout.color_style_lay, null);
        builder.setView(trialView);

        Button OKButton = (Button) trialView.findViewById(R.id.okBtn);
        final ColorPicker colorPicker = (ColorPicker) trialView.findViewById(R.id.color_picker);

        final AlertDialog dialog = builder.create();
        // A transparent window background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        dialog.show();
        dialog.getWindow().setAttributes(lp);

        colorPicker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {

                // instanceof is false for null, so the wheel does nothing until a text sticker has
                // been added or clicked.
                if(selectedSticker instanceof TextSticker)
                {
                    selectedSticker.setTextColor(color);
                    // The sticker is replaced in the view and the view invalidated so the new
                    // color is drawn.
                    stickerView.replace(selectedSticker);
                    stickerView.invalidate();
                }
            }
        });
        OKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(textSticker instanceof TextSticker)
                {
                    selectedSticker.setTextColor(colorPicker.getColor());
                    colorPicker.setOldCenterColor(colorPicker.getColor());
                }

                dialog.dismiss();
            }
        });

    }

    /**
     * Shows a font dialog whose list stays hidden until 2D or 3D is picked. Each button installs
     * its own adapter and click listener, so a row position indexes the array behind that list.
     */
    public void font_style_onclick(View view) {
        final Dialog fontDialog = new Dialog(EditorActivity.this);
        View trialView = getLayoutInflater().inflate(R.layout.font_pop, null);

        final Button btn2D = trialView.findViewById(R.id.btn_2d_fonts);
        final Button btn3D = trialView.findViewById(R.id.btn_3d_fonts);
        final ListView listView = trialView.findViewById(R.id.listView);
        listView.setVisibility(View.GONE);

        fontDialog.setContentView(trialView);
        fontDialog.show();

        btn2D.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                fontMode = 1;
                listView.setVisibility(View.VISIBLE);
                adapter = new FontListAdapter(EditorActivity.this, fontNames);
                listView.setAdapter(adapter);

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                        if(textSticker instanceof TextSticker)
                        {
                            // The path is built from the tapped position, so position 1 opens
                            // "fonts/Arial.ttf".
                            Typeface tfFonts = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/" + fontNames[position] + ".ttf");
                            selectedSticker.setTypeface(tfFonts);
                            stickerView.replace(selectedSticker);
                            stickerView.invalidate();

                        }
                        // The dialog closes whether or not a font was applied.
                        fontDialog.dismiss();
                    }
                });

            }
        });
        btn3D.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                fontMode = 2;
                listView.setVisibility(View.VISIBLE);
                adapter = new FontListAdapter(EditorActivity.this, fontNames3d);
                listView.setAdapter(adapter);


                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        if(textSticker instanceof TextSticker)
                        {
                            // Position 0 here gives "fonts/3d/Bemydor.ttf".
                            Typeface tfFonts = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/3d/"+fontNames3d[position] + ".ttf");
                            selectedSticker.setTypeface(tfFonts);
                            stickerView.replace(selectedSticker);
                            stickerView.invalidate();

                        }
                        fontDialog.dismiss();
                    }
                });

            }
        });

    }

    /**
     * Without permission this only sends the request; a later grant opens the picker from
     * onRequestPermissionsResult, so the user need not tap again.
     */
    private void launchImagePicker() {
        if (!hasStoragePermission())
            requestStoragePermission();
        else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // Request code 0 routes the picked image to the bitmap-sticker branch of
            // onActivityResult.
            startActivityForResult(Intent.createChooser(intent, "Select File"), 0);
        }
    }

    public void gallery_onclick(View view) {
        pickerMode = 4;
        launchImagePicker();
    }

    public void icon_onclick(View view) {
        pickerMode = 1;
        showStickerPicker();
    }

    public void logo_onclick(View view) {
        pickerMode = 2;
        showStickerPicker();
    }

    /**
     * Request code 0 turns a picked image into a drawable sticker, and code 1234 turns typed text
     * into a text sticker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or keyboard screen returns with nothing changed, whatever the request
        // code.
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        if (requestCode == 0) {
            // A result without data adds nothing.
            if (data != null) {

                Uri uri = data.getData();
                Bitmap bitmapImage = null;
                try {
                    // An unreadable URI throws IOException, which the catch turns into a "Failed!"
                    // toast with no sticker added.
                    bitmapImage = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    pickedDrawable = new BitmapDrawable(getResources(), bitmapImage);
                    stickerView.addSticker(new DrawableSticker(pickedDrawable));

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(EditorActivity.this, "Failed!", Toast.LENGTH_SHORT).show();
                }
            }
        }

        // Text typed in the keyboard screen
        if (requestCode == 1234 && resultCode == RESULT_OK) {
            // The text is read from KeyboardActivity's static field, not from the result intent,
            // so that field must still hold the input when this runs.
            String new_string = KeyboardActivity.textInput.getText().toString();
            // Empty input shows a toast and returns before any sticker is built.
            if (new_string.equals("")) {
                Toast.makeText(EditorActivity.this, "Text is Null", Toast.LENGTH_SHORT).show();
                return;
            }

            // resizeText follows setText so the sticker is sized to this text, while the typeface
            // and color come from KeyboardActivity's static fields.
            textSticker = new TextSticker(getApplicationContext())
                    .setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background))
                    .setText(new_string)
                    .resizeText()
                    .setTypeface(KeyboardActivity.currentTypeface)
                    .setTextColor(KeyboardActivity.textColor);
            // Adding the sticker fires onStickerAdded, which makes this text sticker the selected
            // one.
            stickerView.addSticker(textSticker);

        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.activity_editor);

        // The app id and ad unit id come from string resources.
        MobileAds.initialize(this, getString(R.string.app_id));
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
        // A newly created ad is neither loading nor loaded, so a load always starts here.
        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Besides loading a fresh ad, this opens Displayimage. save_onclick opens it
                // directly only on the branch that doesn't call show().
                AdRequest adRequest2 = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest2);

                Intent intentImage = new Intent(EditorActivity.this, Displayimage.class);
                startActivity(intentImage);
            }
        });

        workArea = (RelativeLayout) findViewById(R.id.workarea);
        imageView = (ImageView) findViewById(R.id.imageView);
        stickerView = (StickerView) findViewById(R.id.drawing_space);
        // The picker opens at startup with the current static pickerMode, which keeps its value
        // from earlier sessions in the same process. A fresh value of 0 matches no branch, so a
        // click there only closes the dialog.
        showStickerPicker();


        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the background toggles the sticker lock, which is also how the lock set
                // by save_onclick is undone.
                stickerView.setLocked(!stickerView.isLocked());
            }
        });
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(Sticker sticker) {
                // Only text stickers become selectedSticker, so the last text sticker stays the
                // color and font target after an image is added.
                if(sticker instanceof TextSticker) {
                    selectedSticker = (TextSticker) sticker;
                }
            }

            @Override
            public void onStickerClicked(Sticker sticker) {
                if(sticker instanceof TextSticker) {
                    selectedSticker = (TextSticker) sticker;
                }
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {

            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {

            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {

            }

            @Override
            public void onStickerFlipped(Sticker sticker) {

            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {

            }
        });


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 200 comes from both permission requests, and WRITE_EXTERNAL_STORAGE is
        // listed first in each, so grantResults[0] is the write permission.
        switch (requestCode) {
            case 200:
                // An empty result array, as after a cancelled request, does nothing.
                if (grantResults.length > 0) {
                    boolean writePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (writePermission) {
                        // Builds the same picker intent as launchImagePicker, so a grant opens the
                        // gallery without another tap.
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(Intent.createChooser(intent, "Select File"), 0);
                    } else {

                        // On denial a message is shown only when the system says a rationale
                        // should be shown. Its OK re-requests write and read under code 200, which
                        // returns here, while a plain denial without rationale does nothing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                showMessageDialog("You need to allow access to both the permissions",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                            Manifest.permission.READ_EXTERNAL_STORAGE},
                                                            200);
                                                }
                                            }
                                        });
                                return;
                            }
                        }
                    }
                }
                break;
        }
    }

    private void requestStoragePermission() {
        // Only the write permission is requested here; the rationale path asks for both write and
        // read.
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                200);
    }

    private boolean hasStoragePermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    public void save_onclick(View view) {

        // The stickers stay locked after the capture until the background is tapped.
        stickerView.setLocked(true);


        // The capture happens before either path, so Displayimage finds the bitmap whether it
        // opens directly or after the ad.
        savedBitmap = captureView(workArea);

        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {

            // On this path Displayimage is started by onAdClosed, not here.
            mInterstitialAd.show();
        } else {
            Intent intentImage = new Intent(EditorActivity.this, Displayimage.class);
            startActivity(intentImage);
        }


    }

    public void shapes_onclick(View view) {

        pickerMode = 3;
        showStickerPicker();

    }

    /**
     * Renders the view into a new bitmap of its current size at 4 bytes per pixel, so a 1000 by
     * 600 view needs 2,400,000 bytes. A view not yet laid out has width 0, and createBitmap throws
     * IllegalArgumentException for a zero size.
     */
    public Bitmap captureView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }
}
