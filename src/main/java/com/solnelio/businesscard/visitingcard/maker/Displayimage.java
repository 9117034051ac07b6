/*
 * Shows the card bitmap that EditorActivity leaves in its static savedBitmap, and offers two
 * button handlers that write that same bitmap out. Saving writes a JPEG into a saved_images folder
 * under external storage, but only when that storage reports itself mounted. Sharing writes a PNG
 * into the app's external cache and hands its file URI to a share chooser. The activity keeps no
 * copy of the bitmap, so EditorActivity.savedBitmap must be set before this screen starts, which
 * save_onclick does before either of its paths.
 */
package com.solnelio.businesscard.visitingcard.maker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Displayimage extends AppCompatActivity {
    ImageView displayImageView;

    private void storeImage(Bitmap resource) {
        String root = Environment.getExternalStorageDirectory().toString();
        File file = new File(root + "/" + "saved_images");
        // The mkdirs result is ignored; if the folder is missing, the stream below fails and the
        // catch block shows the failure toast.
        file.mkdirs();
        // The name carries the time only to the second, so two saves in the same second map to one
        // file, which the check below deletes first.
        String fname = "CARD_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
        File newfile = new File(file, fname);
        if (newfile.exists())
            newfile.delete();
        try (FileOutputStream out = new FileOutputStream(newfile)) {
            // The path toast is reached only when writing succeeds; a failure toasts "not saved file".
            resource.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            Toast.makeText(Displayimage.this, "your image saved at"+newfile, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(Displayimage.this, "not saved file", Toast.LENGTH_SHORT).show();
        }
    }

    private void shareImage(Bitmap resource) {
        // The fixed name means each share overwrites the previous cache file instead of adding a
        // new one.
        File file = new File(getExternalCacheDir(), "logicchip.png");
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            resource.compress(Bitmap.CompressFormat.PNG,100,fileOutputStream);
            fileOutputStream.flush();

            // Passing false for ownerOnly makes the file readable by every app, so the receiving
            // app can open the file URI.
            file.setReadable(true,false);

            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            intent.setType("image/png");
            startActivity(Intent.createChooser(intent, "Share image via"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void saveImage(Bitmap resource){
        if (isStorageMounted()) {
            storeImage(resource);
        }else {
            Toast.makeText(Displayimage.this, "not saved file", Toast.LENGTH_SHORT).show();
        }
}

    /**
     * Returns true only when the state string equals MEDIA_MOUNTED, so a read-only mount counts as
     * not mounted and saving is refused.
     */
    public boolean isStorageMounted()
    {
        boolean res = false;
        String state = Environment.getExternalStorageState();
        if( Environment.MEDIA_MOUNTED.equals(state))
            res = true;
        return res;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fullscreen is requested only on releases below O_MR1.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_displayimage);

        displayImageView = (ImageView) findViewById(R.id.displayimage);
        displayImageView.setImageBitmap(EditorActivity.savedBitmap);

    }

    /**
     * Takes a View so it can serve as a click handler; the view itself is not read.
     */
    public void saveimagebtnclick(View view) {
        saveImage(EditorActivity.savedBitmap);
    }

    /**
     * Overloads shareImage by parameter type: this View version forwards the shared bitmap to the
     * Bitmap version.
     */
    public void shareImage(View view) {
        shareImage(EditorActivity.savedBitmap);
    }
}
