package com.renrorix.apps.votox.ui.widget.timely.model.shapes;

import com.renrorix.apps.votox.ui.widget.timely.model.core.PathShape;

public class ShapeEmpty extends PathShape {

    /**
     * No digit: all 13 points on one spot in the middle, so nothing shows, and a digit
     * grows out of that spot when animated from here.
     * Keep 13 points so the shape can morph into the others.
     */
    private static final float[][] POINTS = {
            {0.55f, 0.55f},
            {0.55f, 0.55f},
            {0.55f, 0.55f},
            {0.55f, 0.55f},
            {0.55f, 0.55f},

            {0.55f, 0.55f},
            {0.55f, 0.55f},
            {0.55f, 0.55f},
            {0.55f, 0.55f},
            {0.55f, 0.55f},

            {0.55f, 0.55f},
            {0.55f, 0.55f},
            {0.55f, 0.55f}
    };

    private static ShapeEmpty INSTANCE = new ShapeEmpty();

    protected ShapeEmpty() {
        super(POINTS);
    }

    public static ShapeEmpty getInstance() {
        return INSTANCE;
    }

}
