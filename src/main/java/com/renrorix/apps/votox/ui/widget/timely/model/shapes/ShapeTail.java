/*
 * Holds one fixed outline as 13 control points. ShapeFactory returns it for id 5 through a shared
 * singleton, and PointsEvaluator interpolates these points against another shape's points of the
 * same count.
 */
package com.renrorix.apps.votox.ui.widget.timely.model.shapes;

import com.renrorix.apps.votox.ui.widget.timely.model.core.PathShape;

public class ShapeTail extends PathShape {

    /**
     * Points 1 to 3 are equal and points 4 to 6 are equal, so the first two segments draw as
     * straight lines. Only segments three and four curve.
     */
    private static final float[][] POINTS = {
            {0.80662984f, 0.110497236f},
            {0.50276244f, 0.110497236f},
            {0.50276244f, 0.110497236f},
            {0.50276244f, 0.110497236f},
            {0.39779004f, 0.43093923f},

            {0.39779004f, 0.43093923f},
            {0.39779004f, 0.43093923f},
            {0.5359116f, 0.3646409f},
            {0.80110496f, 0.46961325f},
            {0.80110496f, 0.71270716f},

            {0.77348065f, 1.0110497f},
            {0.3756906f, 1.0939226f},
            {0.24861878f, 0.8508287f}
    };

    private static ShapeTail INSTANCE = new ShapeTail();

    protected ShapeTail() {
        super(POINTS);
    }

    public static ShapeTail getInstance(){
        return INSTANCE;
    }

}
