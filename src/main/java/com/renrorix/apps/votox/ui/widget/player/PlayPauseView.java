/*
 * Draws a play triangle that morphs into two pause bars. The shape is set in a -1..1 space by
 * barHeight, barOffset and barExtent, which a ViewGeometry built at each measure maps to pixels.
 * setPlayed snaps those values to the rest pose for the played flag and cancels animations, while
 * setPlayedAnimated flips the flag and runs animateToggle, whose three animators feed the values
 * through listener classes. SavedState carries the flag across recreation.
 */
package com.renrorix.apps.votox.ui.widget.player;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.renrorix.apps.votox.R;

public class PlayPauseView extends View {

    /**
     * Vertices at ±√3/2 and ±1 make the triangle equilateral with sides of length 2.
     */
    private static final float SQRT3 = (float) Math.sqrt(3);
    ValueAnimator squeezeAnimator;
    ValueAnimator offsetAnimator;
    /**
     * Also read by onDraw: while it runs, the bars are drawn even when played is false.
     */
    ValueAnimator fadeAnimator;
    private Path leftBarPath;
    private Path rightBarPath;
    private Paint fillPaint;
    private Paint shadowPaint;
    /**
     * Half-height of the bars' inner edges, their distance from the centre, and half-height of the
     * right shape's outer edge, all in the -1..1 space.
     */
    private float barHeight;
    private float barOffset;
    private float barExtent;
    private Path playPath;
    private boolean played;
    private ControlStatusListener statusListener;
    private ViewGeometry geometry;

    public PlayPauseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayPauseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        boolean dropShadowEnabled;
        var a = context.obtainStyledAttributes(attrs, R.styleable.PlayPauseView);
        try {
            // Index 0 is the drop-shadow flag, true by default; when false, shadowPaint stays null
            // and onDraw skips shadows.
            dropShadowEnabled = a.getBoolean(0, true);
        } finally {
            a.recycle();
        }

        fillPaint.setColor(0xffffffff);
        fillPaint.setStyle(Paint.Style.FILL);

