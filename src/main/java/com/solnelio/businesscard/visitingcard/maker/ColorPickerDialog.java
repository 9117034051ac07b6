/*
 * Shows a dialog holding a ColorWheelView preset to a starting color and hands the wheel's color
 * to a callback when OK is pressed. The constructor builds the layout and registers one shared
 * click listener for both buttons. That listener reads the wheel only at click time, so the
 * callback gets whatever the user last picked.
 */
package com.solnelio.businesscard.visitingcard.maker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.RelativeLayout;

public class ColorPickerDialog extends AlertDialog
{

    private final OnColorPickedListener colorListener;
    // reference to the required subcomponent
    private ColorWheelView colorWheel;

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor passes it to setButton.
     */
    private DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener()
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            switch (which)
            {
                case DialogInterface.BUTTON_POSITIVE:
                    // getColor converts the wheel's stored hue, saturation and value into an ARGB
                    // int.
                    int color = colorWheel.getColor();
                    colorListener.onColorPicked(color);
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();

                default:
                    // no default action
                    break;
            }
        }
    };

    public ColorPickerDialog(Context context, int defaultColor, OnColorPickedListener listener)
    {
        super(context);
        // Must be non-null, because the OK branch calls it without a check.
        this.colorListener = listener;
        // create necessary views and layout
        RelativeLayout layout = new RelativeLayout(context);
        RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                                    RelativeLayout.LayoutParams.MATCH_PARENT);
        // center the wheel in the layout
        parentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        colorWheel = new ColorWheelView(context);
        // setColor stores the color as HSV in the wheel, so it appears preselected when the dialog
        // opens.
        colorWheel.setColor(defaultColor);
        layout.addView(colorWheel, parentParams);
        // set up actions
        setButton(AlertDialog.BUTTON_POSITIVE, context.getString(android.R.string.ok), clickListener);
        setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(android.R.string.cancel), clickListener);
        setView(layout);
    }

    public interface OnColorPickedListener
    {
        void onColorPicked(int color);
    }

}
