/*
 * Draws a track ring and a progress arc inside arcBounds, which onSizeChanged fits to the view,
 * and turns touches into progress. A touch on the ring starts tracking, moves feed trackTouch,
 * which maps the angle to progress through the private setProgress, and UP or CANCEL ends it. The
 * listener hears start, each change and stop; progress set from code is reported with fromUser
 * false.
 */
package com.renrorix.apps.votox.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renrorix.apps.votox.R;
import com.renrorix.util.display.DisplayUtils;
import com.renrorix.design.common.ColorUtils;

/**
 * Seek bar bent into a ring. Progress runs clockwise from the top, and a thumb marks where it ends.
 * A finger on the ring sets the progress from its angle: with max 1000, the right side is 250.
 */
public class CircularSeekBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    /**
     * Also pads the ring inside the view and sets the width of the band where a touch can start.
     */
    private final float thumbRadius;
    private int max = 100;
    private int progress;
    /**
     * True from a DOWN on the ring until the next UP or CANCEL; only then do moves change
     * progress.
     */
    private boolean tracking;
    private CircularSeekBarListener listener;

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float strokeWidth = DisplayUtils.dpToPx(context, 4);
        thumbRadius = DisplayUtils.dpToPx(context, 8);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(0x33000000);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(getResources().getColor(R.color.primary));
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    public int getProgress() {
        return progress;
    }

    public void setColor(String color) {
        progressPaint.setColor(ColorUtils.parse(color));
        invalidate();
    }

    /**
     * Back to the start without telling the listener, as when a new playback begins.
     */
    public void reset() {
        progress = 0;
        invalidate();
    }

    public void setOnSeekBarChangeListener(CircularSeekBarListener listener) {
        this.listener = listener;
    }

    private void setProgress(int progress, boolean fromUser) {
        // With max 100, 150 becomes 100 and -5 becomes 0.
        progress = Math.max(0, Math.min(progress, max));
        // An unchanged value neither redraws nor calls the listener, so small finger moves inside
        // one step report nothing.
        if (this.progress == progress) {
            return;
        }
        this.progress = progress;
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, progress, fromUser);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The ring keeps room for the thumb on every side of the largest centred square.
        float size = Math.min(w, h);
        // For w 400, h 300 and thumbRadius 24 px: size 300, bounds run from (74, 24) to (326,
        // 276).
        float left = (w - size) / 2f + thumbRadius;
        float top = (h - size) / 2f + thumbRadius;
        arcBounds.set(left, top, left + size - 2 * thumbRadius, top + size - 2 * thumbRadius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Guards the division when max is 0, which leaves an empty arc.
        float sweep = max > 0 ? 360f * progress / max : 0f;
        canvas.drawOval(arcBounds, trackPaint);
        canvas.drawArc(arcBounds, -90f, sweep, false, progressPaint);

        // With progress 25 of 100 the sweep is 90, so the angle is 0 and the thumb sits on the
        // right.
        double angle = Math.toRadians(sweep - 90f);
        float radius = arcBounds.width() / 2f;
        // The thumb is drawn filled with the progress paint, then the stroke style is restored for
        // the next frame's arc.
        progressPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(arcBounds.centerX() + (float) (radius * Math.cos(angle)),
                arcBounds.centerY() + (float) (radius * Math.sin(angle)), thumbRadius, progressPaint);
        progressPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch on the ring, give or take twice the thumb's radius, starts tracking.
                float distance = (float) Math.hypot(event.getX() - arcBounds.centerX(), event.getY() - arcBounds.centerY());
                // With ring radius 126 and thumbRadius 24, a touch 78 to 174 px from the centre
                // starts tracking.
                if (Math.abs(distance - arcBounds.width() / 2f) > 2 * thumbRadius) {
                    // Returning false on DOWN means this view gets no further events from that
                    // gesture.
                    return false;
                }
                tracking = true;
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTracking(this);
                }
                trackTouch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    trackTouch(event);
                }
                return tracking;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (tracking) {
                    tracking = false;
                    if (listener != null) {
                        listener.onStopTracking(this);
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    private void trackTouch(MotionEvent event) {
        // Clockwise angle from the top, from 0 up to but not including 2 pi.
        double angle = Math.atan2(event.getX() - arcBounds.centerX(), arcBounds.centerY() - event.getY());
        if (angle < 0) {
            angle += 2 * Math.PI;
        }
        // With max 100, a touch at the bottom gives 50 and one at the left 75.
        setProgress((int) Math.round(max * angle / (2 * Math.PI)), true);
    }
}
