package com.renrorix.design.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.renrorix.design.common.ColorUtils;

/**
 * A tile in one colour with a letter in its middle, standing in for a picture (an avatar or a
 * profile photo) that is missing or still loading. Round by default.
 */
public class LetterTileDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();

    private String letter = "";
    private int color;
    private boolean round = true;
    private int alpha = 255;

    public LetterTileDrawable(Resources res) {
        paint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void bindTo(char letter, int color) {
        bindTo(letter, color, true);
    }

    public void bindTo(char letter, int color, boolean round) {
        this.letter = String.valueOf(Character.toUpperCase(letter));
        this.color = color;
        this.round = round;
        invalidateSelf();
    }

    /**
     * Draws the tile into a new square bitmap of the given side.
     */
    public Bitmap toBitmap(int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        setBounds(0, 0, size, size);
        draw(canvas);
        return bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        final Rect bounds = getBounds();
        final int size = Math.min(bounds.width(), bounds.height());

        paint.setColor(color);
        paint.setAlpha(paint.getAlpha() * alpha / 255);
        if (round) {
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), size / 2f, paint);
        } else {
            canvas.drawRect(bounds, paint);
        }

        // The letter is half as high as the tile and centred on its glyph bounds.
        paint.setColor(ColorUtils.textColor(color));
        paint.setAlpha(paint.getAlpha() * alpha / 255);
        paint.setTextSize(size * 0.5f);
        paint.getTextBounds(letter, 0, letter.length(), textBounds);
        canvas.drawText(letter, bounds.exactCenterX(),
                bounds.exactCenterY() - textBounds.exactCenterY(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
