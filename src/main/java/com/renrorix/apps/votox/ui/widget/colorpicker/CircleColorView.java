/*
 * Draws a square view filled with one anti-aliased circle in the set color, with a soft drop
 * shadow under the circle while the view is selected. The setters change the paint color and
 * request a redraw. onDraw checks the selected state on every pass, and onMeasure forces equal
 * sides so the circle fits.
 */
package com.renrorix.apps.votox.ui.widget.colorpicker;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.renrorix.design.common.ColorUtils;

public class CircleColorView
        extends View
{
    private Paint shadowPaint;
    private Paint colorPaint;
    private boolean shadowShown;

    public CircleColorView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public CircleColorView(Context context, AttributeSet attrs, int style)
    {
        super(context, attrs, style);
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A software layer is used so the blur mask filter and the paint shadow layer are drawn.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        shadowPaint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.OUTER));
        shadowPaint.setColor(0x0AA00000);
    }

    public void setColor(int color)
    {
        if (colorPaint != null) {
            colorPaint.setColor(color);
            invalidate();
        }
    }

    public void setColor(String color)
    {
        setColor(ColorUtils.parse(color));
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        int circleShadowWidth = 10;
        float width = getWidth() / 2f;
        float cx = 0;

        // The radius is inset by 10 px to leave room for the shadow. For example, a 100 px view
        // draws its circle at (50, 50) with radius 40.
        float radius = width - circleShadowWidth;
        if (isSelected()) {
            shadowShown = true;
            colorPaint.setShadowLayer(7, cx, 2, 0xAA000000);
        }
        else if (shadowShown) {
            colorPaint.clearShadowLayer();
            shadowShown = false;
        }
        canvas.drawCircle(width, width, radius, colorPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The larger measured side is used for both, so a 60×80 result becomes 80×80.
        final int size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
    }
}
