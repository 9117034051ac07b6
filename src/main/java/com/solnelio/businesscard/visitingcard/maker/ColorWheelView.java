package com.solnelio.businesscard.visitingcard.maker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

/**
 * Circular picker. The centre disc picks hue by angle and saturation by distance from the centre.
 * The right half-ring picks brightness, and the left half-ring shows the current colour.
 */
public class ColorWheelView extends View
{

    private final int thumbRadius = 5;
    private final int selectorRadius = 10;
    private final int borderWidth = 2;
    private final int handleSize = 4;

    // hsv array stores hue, saturation, and value components of a color
    private float[] hsv = {0f, 0f, 1f};

    /**
     * Padding between the hue disc and the brightness ring
     */
    private int innerPadding;
    private int outerRadius;
    private int ringWidth;
    private int innerRadius;
    private int discRadius;
    private int outerPadding;
    private int triangleMargin;

    private Bitmap hueBitmap;
    private RectF outerRect;
    private RectF innerRect;
    private Matrix rotationMatrix;
    private Path colorRingPath;
    private Paint thumbPaint;
    private Paint linePaint;
    private RectF thumbRect;
    private Path brightnessRingPath;
    // triangle marker pointing at the current brightness
    private Path trianglePath;
    private Paint selectorPaint;
    // hue and saturation disc
    private Paint hueDiscPaint;
    // half ring showing the chosen color (left half)
    private Paint colorPaint;
    // half ring with the brightness gradient
    private Paint brightnessRingPaint;

    public ColorWheelView(Context context)
    {
        super(context);
        initPaints();
    }

    /**
     * discRadius must already be set and positive. The gradients use it, and Bitmap.createBitmap
     * rejects a zero width or height.
     */
    private Bitmap createHueBitmap(int radius, int height)
    {
        Bitmap bitmap = Bitmap.createBitmap(radius, height, Bitmap.Config.ARGB_8888);

        int[] colors = new int[13];
        float[] tmpHSV = new float[]{0f, 1f, 1f};

        for(int i = 0; i < colors.length; i++)
        {
            // Hues start at 180 and step by 30: i=0 gives 180, i=6 gives 0, i=11 gives 150. Angle
            // 0 (the +x direction) therefore shows hue 180, matching the +180 offset in
            // onTouchEvent.
            tmpHSV[0] = (i * 30 + 180) % 360;
            colors[i] = Color.HSVToColor(tmpHSV);
        }

        // Pins the last stop to the first so the sweep closes without a seam at angle 0.
        colors[12] = colors[0];

        SweepGradient sweepGradient = new SweepGradient(radius / 2
                    , height / 2
                    , colors
                    , null);

        // White at the centre fading to transparent at discRadius, drawn over the sweep.
        // Saturation thus runs from 0 at the centre to 1 at the rim, as onTouchEvent reads it.
        RadialGradient radialGradient = new RadialGradient(radius / 2
                    , height / 2
                    , discRadius
                    , 0xffffffff
                    , 0x00ffffff
                    , Shader.TileMode.CLAMP);

        ComposeShader composeShader = new ComposeShader(sweepGradient
                    , radialGradient
                    , PorterDuff.Mode.SRC_OVER);

        hueDiscPaint.setShader(composeShader);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawCircle(radius / 2
                    , height / 2,
                discRadius,
                hueDiscPaint);

        return bitmap;
    }

    private void initPaints()
    {

        thumbPaint = new Paint();
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(borderWidth);
        thumbPaint.setARGB(128, 0, 0, 0);

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(borderWidth);
        selectorPaint = new Paint();

        hueDiscPaint = new Paint();
        hueDiscPaint.setAntiAlias(true);
        hueDiscPaint.setDither(true);

        brightnessRingPaint = new Paint();
        brightnessRingPaint.setAntiAlias(true);
        brightnessRingPaint.setDither(true);

        colorPaint = new Paint();
        colorPaint.setAntiAlias(true);

        colorRingPath = new Path();
        brightnessRingPath = new Path();
        trianglePath = new Path();
        outerRect = new RectF();
        innerRect = new RectF();
        thumbRect = new RectF();
    }

