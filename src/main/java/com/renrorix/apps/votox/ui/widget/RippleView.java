package com.renrorix.apps.votox.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * One ring of RingingRippleView: a disc of the parent's rippleSize radius in the parent's fill
 * paint, drawn only while the parent runs. The parent scales and fades it.
 */
class RippleView extends View {

    private final RingingRippleView parent;

    RippleView(RingingRippleView parent, Context context) {
        super(context);
        this.parent = parent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!parent.running) {
            return;
        }
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, parent.rippleSize, parent.fillPaint);
    }
}
