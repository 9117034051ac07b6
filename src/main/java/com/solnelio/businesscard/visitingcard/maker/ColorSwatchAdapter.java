/*
 * Supplies a RecyclerView with one round swatch per color in the list. onCreateViewHolder inflates
 * an item row, and each holder wires a click that looks up the color at its current adapter
 * position and passes it to the optional listener. onBindViewHolder repaints the swatch background
 * from the list, which is kept by reference and read at both bind and click time.
 */
package com.solnelio.businesscard.visitingcard.maker;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ColorSwatchAdapter extends RecyclerView.Adapter
{

    // context and list
    private Context context;
    private LayoutInflater inflater;
    private List<Integer> colors;
    // callback
    private OnColorClickListener listener;

    public ColorSwatchAdapter(Context context, List<Integer> colors)
    {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.colors = colors;
    }

    /**
     * The background is a LayerDrawable that paints its layers in array order. Index 0 is a white
     * 5px oval and index 1 is a 20px oval in the swatch color, so the colored circle is painted
     * over the white dot.
     */
    private void applySwatchColor(View v, int color)
    {
        // Visibility is forced on at every bind, whatever state the reused view had before.
        v.setVisibility(View.VISIBLE);

        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.setIntrinsicHeight(20);
        circle.setIntrinsicWidth(20);
        circle.setBounds(new Rect(0, 0, 20, 20));
        circle.getPaint().setColor(color);

        ShapeDrawable inCircle = new ShapeDrawable(new OvalShape());
        inCircle.setIntrinsicHeight(5);
        inCircle.setIntrinsicWidth(5);
        inCircle.setBounds(new Rect(0, 0, 5, 5));
        inCircle.getPaint().setColor(0xffffffff);
        inCircle.setPadding(10,10,10,10);


        Drawable[] canvas = new Drawable[2];
        canvas[0] = inCircle;
        canvas[1] = circle;
        LayerDrawable layerDrawable = new LayerDrawable(canvas);

        // apply the background to the given view
        v.setBackgroundDrawable(layerDrawable);


    }

    @Override
    public int getItemCount()
    {
        return colors.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        return createColorViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
    {
        // The cast holds because createColorViewHolder is the only place holders are made for this
        // adapter.
        bindColor((ColorViewHolder) viewHolder, i);
    }

    class ColorViewHolder extends RecyclerView.ViewHolder
    {

        // reference to view based on res layout
        View swatchView;

        public ColorViewHolder(final View v)
        {
            super(v);

            // The swatch is a child view inside the inflated row, and only it receives the
            // background; the click is set on the whole row.
            swatchView = v.findViewById(R.id.color_picker_view);

            v.setOnClickListener
                (new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Until setOnColorClickListener is called, clicks are ignored.
                        if(listener != null)
                        {
                            // The position is read at click time rather than captured at bind, so
                            // it follows the row after the list shifts.
                            listener.onColorClick(colors.get(ColorViewHolder.this.getAdapterPosition()));
                        }
                    }
                });
        }

    }

    public void setOnColorClickListener(OnColorClickListener listener)
    {
        this.listener = listener;
    }

    public void bindColor(ColorViewHolder viewHolder, int i)
    {
        // rebind swatch color when required
        applySwatchColor(viewHolder.swatchView, colors.get(i));
    }

    public ColorViewHolder createColorViewHolder(ViewGroup viewGroup, int i)
    {
        // The parent is passed so the row gets proper layout params, with attachToRoot false
        // because RecyclerView adds the view itself.
        View swatch = inflater.inflate(R.layout.color_picker_item_list, viewGroup, false);
        return new ColorViewHolder(swatch);

    }

    public interface OnColorClickListener
    {
        void onColorClick(int color);
    }

}