    private void drawTriangle(Canvas canvas)
    {
        // necessary constants
        int x = getWidth() / 2;
        int y = getHeight() / 2;
        // Maps brightness onto the right half-ring: v=0 gives -π/2 (top), v=0.5 gives 0 (right),
        // v=1 gives π/2 (bottom).
        double r = Math.PI * (hsv[2] - 0.5f);
        // half of the triangle's opening angle
        double z = 0.032724923474893676;

        // pt1 -> tip of the triangle on the outer ring
        // pt2, pt3 -> base of the triangle outside the outer ring
        double cos_a = Math.cos(r + z);
        double cos_b = Math.cos(r - z);
        double cos_r = Math.cos(r);
        double sin_a = Math.sin(r + z);
        double sin_b = Math.sin(r - z);
        double sin_r = Math.sin(r);
        float[] pt1 = {(float) (cos_r * outerRadius) + x, (float) (sin_r * outerRadius) + y};
        float[] pt2 = {(float) (cos_a * (outerRadius + triangleMargin)) + x
                                , (float) (sin_a * (outerRadius + triangleMargin)) + y};
        float[] pt3 = {(float) (cos_b * (outerRadius + triangleMargin)) + x
                , (float) (sin_b * (outerRadius + triangleMargin)) + y};

        // construct the enclosed path
        trianglePath.reset();
        trianglePath.moveTo(pt1[0], pt1[1]);
        trianglePath.lineTo(pt2[0], pt2[1]);
        trianglePath.lineTo(pt3[0], pt3[1]);
        trianglePath.lineTo(pt1[0], pt1[1]);

        // The paint is shared: fill with the current colour first, then stroke in black so the
        // outline stays on top.
        selectorPaint.setColor(Color.HSVToColor(hsv));
        selectorPaint.setStyle(Paint.Style.FILL);

        canvas.drawPath(trianglePath, selectorPaint);

        selectorPaint.setStyle(Paint.Style.STROKE);
        selectorPaint.setStrokeJoin(Paint.Join.ROUND);
        // set the style of the selector once again
        // black border color and round corner
        selectorPaint.setColor(0xff000000);

        canvas.drawPath(trianglePath, selectorPaint);
    }

