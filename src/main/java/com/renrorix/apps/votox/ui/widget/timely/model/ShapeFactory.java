/*
 * Maps an integer shape id to the control-point array of one shared shape singleton.
 * TimelyView.animateBetween calls it once for the start shape and once for the end shape of an
 * animation. Ids -1 through 9 each select one shape, and any other id throws
 * InvalidParameterException.
 */
package com.renrorix.apps.votox.ui.widget.timely.model;

import com.renrorix.apps.votox.ui.widget.timely.model.shapes.ShapeArc;
import com.renrorix.apps.votox.ui.widget.timely.model.shapes.ShapeBox;
import com.renrorix.apps.votox.ui.widget.timely.model.shapes.ShapeCircle;
import com.renrorix.apps.votox.ui.widget.timely.model.shapes.ShapeDot;
import com.renrorix.apps.votox.ui.widget.timely.model.shapes.ShapeEmpty;
import com.renrorix.apps.votox.ui.widget.timely.model.shapes.ShapeHook;
import com.renrorix.apps.votox.ui.widget.timely.model.shapes.ShapeLoop;
import com.renrorix.apps.votox.ui.widget.timely.model.shapes.ShapeSpine;
import com.renrorix.apps.votox.ui.widget.timely.model.shapes.ShapeStem;
import com.renrorix.apps.votox.ui.widget.timely.model.shapes.ShapeTail;
import com.renrorix.apps.votox.ui.widget.timely.model.shapes.ShapeWedge;

import java.security.InvalidParameterException;

public class ShapeFactory {
    /**
     * Returns the shape's own static array, not a copy, so callers must not write into it;
     * PointsEvaluator only reads these arrays and writes its results into its own cache.
     */
    public static float[][] pointsFor(int shape) {
        switch (shape) {
            case -1:
                return ShapeEmpty.getInstance().getPoints();
            case 0:
                return ShapeDot.getInstance().getPoints();
            case 1:
                return ShapeCircle.getInstance().getPoints();
            case 2:
                return ShapeHook.getInstance().getPoints();
            case 3:
                return ShapeSpine.getInstance().getPoints();
            case 4:
                return ShapeStem.getInstance().getPoints();
            case 5:
                return ShapeTail.getInstance().getPoints();
            case 6:
                return ShapeLoop.getInstance().getPoints();
            case 7:
                return ShapeWedge.getInstance().getPoints();
            case 8:
                return ShapeBox.getInstance().getPoints();
            case 9:
                return ShapeArc.getInstance().getPoints();
            default:
                // An id such as 10 or -2 lands here, so animateBetween throws before any animator
                // is built.
                throw new InvalidParameterException("Unsupported number requested");
        }

    }
}