        if (dropShadowEnabled) {
            final var maskFilter = new BlurMaskFilter(5, BlurMaskFilter.Blur.OUTER);
            shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            shadowPaint.setMaskFilter(maskFilter);
            shadowPaint.setColor(0x77252525);
        }

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        createPaths();
        updateStateValues();
    }

    /**
     * Played gives pause bars with inner edges at ±0.2√3 ≈ ±0.35 and full height 1. Otherwise the
     * inner edges meet at 0 with half-height 0.5, where the triangle's slanted sides cross, and
     * the right shape's outer edge shrinks to the tip point.
     */
    private void updateStateValues() {
        if (played) {
            barHeight = 1f;
            barOffset = -0.2f * SQRT3;
            barExtent = 1f;
        } else {
            barHeight = 0.5f;
            barOffset = 0f;
            barExtent = 0f;
        }
    }

    private void createPaths() {
        leftBarPath = new Path();
        rightBarPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (geometry != null) {
            // The triangle is built lazily and rebuilt after each new geometry.
            if (playPath == null) {
                playPath = new Path();
                playPath.moveTo(geometry.toX(-0.5f * SQRT3), geometry.toY(1));
                playPath.lineTo(geometry.toX(-0.5f * SQRT3), geometry.toY(-1));
                playPath.lineTo(geometry.toX(0.5f * SQRT3), geometry.toY(0));
                playPath.lineTo(geometry.toX(-0.5f * SQRT3), geometry.toY(1));
            }

            leftBarPath.reset();
            rightBarPath.reset();

            // Left shape: outer edge on the triangle's base, inner edge at barOffset spanning
            // ±barHeight.
            leftBarPath.moveTo(geometry.toX(-0.5f * SQRT3), geometry.toY(1));
            leftBarPath.lineTo(geometry.toY(barOffset) + 0.7f,
                    geometry.toY(barHeight));
            leftBarPath.lineTo(geometry.toY(barOffset) + 0.7f,
                    geometry.toY(barHeight * -1));
            leftBarPath.lineTo(geometry.toX(-0.5f * SQRT3), geometry.toY(-1));

            // Right shape: inner edge mirrored at -barOffset, outer edge on the tip line spanning
            // ±barExtent.
            rightBarPath.moveTo(geometry.toY(barOffset * -1), geometry.toY(barHeight));
            rightBarPath.lineTo(geometry.toX(0.5f * SQRT3), geometry.toY(barExtent));
            rightBarPath.lineTo(geometry.toX(0.5f * SQRT3), geometry.toY(barExtent * -1));
            rightBarPath.lineTo(geometry.toY(barOffset * -1), geometry.toY(barHeight * -1));

            // Shadows are drawn from the bar paths whichever shape is filled.
            if (shadowPaint != null) {
                canvas.drawPath(leftBarPath, shadowPaint);
                canvas.drawPath(rightBarPath, shadowPaint);
            }

            // The triangle is drawn only at rest in the not-played pose; during a fade the bars
            // carry the morph.
            if (!played && (fadeAnimator == null || !fadeAnimator.isRunning()))
                canvas.drawPath(playPath, fillPaint);
            else {
                canvas.drawPath(leftBarPath, fillPaint);
                canvas.drawPath(rightBarPath, fillPaint);
            }
        }
    }

    /**
     * Forward play goes from bars to triangle: height 1 to 0.5, offset -0.2√3 to 0, extent 1 to 0;
     * reverse goes the other way. Each call builds fresh animators in the fields.
     */
    public void animateToggle() {

        squeezeAnimator = ValueAnimator.ofFloat(1, 0.5f);
        squeezeAnimator.setDuration(300);
        squeezeAnimator.addUpdateListener(BarHeightListener.create(this));

        offsetAnimator = ValueAnimator.ofFloat((float) (-0.2 * SQRT3), 0);
        offsetAnimator.setDuration(300);
        offsetAnimator.addUpdateListener(BarOffsetListener.create(this));

        // The fade runs 450 ms against 300 and is the only listener that invalidates, so it drives
        // redraws for the whole morph.
        fadeAnimator = ValueAnimator.ofFloat(1f, 0);
        fadeAnimator.setDuration(450);
        fadeAnimator.addUpdateListener(BarExtentListener.create(this));

        // played already holds the target: setPlayedAnimated(true) reverses into bars,
        // setPlayedAnimated(false) plays forward into the triangle.
        if (!played) {
            squeezeAnimator.start();
            offsetAnimator.start();
            fadeAnimator.start();
        } else {
            squeezeAnimator.reverse();
            offsetAnimator.reverse();
            fadeAnimator.reverse();
        }
    }

    final void setBarHeight(ValueAnimator animation) {
        barHeight = (float) animation.getAnimatedValue();
    }

    final void setBarOffset(ValueAnimator animation) {
        barOffset = (float) animation.getAnimatedValue();
    }

    void setBarExtent(ValueAnimator animation) {
        barExtent = (float) animation.getAnimatedValue();
        invalidate();
    }

    public void setOnControlStatusChangeListener(ControlStatusListener listener) {
        statusListener = listener;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        var ss = new SavedState(superState);
        ss.played = isPlayed();
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        var ss = (SavedState) state;

        super.onRestoreInstanceState(ss.getSuperState());

        setPlayed(ss.played);

        // setPlayed returns early when the flag already matches, so the rest values are applied
        // here as well.
        updateStateValues();
        invalidate();
    }

    /**
     * Background drawables are discarded; the call has no effect.
     */
    @Override
    public void setBackground(Drawable background) {
    }

    public boolean isPlayed() {
        return played;
    }

    public void setPlayed(boolean isPlayed) {
        if (played != isPlayed) {
            played = isPlayed;

            // Running toggle animators are cancelled so their later frames cannot overwrite the
            // snapped rest values.
            if (offsetAnimator != null) {
                offsetAnimator.cancel();
                offsetAnimator = null;
            }

            if (fadeAnimator != null) {
                fadeAnimator.cancel();
                fadeAnimator = null;
            }

            if (squeezeAnimator != null) {
                squeezeAnimator.cancel();
                squeezeAnimator = null;
            }

            updateStateValues();

            invalidate();
        }
    }

    public void setPlayedAnimated(boolean isPlayed) {
        if (played != isPlayed) {
            played = isPlayed;
        }
        // Runs even when played already matched the argument.
        animateToggle();
    }

    public void setFillColor(int fillColor) {
        fillPaint.setColor(fillColor);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Geometry is rebuilt at each measurement, so later size or padding changes move the
        // shapes.
        geometry = new ViewGeometry(getMeasuredWidth(), getMeasuredHeight(), getPaddingLeft(),
                getPaddingTop(), getPaddingRight(), getPaddingBottom());
        playPath = null;
    }

    static class SavedState extends BaseSavedState {
        public static final Creator<SavedState> CREATOR =
                new Creator<>() {
                    @Override
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
        boolean played;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // Read order must match writeToParcel: superclass state first, then the boxed boolean.
            played = (boolean) in.readValue(null);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeValue(played);
        }
    }


}
