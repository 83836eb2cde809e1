package com.renrorix.apps.votox.ui.widget.timely.model.shapes;

import com.renrorix.apps.votox.ui.widget.timely.model.core.PathShape;

public class ShapeArc extends PathShape {

    /**
     * Nine: a loop from its right side over the top, down the left and back under it, then the
     * tail from the right side curving down to the bottom left.
     * Keep 13 points so the shape can morph into the others.
     */
    private static final float[][] POINTS = {
            {0.82f, 0.37f},
            {0.82f, 0.226f},
            {0.699f, 0.11f},
            {0.55f, 0.11f},
            {0.401f, 0.11f},

            {0.28f, 0.226f},
            {0.28f, 0.37f},
            {0.28f, 0.717f},
            {0.82f, 0.717f},
            {0.82f, 0.37f},

            {0.82f, 0.7f},
            {0.7f, 0.99f},
            {0.4f, 0.99f}
    };

    private static ShapeArc INSTANCE = new ShapeArc();

    protected ShapeArc() {
        super(POINTS);
    }

    public static ShapeArc getInstance() {
        return INSTANCE;
    }

}
