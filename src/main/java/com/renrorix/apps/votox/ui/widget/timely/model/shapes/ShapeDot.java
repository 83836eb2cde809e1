package com.renrorix.apps.votox.ui.widget.timely.model.shapes;

import com.renrorix.apps.votox.ui.widget.timely.model.core.PathShape;

public class ShapeDot extends PathShape {

    /**
     * Zero: an oval from the top, clockwise through right, bottom and left back to the top,
     * each quarter one cubic segment.
     * Keep 13 points so the shape can morph into the others.
     */
    private static final float[][] POINTS = {
            {0.55f, 0.11f},
            {0.7157f, 0.11f},
            {0.85f, 0.307f},
            {0.85f, 0.55f},
            {0.85f, 0.793f},

            {0.7157f, 0.99f},
            {0.55f, 0.99f},
            {0.3843f, 0.99f},
            {0.25f, 0.793f},
            {0.25f, 0.55f},

            {0.25f, 0.307f},
            {0.3843f, 0.11f},
            {0.55f, 0.11f}
    };

    private static ShapeDot INSTANCE = new ShapeDot();

    protected ShapeDot() {
        super(POINTS);
    }

    public static ShapeDot getInstance() {
        return INSTANCE;
    }

}
