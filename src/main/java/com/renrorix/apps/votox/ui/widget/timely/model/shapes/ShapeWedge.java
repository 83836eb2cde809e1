/*
 * Holds one fixed outline as 13 control points. ShapeFactory returns it for id 7 through a shared
 * singleton, and TimelyView draws the points as one start point plus four cubic segments.
 */
package com.renrorix.apps.votox.ui.widget.timely.model.shapes;

import com.renrorix.apps.votox.ui.widget.timely.model.core.PathShape;

public class ShapeWedge extends PathShape {

    /**
     * Each segment's controls coincide with its endpoints, so all four segments are straight
     * lines. The trailing comma adds no element.
     */
    private static final float[][] POINTS = {
            {0.2596685f, 0.1160221f},
            {0.2596685f, 0.1160221f},
            {0.8729282f, 0.1160221f},
            {0.8729282f, 0.1160221f},
            {0.8729282f, 0.1160221f},

            {0.7f, 0.42209944f},
            {0.7f, 0.42209944f},
            {0.7f, 0.42209944f},
            {0.47734806f, 0.7331492f},
            {0.47734806f, 0.7331492f},

            {0.47734806f, 0.7331492f},
            {0.25414366f, 1.0f},
            {0.25414366f, 1.0f},
    };

    private static ShapeWedge INSTANCE = new ShapeWedge();

    protected ShapeWedge() {
        super(POINTS);
    }


    public static ShapeWedge getInstance(){
        return INSTANCE;
    }

}
