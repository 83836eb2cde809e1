package com.renrorix.apps.votox.ui.widget.timely.animation;

import android.animation.TypeEvaluator;

import java.lang.reflect.Array;

/**
 * Linearly interpolates every point between two point arrays. endPts needs at least as many points
 * as startPts.
 */
public class PointsEvaluator implements TypeEvaluator {
    private float[][] cachedPoints = null;

    @Override
    public Object evaluate(float fraction, Object startValue, Object
            endValue) {
        return interpolate(fraction, (float[][]) startValue, (float[][]) endValue);
    }

    /**
     * An interpretation of an Evaluator that will interpolate between two
     * paths instead of two points. We use this for the animation of the
     * TimelyView for the line. We use the points provided by each path,
     * in this case, the control points, to interpolate the current iteration
     * of the control points
     *
     * @param fraction The fraction from the starting to the ending points
     * @param startPts The start path points
     * @param endPts   The end path points
     * @return The points for this particular fraction along the path
     */
    public float[][] interpolate(float fraction, float[][] startPts, float[][] endPts) {
        int pointsTotal = startPts.length;
        // Ensure the number of points is equivalent
        ensureSize(pointsTotal);
        // For every point interpolate the new x and y location
        for (int i = 0; i < pointsTotal; i++) {
            // For example, x going from 0.2 to 0.6 at fraction 0.5 gives 0.4.
            cachedPoints[i][0] = startPts[i][0] + (endPts[i][0] - startPts[i][0]) * fraction;
            cachedPoints[i][1] = startPts[i][1] + (endPts[i][1] - startPts[i][1]) * fraction;
        }
        // The same array is returned on every call and overwritten by the next one. So one
        // evaluator should serve one animation, and callers must not keep the result.
        return cachedPoints;
    }

    /**
     * Makes sure the cached points object is the correct size to be
     * used with the interpolation
     *
     * @param pointsTotal The number of points required
     */
    private void ensureSize(int pointsTotal) {
        // Reallocates only when the point count changes.
        if (cachedPoints == null || cachedPoints.length != pointsTotal) {
            int dimensions[] = {pointsTotal, 2};
            cachedPoints = (float[][]) Array.newInstance(float.class, dimensions);
        }
    }
}
