/*
 * A ValueAnimator drives the arc: inProgress creates it, each frame stores the animated angle in
 * startAngle and invalidates, and onDraw draws a 270-degree arc from that angle inside the
 * button's content area. The spinner field doubles as the state: non-null means in progress, so a
 * second inProgress does nothing, and once idle clears it onDraw draws only the button. idle also
 * runs on detach, which ends the endless animation.
 */
package com.renrorix.design.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.LinearInterpolator;

/**
 * Floating action button that can show work in progress: inProgress() turns a white arc round the
 * inside of the button's edge, once a second, until idle() stops it.
 */
public class FloatingActionButtonProgress extends FloatingActionButton implements ValueAnimator.AnimatorUpdateListener {

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect contentRect = new Rect();
    private final RectF arcBounds = new RectF();
    private ValueAnimator spinner;
    private float startAngle;

    public FloatingActionButtonProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(0xffffffff);
        arcPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
    }

    public void inProgress() {
        // Already spinning; going on would start a second animator beside the first.
        if (spinner != null) {
            return;
        }
        // 0 to 360 in 1000 ms, linear and repeated forever, so the arc turns at a steady 360
        // degrees each second.
        spinner = ValueAnimator.ofFloat(0f, 360f);
        spinner.setDuration(1000);
        spinner.setInterpolator(new LinearInterpolator());
        spinner.setRepeatCount(ValueAnimator.INFINITE);
        spinner.addUpdateListener(this);
        spinner.start();
    }

    public void idle() {
        if (spinner != null) {
            spinner.cancel();
            spinner = null;
        }
        // Redraws even when nothing was spinning, so the last arc frame is wiped off.
        invalidate();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        startAngle = (Float) animation.getAnimatedValue();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // A button gone from the screen has nothing to show; a later inProgress() starts anew.
        idle();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing extra is drawn when getContentRect reports no content area.
        if (spinner == null || !getContentRect(contentRect)) {
            return;
        }
        // Inset by the full stroke width so the centred stroke stays clear of the edge; with 3 dp
        // at density 2, the arc's centre line runs 6 px inside the content area.
        float inset = arcPaint.getStrokeWidth();
        arcBounds.set(contentRect);
        arcBounds.inset(inset, inset);
        // useCenter false draws only the curve, not a wedge to the centre.
        canvas.drawArc(arcBounds, startAngle, 270f, false, arcPaint);
    }
}
