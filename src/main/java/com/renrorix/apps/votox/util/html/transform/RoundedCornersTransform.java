/*
 * Picasso transformation that redraws a bitmap onto a new bitmap of the same size as a rounded
 * rectangle inset by a margin on every side, leaving the margin and the cut corners transparent.
 */
package com.renrorix.apps.votox.util.html.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Rounded Corners transformation to use with image loading
 *
 */
public class RoundedCornersTransform implements Transformation {

    private final int radius;
    private final int margin;

    public RoundedCornersTransform(int radius, int margin) {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // Example: a 200x100 source with margin 8 and radius 12 is filled from (8,8) to (192,92)
        // with 12 px corner radii.
        canvas.drawRoundRect(new RectF(margin, margin, source.getWidth() - margin, source.getHeight() - margin), radius, radius, paint);

        // createBitmap produced a new bitmap above, so the source gets recycled as Picasso expects
        // of a transformation.
        if (source != output) {
            source.recycle();
        }

        return output;
    }

    @Override
    public String key() {
        // Radius 12 and margin 8 give "rund(12,8)", which keeps differently rounded results apart
        // in the cache.
        return "rund(" + radius + "," + margin + ")";
    }

}