    public int getColor()
    {
        return Color.HSVToColor(hsv);
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas)
    {
        // necessary constants
        int x = getWidth() / 2;
        int y = getHeight() / 2;
        double r;

        // the order of drawing is important, each component is drawn exactly on top of another
        // draw hue disc
        canvas.drawBitmap(hueBitmap
                                , x - discRadius
                                , y - discRadius
                                , null);

        // draw circular color ring

        // setup the paint for the colour ring
        // draw the enclosed circle/ring
        colorPaint.setColor(Color.HSVToColor(hsv));
        canvas.drawPath(colorRingPath, colorPaint);

        // setup the paint for the brightness ring
        int[] colors = new int[3];
        // Stops are black, the current hue/saturation at full brightness, then white. After the
        // 270° rotation, black sits at the top and the full colour at the bottom. White falls on
        // the left half, which brightnessRingPath does not cover.
        float[] hsv_tmp = new float[]{hsv[0], hsv[1], 1f};
        colors[0] = 0xff000000;
        colors[1] = Color.HSVToColor(hsv_tmp);
        colors[2] = 0xffffffff;

        SweepGradient sweepGradient = new SweepGradient(x, y, colors, null);
        sweepGradient.setLocalMatrix(rotationMatrix);
        brightnessRingPaint.setShader(sweepGradient);

        // draw the brightness ring
        canvas.drawPath(brightnessRingPath, brightnessRingPaint);

        // draw thumb marking hue and saturation

        // 1. calculate the position of the thumbnail
        r = (float) Math.toRadians(hsv[0]);
        // Negated because hue 180 lies at angle 0. For example, hue 180 with full saturation puts
        // the thumb discRadius to the right of centre.
        int colorPtX = -(int) (Math.cos(r) * hsv[1] * discRadius) + x;
        int colorPtY = -(int) (Math.sin(r) * hsv[1] * discRadius) + y;

        // 2. draw the thumbnail using thumbRect and thumbPaint to determine its position and its appearance
        // => recycle objects for better performance
        float thumbRadius = discRadius * 0.075f;
        float offset = thumbRadius / 2f;
        thumbRect.set((int) (colorPtX - offset)
                , (int) (colorPtY - offset)
                , (int) (colorPtX - offset) + thumbRadius
                , (int) (colorPtY - offset) + thumbRadius);
        // => now we have the updated thumbRect, we need to use canvas to draw the thumbnail
        canvas.drawOval(thumbRect, thumbPaint);

        // draw selector

        // 1. prepare the radial line
        linePaint.setColor(Color.HSVToColor(new float[]{0f,
                0f,
                1f - hsv[2]}));
        r = Math.PI * (hsv[2] - 0.5f);
        float cos = (float) Math.cos(r);
        float sin = (float) Math.sin(r);
        float ptX = x + innerRadius * cos;
        float ptY = y + innerRadius * sin;
        canvas.drawLine(ptX, ptY, x + outerRadius * cos, y + outerRadius * sin, linePaint);

        // triangleMargin is 4% of the width, so it is 0 for widths under 25 and the triangle is
        // skipped.
        if(triangleMargin > 0)
        {
            drawTriangle(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // determine the measurement of the current view
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Always square, using the smaller of the two spec sizes whatever the spec modes are.
        int size = Math.min(measuredWidth, measuredHeight);

        setMeasuredDimension(size, size);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state)
    {
        if(state instanceof Bundle)
        {
            Bundle bundle = (Bundle) state;
            // Keys must match onSaveInstanceState: "color" holds the hsv array and "super" the
            // nested parent state.
            this.hsv = bundle.getFloatArray("color");
            state = bundle.getParcelable("super");
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState()
    {
        Bundle bundle = new Bundle();
        bundle.putFloatArray("color", this.hsv);
        bundle.putParcelable("super", super.onSaveInstanceState());

        return bundle;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        int xCoord = w / 2;
        int yCoord = h / 2;

        // set padding and facilitate calculations
        innerPadding = w * 5 / 100;
        outerPadding = w * 2 / 100;
        triangleMargin = w * 4 / 100;
        ringWidth = w * 10 / 100;
        outerRadius = xCoord - outerPadding - triangleMargin;
        innerRadius = outerRadius - ringWidth;
        discRadius = innerRadius - innerPadding;

        outerRect.set(xCoord - outerRadius, yCoord - outerRadius, xCoord + outerRadius, yCoord + outerRadius);

        innerRect.set(xCoord - innerRadius, yCoord - innerRadius, xCoord + innerRadius, yCoord + innerRadius);
        // initialize new widgets
        hueBitmap = createHueBitmap(2 * discRadius, 2 * discRadius);
        rotationMatrix = new Matrix();
        // rotate the gradient so that it starts at the top
        rotationMatrix.preRotate(270f, xCoord, yCoord);

        // prepare the paths to be drawn, dropping the arcs of an earlier size
        colorRingPath.reset();
        brightnessRingPath.reset();
        colorRingPath.arcTo(outerRect, 270f, -180f);
        colorRingPath.arcTo(innerRect, 90f, 180f);

        brightnessRingPath.arcTo(outerRect, 270f, 180f);
        brightnessRingPath.arcTo(innerRect, 90f, -180f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Coordinates relative to the view centre, which is also the disc centre.
                int cx = x - getWidth() / 2;
                int cy = y - getHeight() / 2;
                double d = Math.sqrt(cx * cx + cy * cy);

                if(d <= discRadius)
                {
                    // atan2 gives (-180, 180] degrees, so hue lands in (0, 360].
                    hsv[0] = (float) (Math.toDegrees(Math.atan2(cy, cx)) + 180f);
                    hsv[1] = Math.max(0f, Math.min(1f, (float) (d / discRadius)));
                }
                else if(x >= getWidth() / 2 && d >= innerRadius)
                {
                    // Inverse of the mapping in drawTriangle: top gives 0, right gives 0.5, bottom
                    // gives 1, clamped for the left side.
                    double t = Math.max(0.0, Math.min(1.0, Math.atan2(cy, cx) / (Math.PI) + 0.5));
                    hsv[2] = (float) t;
                }
                else
                {
                    // Touches between the disc and the ring are consumed without changing the
                    // colour or redrawing.
                    return true;
                }

                invalidate();
                break;
            default:
                return super.onTouchEvent(event);
        }
        return true;
    }

    public void setColor(int color)
    {
        // Writes into hsv in place without calling invalidate.
        Color.colorToHSV(color, hsv);
    }
}
