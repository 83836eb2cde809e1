/*
 * Picasso transformation that crops a bitmap to a circle and strokes a border ring around it. The
 * border width is given in dp and converted to pixels once in the constructor. transform paints
 * the source through a clamped shader into a new square bitmap, then strokes the border along the
 * same inset rectangle.
 */
package com.renrorix.apps.votox.util.html.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.squareup.picasso.Transformation;

/**
 * Circular transformation with border
 *
 */
public class BorderedCircleTransform implements Transformation {

    private final int color;

    private final float borderWidth;

    private final Paint borderPaint;

    public BorderedCircleTransform(Context context) {
        // Defaults to a mostly transparent black border 2 dp wide.
        this(context, 0x1A000000, 2);
    }

    public BorderedCircleTransform(Context context, int color, int width) {
        this.color = color;
        // Example: width 2 at density 3.0 gives a 6 px stroke.
        borderWidth = width * context.getResources().getDisplayMetrics().density;
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(this.color);
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // Only the width is read, so the output is s by s and a source taller than wide loses its
        // lower part.
        int s = source.getWidth();
        Bitmap output = Bitmap.createBitmap(s, s, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);

        RectF rect = new RectF(0.0f, 0.0f, s, s);
        // A stroke straddles its path, so insetting by half the stroke plus one pixel keeps it
        // inside the bitmap; a 6 px stroke gives a 4 px inset on each side.
        float sq = borderWidth / 2.0f + 1;
        rect.inset(sq, sq);

        float bs = s / 2.0f;
        canvas.drawRoundRect(rect, bs, bs, paint);

        borderPaint.setStrokeWidth(borderWidth);
        // The border radius is reduced by the same inset that shrank the rectangle.
        float bsi = bs - sq;
        canvas.drawRoundRect(rect, bsi, bsi, borderPaint);

        // Picasso requires a transformation that returns a new bitmap to recycle its input.
        source.recycle();

        return output;
    }

    @Override public String key() {
        // With the defaults at density 2.0 this yields "c_s(436207616,4.0)", since the color is
        // printed as a decimal int.
        return "c_s(" + color + "," + borderWidth + ")";
    }

}
