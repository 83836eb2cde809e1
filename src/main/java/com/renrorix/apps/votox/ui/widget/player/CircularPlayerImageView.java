/*
 * Draws a circular image with up to three overlays: a filled disc while an image loads, an
 * endlessly spinning arc while loading, and a progress ring for a playing or paused item. The
 * state field picks the overlay, mediaItem supplies progress, and the public setters switch
 * between them. The spinner is a chain of three segments whose listeners write arcStart, arcOffset
 * and sweepAngle for onDraw to read; arcBounds is sized in onSizeChanged.
 */
package com.renrorix.apps.votox.ui.widget.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.renrorix.apps.votox.R;
import com.renrorix.design.common.ColorUtils;
import com.renrorix.libs.media.playback.PlaybackItem;
import com.renrorix.libs.media.playback.PlaybackState;

public class CircularPlayerImageView extends ImageView {

    private static final String TAG = CircularPlayerImageView.class.getSimpleName();
    public PlaybackItem mediaItem;
    /**
     * Picks the overlay in onDraw; before any setter runs it is null, which draws no spinner but
     * still allows the progress ring.
     */
    ImageState state;
    float sweepAngle;
    private Paint progressPaint;
    private Paint trackPaint;
    private RectF arcBounds;
    private ValueAnimator sweepAnimator;
    private ValueAnimator spinAnimator;
    private AnimatorSet spinSet;
    /**
     * Rotation added to arcStart when the spinner is drawn.
     */
    private float arcOffset;
    /**
     * Spinner start angle in degrees, -90 being the top; reset in startSpinAnimation and advanced
     * only in each shrink phase.
     */
    private float arcStart;
    private float strokeWidth;

