package com.renrorix.apps.votox.ui.widget.timely;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

import com.renrorix.apps.votox.ui.widget.timely.animation.PointsEvaluator;
import com.renrorix.apps.votox.ui.widget.timely.model.ShapeFactory;

/**
 * Draws one stroked path from a list of control points and animates it between shapes from
 * ShapeFactory. Nothing is drawn until control points are set.
 */
public class TimelyView extends View {

    // Provides an animatable interface for the control points in our paths.
    private static final Property<TimelyView, float[][]> controlPointsProperty =
            new Property(
                    float[][].class, "controlPoints") {

                @Override
                public Object get(Object object) {
                    return getControlPoints((TimelyView) object);
                }

                @Override
                public void set(Object object, Object value) {
                    setControlPoints((TimelyView) object, (float[][]) value);
                }

                public float[][] getControlPoints(TimelyView object) {
                    return object.getControlPoints();
                }

                public void setControlPoints(TimelyView
                        object, float[][] controlPoints) {
                    object.setControlPoints(controlPoints);
                }
            };

    /**
     * Pixels per shape unit. It stays 0 until the first measure, so any earlier draw collapses to
     * the origin.
     */
    private float scale;
    private Paint paint; // The line paint
    private Path path; // The path
    private float[][] controlPoints; // The control points for the line

    public TimelyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scale = 0;
        path = null;
        controlPoints = null;
        init();
    }

    public TimelyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scale = 0;
        path = null;
        controlPoints = null;
        init();
    }

    /**
     * Sets up the drawing classes
     */
    private void init() {
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.STROKE);
        path = new Path();
    }

    public float[][] getControlPoints() {
        return controlPoints;
    }

    /**
     * Sets our control points. We will reference these control points
     * in onDraw to draw the line so we pass the attributes of the animator
     * and update it here using this method in order to facilitate the
     * animation
     *
     * @param controlPoints The new points on the path
     */
    public void setControlPoints(float[][] controlPoints) {
        // During an animation this is the evaluator's reused array, which changes in place each
        // frame. invalidate() is what makes each frame visible.
        this.controlPoints = controlPoints;
        invalidate();
    }

    /**
     * Produces a property animator for the line drawn by this view. It uses the
     * class wide property controlPointsProperty alongside the PointsEvaluator built
     * for it
     *
     * @param from The shape id to start from
     * @param to   The shape id to move to
     * @return A property animator
     */
    public ObjectAnimator animateBetween(int from, int to) {
        // Both arrays must have the same length for the evaluator. Ids outside -1 to 9 throw
        // InvalidParameterException.
        float[][] fromPoints = ShapeFactory.pointsFor(from);
        float[][] toPoints = ShapeFactory.pointsFor(to);
        return ObjectAnimator.ofObject(this, controlPointsProperty, new
                PointsEvaluator(), fromPoints, toPoints);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // If we have a set of control points build the path to show
        // and draw it on the canvas
        if (controlPoints != null) {
            // The layout is one start point followed by groups of three per cubic segment (two
            // controls, then the end), so the length must be 1 + 3k. For example, 13 points give 4
            // segments. Any other length overruns the array.
            int strokeTotal = controlPoints.length;
            path.reset();
            path.moveTo(scale * controlPoints[0][0],
                    scale * controlPoints[0][1]);
            for (int i = 1; i < strokeTotal; i += 3) {
                path.cubicTo(
                        scale * controlPoints[i][0],
                        scale * controlPoints[i][1],
                        scale * controlPoints[i + 1][0],
                        scale * controlPoints[i + 1][1],
                        scale * controlPoints[i + 2][0],
                        scale * controlPoints[i + 2][1]);
            }
            canvas.drawPath(path, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        // Both axes use the height, so shapes keep their proportions. A height of 200 gives a
        // scale of 190, and (0.5, 0.5) lands at (95, 95).
        scale = 0.95f * measuredHeight;
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
