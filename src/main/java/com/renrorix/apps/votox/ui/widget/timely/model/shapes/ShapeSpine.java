package com.renrorix.apps.votox.ui.widget.timely.model.shapes;

import com.renrorix.apps.votox.ui.widget.timely.model.core.PathShape;

public class ShapeSpine extends PathShape {

    /**
     * Three: the upper bowl from the top left in to the middle, then the lower bowl out and
     * round to the bottom left.
     * Keep 13 points so the shape can morph into the others.
     */
    private static final float[][] POINTS = {
            {0.27f, 0.24f},
            {0.32f, 0.08f},
            {0.82f, 0.06f},
            {0.8f, 0.3f},
            {0.79f, 0.45f},

            {0.62f, 0.52f},
            {0.48f, 0.52f},
            {0.66f, 0.52f},
            {0.84f, 0.58f},
            {0.84f, 0.76f},

            {0.84f, 1.04f},
            {0.32f, 1.06f},
            {0.25f, 0.86f}
    };

    private static ShapeSpine INSTANCE = new ShapeSpine();

    protected ShapeSpine() {
        super(POINTS);
    }

    public static ShapeSpine getInstance() {
        return INSTANCE;
    }

}