    public CircularPlayerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcBounds = new RectF();

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        readStyleAttributes(context, attrs);
        initPaints();
    }

    private void readStyleAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularPlayerImageView);
        try {
            // Index 0 holds the stroke width, 10 pixels when absent; recycle runs even if reading
            // throws.
            strokeWidth = a.getDimension(0, 10);
        } finally {
            a.recycle();
        }
    }

    private void initPaints() {
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(0xccffffff);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
    }

    public void setStrokeColor(String hex) {
        progressPaint.setColor(ColorUtils.parse(hex));
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // A null drawable is ignored, keeping the previous image and state.
        if (drawable != null) {
            state = ImageState.IDLE;
            super.setImageDrawable(drawable);
        }
    }

    @Override
    public void setImageResource(int resId) {
        if (resId > 0) {
            state = ImageState.IDLE;
            super.setImageResource(resId);
        }
    }

    public void startLoading() {
        state = ImageState.LOADING;
        resetPaintStyle();
        startSpinAnimation();
    }

    public void setMediaItem(PlaybackItem mediaItem) {
        // Runs before the identity check, so passing the current item still stops the spinner
        // while leaving state alone.
        cancelAnimations();
        if (mediaItem != this.mediaItem) {
            this.mediaItem = mediaItem;
            state = ImageState.IDLE;
            resetPaintStyle();
            invalidate();
        }
    }

    public void clearMediaItem() {
        mediaItem = null;
        state = ImageState.LOADING_IMAGE;
        invalidate();
    }

    public void resetState() {
        state = ImageState.IDLE;
        resetPaintStyle();
        cancelAnimations();
        invalidate();
    }

    /**
     * Needed because the LOADING_IMAGE branch of onDraw switches progressPaint to FILL_AND_STROKE;
     * without the reset, the spinner and ring would be drawn filled.
     */
    private void resetPaintStyle() {
        progressPaint.setStyle(Paint.Style.STROKE);
    }

    public void startSpinAnimation() {

        // An earlier loop is cancelled first; that sets its cancelled flag so it does not restart
        // beside the new one.
        if (spinAnimator != null && spinAnimator.isRunning()) {
            spinAnimator.cancel();
        }

        if (sweepAnimator != null && sweepAnimator.isRunning()) {
            sweepAnimator.cancel();
        }

        if (spinSet != null && spinSet.isRunning()) {
            spinSet.cancel();
        }

        // createSpinSegment reads arcStart, so it must be reset before the segments are built.
        arcStart = -90;
        sweepAngle = 15;

        spinSet = new AnimatorSet();
        AnimatorSet prev = null;
        for (int i = 0; i < 3; i++) {
            AnimatorSet segment = createSpinSegment(i);
            AnimatorSet.Builder builder = spinSet.play(segment);
            if (prev != null)
                builder.after(prev);
            prev = segment;
        }

        spinSet.addListener(new AnimatorListenerAdapter() {

            // Android calls onAnimationEnd after onAnimationCancel too; this flag keeps a
            // cancelled set from restarting itself.
            private boolean cancelled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A normal end restarts the loop; it is seamless because segment 2 finishes
                // drawing at arcStart 630 plus arcOffset 720, 1350 ≡ -90 degrees, exactly where
                // the restart begins.
                if (!cancelled)
                    startSpinAnimation();
            }
        });

        spinSet.start();
    }

    // One third of a full turn: the arc grows while rotating, then its start catches up and it shrinks again.
    private AnimatorSet createSpinSegment(float i) {
        // With arcStart -90 this gives -90, 150 and 390 for segments 0 to 2, each the value the
        // previous shrink phase leaves in arcStart.
        final var startAngle = arcStart + 80f * 3f * i;

        final var growAnimator = ValueAnimator.ofFloat(15, 255);
        growAnimator.setDuration(666);
        growAnimator.setInterpolator(new DecelerateInterpolator());
        growAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                sweepAngle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });

        // Grow phase: rotation runs linearly over the first half of the segment's 240 degree
        // range, 0 to 120 for segment 0, while sweepAngle grows 15 to 255.
        final var offsetAnimator = ValueAnimator.ofFloat(i * 2f * 360f / 3f,
                (i + 0.5f) * 2f * 360f / 3f);

        offsetAnimator.setDuration(666);
        offsetAnimator.setInterpolator(new LinearInterpolator());
        offsetAnimator.addUpdateListener(ArcOffsetListener.create(this));

        // Shrink phase: arcStart advances 240 degrees while the sweep falls from 255 to 15, so
        // arcStart plus sweep stays constant and the arc's tail catches up with its head.
        final var sweepAnimator = ValueAnimator.ofFloat(startAngle,
                startAngle + (255 - 15));
        sweepAnimator.setDuration(666);
        sweepAnimator.setInterpolator(new DecelerateInterpolator());
        sweepAnimator.addUpdateListener(ArcSweepListener.create(this, startAngle));

        final var endAnimator = ValueAnimator.ofFloat((i + 0.5f) * 2f * 360f / 3f,
                (i + 1f) * 2f * 360f / 3f);

        endAnimator.setDuration(666);
        endAnimator.setInterpolator(new LinearInterpolator());
        endAnimator.addUpdateListener(ArcAngleListener.create(this));

        final var set = new AnimatorSet();
        set.play(growAnimator).with(offsetAnimator);
        // The second pair starts once the offset animator ends, so a segment lasts about 1332 ms.
        set.play(sweepAnimator).with(endAnimator).after(offsetAnimator);

        return set;
    }

    final void setArcOffset(ValueAnimator animation) {
        arcOffset = (float) animation.getAnimatedValue();
    }

    void updateArcSweep(float startAngle, ValueAnimator animation) {
        arcStart = (float) animation.getAnimatedValue();
        // For start angle s and value v, sweep = 255 - (v - s): 255 at v = s, 15 at v = s + 240.
        sweepAngle = (255 - arcStart) + startAngle;
        invalidate();
    }

    void applyArcOffset(ValueAnimator animation) {
        arcOffset = (float) animation.getAnimatedValue();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (state == ImageState.LOADING_IMAGE) {

            // Centre and radius come from half the width; the radius is inset by half the stroke
            // width.
            final var r = getWidth() / 2f;

            progressPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            canvas.drawCircle(r, r, r - strokeWidth / 2f, progressPaint);
        } else if (getDrawable() != null) {

            if (state == ImageState.LOADING)
                canvas.drawArc(arcBounds, arcStart + arcOffset, sweepAngle, false, progressPaint);

            if (mediaItem != null && (
                    mediaItem.state == PlaybackState.PLAYING || mediaItem.state == PlaybackState.PAUSED)) {
                final var r = getWidth() / 2f;
                canvas.drawRoundRect(arcBounds, r, r, trackPaint);
                // The ring runs clockwise from the top; the sweep is truncated to whole degrees,
                // so speed 0.25 gives 90 and 0.999 gives 359.
                canvas.drawArc(arcBounds, -90f, (int) (360 * mediaItem.speed), false, progressPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        final var halfStrokeWidth = strokeWidth / 2f;

        // Insetting by half the stroke keeps the stroke inside the view: width 100 and stroke 10
        // give bounds 5 to 95.
        arcBounds.set(halfStrokeWidth, halfStrokeWidth, w - halfStrokeWidth, h - halfStrokeWidth);
    }

    private void cancelAnimations() {

        if (spinAnimator != null) {
            spinAnimator.cancel();
            spinAnimator = null;
        }

        if (sweepAnimator != null) {
            sweepAnimator.cancel();
            sweepAnimator = null;
        }

        if (spinSet != null) {
            spinSet.cancel();
            spinSet = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-restarting spin loop once the view leaves the window.
        cancelAnimations();
        super.onDetachedFromWindow();
    }


}
