/*
 * Shared, stateless interpolator instances for use by animations anywhere in the app.
 */
package com.renrorix.apps.votox.util;

import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

public class Interpolators {
    public static final FastOutSlowInInterpolator FAST_OUT_SLOW_IN = new FastOutSlowInInterpolator();

    /**
     * A tension of 5 overshoots further past the end value than the default tension of 2.
     */
    public static final OvershootInterpolator OVERSHOOT = new OvershootInterpolator(5f);
    public static final AccelerateInterpolator ACCELERATE = new AccelerateInterpolator();
}
