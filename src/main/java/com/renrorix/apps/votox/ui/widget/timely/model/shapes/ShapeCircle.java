package com.renrorix.apps.votox.ui.widget.timely.model.shapes;

import com.renrorix.apps.votox.ui.widget.timely.model.core.PathShape;

public class ShapeCircle extends PathShape {

    /**
     * One: a short flag up to the top, then a straight stroke down in three segments. Straight
     * segments keep their controls on their end points.
     * Keep 13 points so the shape can morph into the others.
     */
    private static final float[][] POINTS = {
            {0.36f, 0.27f},
            {0.36f, 0.27f},
            {0.58f, 0.11f},
            {0.58f, 0.11f},
            {0.58f, 0.11f},

            {0.58f, 0.4f},
            {0.58f, 0.4f},
            {0.58f, 0.4f},
            {0.58f, 0.7f},
            {0.58f, 0.7f},

            {0.58f, 0.7f},
            {0.58f, 0.99f},
            {0.58f, 0.99f}
    };

    private static ShapeCircle INSTANCE = new ShapeCircle();

    protected ShapeCircle() {
        super(POINTS);
    }

    public static ShapeCircle getInstance() {
        return INSTANCE;
    }

}
