/*
 * Fills a list view with one row per font name, each showing the word "Sample" in that font.
 * getView reuses the given row when there is one, or inflates a new row otherwise. On every call
 * it loads the typeface from assets, choosing the folder by the static EditorActivity.fontMode: 1
 * means fonts/ and 2 means fonts/3d/. Any other mode leaves the typeface null.
 */
package com.solnelio.businesscard.visitingcard.maker;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class FontListAdapter extends BaseAdapter {

    private String[] fontNames;
    private Context context;
    private static final String TAG = "e";


    public FontListAdapter(Context c, String[] fontNames) {
        this.context = c;
        this.fontNames = fontNames;
    }

    @Override
    public int getCount() {
        return fontNames.length;
    }

    @Override
    public Object getItem(int i) {
        return fontNames[i];
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the row's position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v = view;
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.listview_item, null);
        }
        TextView tv = (TextView) v.findViewById(R.id.tv);
        String fontName = fontNames[i];
        Typeface myTypeface = null;
        if (EditorActivity.fontMode == 1) {
            myTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontNames[i] + ".ttf");
        } else if (EditorActivity.fontMode == 2) {
            myTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/3d/" + fontNames[i] + ".ttf");
        }
        // The font name is only logged; the row text is always the fixed word "Sample".
        Log.d(TAG, "Text: " + fontName);
        tv.setText("Sample");
        tv.setTypeface(myTypeface);


        return v;
    }
}
