/*
 * Holds one fixed outline as 13 control points in the 0 to 1 range. ShapeFactory returns it for id
 * 8 through a single shared instance, and TimelyView scales the points by its height.
 */
package com.renrorix.apps.votox.ui.widget.timely.model.shapes;

import com.renrorix.apps.votox.ui.widget.timely.model.core.PathShape;

public class ShapeBox extends PathShape {

    /**
     * Point 0 is the start, and points 1 to 12 form four cubic segments. The last point equals
     * point 0, so the outline ends where it began.
     */
    private static final float[][] POINTS = {
            {0.55801105f, 0.53038675f},
            {0.24309392f, 0.5248619f},
            {0.24309392f, 0.10497238f},
            {0.55801105f, 0.10497238f},
            {0.8508287f, 0.10497238f},

            {0.8508287f, 0.53038675f},
            {0.55801105f, 0.53038675f},
            {0.24309392f, 0.53038675f},
            {0.19889502f, 0.98895025f},
            {0.55801105f, 0.98895025f},

            {0.8508287f, 0.98895025f},
            {0.8508287f, 0.53038675f},
            {0.55801105f, 0.53038675f}
    };

    private static ShapeBox INSTANCE = new ShapeBox();

    protected ShapeBox(){
        super(POINTS);
    }

    public static ShapeBox getInstance(){
        return INSTANCE;
    }

}
