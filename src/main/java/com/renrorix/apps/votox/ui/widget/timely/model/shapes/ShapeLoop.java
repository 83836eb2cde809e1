/*
 * Holds one fixed outline as 13 control points. ShapeFactory returns it for id 6 through a shared
 * singleton, and PointsEvaluator blends these points index by index with another shape's.
 */
package com.renrorix.apps.votox.ui.widget.timely.model.shapes;

import com.renrorix.apps.votox.ui.widget.timely.model.core.PathShape;

public class ShapeLoop extends PathShape {

    /**
     * Points 0 to 3 are identical, so the first cubic segment has zero length. It still keeps the
     * count at 13, which index-by-index blending needs.
     */
    private static final float[][] POINTS = {
            {0.6077348f, 0.110497236f},
            {0.6077348f, 0.110497236f},
            {0.6077348f, 0.110497236f},
            {0.6077348f, 0.110497236f},
            {0.3922652f, 0.4364641f},

            {0.26519337f, 0.5082873f},
            {0.25414366f, 0.6961326f},
            {0.2872928f, 1.1301713f},
            {0.8729282f, 1.0607735f},
            {0.8453039f, 0.6961326f},

            {0.80662984f, 0.3646409f},
            {0.4198895f, 0.35359117f},
            {0.29558012f, 0.5524862f}
    };

    private static ShapeLoop INSTANCE = new ShapeLoop();

    protected ShapeLoop() {
        super(POINTS);

    }

    public static ShapeLoop getInstance(){
        return INSTANCE;
    }
}
