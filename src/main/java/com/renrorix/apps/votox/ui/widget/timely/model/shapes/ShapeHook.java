/*
 * Holds one fixed outline as 13 control points. ShapeFactory returns it for id 2 through a shared
 * singleton, and TimelyView strokes the points as one start point plus four cubic segments.
 */
package com.renrorix.apps.votox.ui.widget.timely.model.shapes;

import com.renrorix.apps.votox.ui.widget.timely.model.core.PathShape;

public class ShapeHook extends PathShape {

    /**
     * In the last segment, point 10 equals point 9 and point 11 equals point 12, so TimelyView
     * draws it as a straight horizontal line at y 0.97790056.
     */
    private static final float[][] POINTS = {
            {0.30939227f, 0.3314917f},
            {0.32596686f, 0.011049724f},
            {0.7900553f, 0.022099448f},
            {0.7983425f, 0.33701658f},
            {0.7983425f, 0.43093923f},

            {0.71823204f, 0.5414365f},
            {0.5966851f, 0.67403316f},
            {0.519337f, 0.76243097f},
            {0.4088398f, 0.8563536f},
            {0.31491712f, 0.97790056f},

            {0.31491712f, 0.97790056f},
            {0.8121547f, 0.97790056f},
            {0.8121547f, 0.97790056f}
    };

    private static ShapeHook INSTANCE = new ShapeHook();

    protected ShapeHook() {
        super(POINTS);
    }


    public static ShapeHook getInstance(){
        return INSTANCE;
    }

}
