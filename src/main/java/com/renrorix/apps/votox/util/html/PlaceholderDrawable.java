/*
 * Stands in for an image that is not loaded yet: draw paints nothing until setDrawable supplies a
 * target, and after that it delegates every draw to that target.
 */
package com.renrorix.apps.votox.util.html;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 *
 * Placeholder for holding the actual image
 *
 */
class PlaceholderDrawable extends BitmapDrawable {

    protected Drawable drawable;

    @Override
    public void draw(Canvas canvas) {
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

}
