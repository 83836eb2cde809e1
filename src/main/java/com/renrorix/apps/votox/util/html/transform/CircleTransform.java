/*
 * Picasso transformation that crops a bitmap to a circle whose diameter is the source width. It
 * draws the source through a clamped shader onto a new square ARGB_8888 bitmap and recycles the
 * source.
 */
package com.renrorix.apps.votox.util.html.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.squareup.picasso.Transformation;

/**
 * Circular transformation
 *
 */
public class CircleTransform implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int s = source.getWidth();

        // Despite its name, this is the returned image; pixels outside the circle stay
        // transparent.
        Bitmap mask = Bitmap.createBitmap(s, s, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);

        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setShader(shader);

        RectF rect = new RectF(0.0f, 0.0f, s, s);
        float bs = s / 2.0f;
        // Corner radii of half the side turn the s by s rectangle into a circle; width 100 gives
        // radius 50.
        canvas.drawRoundRect(rect, bs, bs, paint);

        source.recycle();

        return mask;
    }

    @Override
    public String key() {
        // A constant key, because the result depends only on the source.
        return "circle";
    }

}
