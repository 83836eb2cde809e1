package com.renrorix.apps.votox.ui.widget.timely.model.core;

public abstract class PathShape {
    protected float[][] points = null;

    protected int pointCount = -1;

    /**
     * points must be non-null. The array is kept as given, not copied.
     */
    protected PathShape(final float[][] points) {
        this.points = points;
        // We're factoring in the fact that the first point is used as
        // a hinge in the path to make the point count come out correctly
        // for looking through the points
        this.pointCount = (points.length + 2) / 3;
    }

    public float[][] getPoints(){
        return points;
    }
}
