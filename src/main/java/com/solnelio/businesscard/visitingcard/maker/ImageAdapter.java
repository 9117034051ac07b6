/*
 * Feeds a grid with drawable ids picked at call time from the static EditorActivity.pickerMode, so
 * getCount, getItem and getView each reread the mode and nothing is cached between calls. getItem
 * returns the boxed drawable id and getItemId the position, and getView puts that drawable on a
 * recycled or new ImageView.
 */
package com.solnelio.businesscard.visitingcard.maker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The picker grid: one image per item, from the set that EditorActivity.pickerMode names (10
 * backgrounds, 1 icons, 2 logos, 3 shapes, 5 alphabet). Any other mode shows none.
 */
public class ImageAdapter extends BaseAdapter {

    static int[] backgroundIds = {R.drawable.background_1, R.drawable.background_2, R.drawable.background_3};
    static int[] iconIds = {R.drawable.icon_1, R.drawable.icon_2};
    static int[] logoIds = {R.drawable.logo_1, R.drawable.logo_2};
    static int[] shapeIds = {R.drawable.shape_1, R.drawable.shape_2};
    static int[] alphabetIds = {R.drawable.alphabet_1, R.drawable.alphabet_2};

    private Context context;

    public ImageAdapter(Context c) {
        this.context = c;
    }

    private int[] imageIds() {
        switch (EditorActivity.pickerMode) {
            case 10:
                return backgroundIds;
            case 1:
                return iconIds;
            case 2:
                return logoIds;
            case 3:
                return shapeIds;
            case 5:
                return alphabetIds;
            default:
                return new int[0];
        }
    }

    @Override
    public int getCount() {
        // The count follows whatever pickerMode holds now: for example 2 once the mode is 2, but 0
        // if the mode moves to a value with no set.
        return imageIds().length;
    }

    @Override
    public Object getItem(int i) {
        // An index outside the current set throws ArrayIndexOutOfBoundsException, for example i =
        // 2 while the mode is 2 and logoIds has two ids.
        return imageIds()[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ImageView imageView = (ImageView) view;
        // Reuses a recycled item when one is offered.
        if (imageView == null) {
            imageView = new ImageView(context);
            // Lets the view resize its bounds to keep each drawable's aspect ratio as the grid
            // scales it.
            imageView.setAdjustViewBounds(true);
        }
        imageView.setImageResource(imageIds()[i]);
        return imageView;
    }
}
