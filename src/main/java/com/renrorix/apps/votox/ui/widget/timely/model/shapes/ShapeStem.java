/*
 * Holds one fixed outline as 13 control points. ShapeFactory returns it for id 4 through a shared
 * singleton, and TimelyView turns the points into a path of four cubic segments.
 */
package com.renrorix.apps.votox.ui.widget.timely.model.shapes;

import com.renrorix.apps.votox.ui.widget.timely.model.core.PathShape;

public class ShapeStem extends PathShape {

    /**
     * In each segment, the first control point equals the segment's start and the second equals
     * its end, so all four segments draw as straight lines. The trailing comma adds no element.
     */
    private static final float[][] POINTS = {
            {0.8563536f, 0.80662984f},
            {0.8563536f, 0.80662984f},
            {0.23756906f, 0.80662984f},
            {0.23756906f, 0.80662984f},
            {0.23756906f, 0.80662984f},

            {0.71270716f, 0.13812155f},
            {0.71270716f, 0.13812155f},
            {0.71270716f, 0.13812155f},
            {0.71270716f, 0.80662984f},
            {0.71270716f, 0.80662984f},

            {0.71270716f, 0.80662984f},
            {0.71270716f, 0.98895025f},
            {0.71270716f, 0.98895025f},
    };

    private static ShapeStem INSTANCE = new ShapeStem();

    protected ShapeStem() {
        super(POINTS);
    }

    public static ShapeStem getInstance(){
        return INSTANCE;
    }

}
