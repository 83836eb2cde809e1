/*
 * A CoordinatorLayout behavior that hides a floating action button while content scrolls down and
 * brings it back while content scrolls up. onStartNestedScroll opts in to vertical scrolls, and
 * onNestedScroll then picks hide or show from the sign of dyConsumed and the button's visibility.
 * The animating field is shared with the hide listener. It blocks a second hide while one is
 * running.
 */
package com.renrorix.apps.votox.util;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {
    private static final Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();

    /**
     * Set only by the hide listener, true from its start until it ends or is cancelled.
     */
    boolean animating = false;

    /**
     * CoordinatorLayout needs this (Context, AttributeSet) constructor to create the behavior when
     * it is named in a layout file. Both arguments are unused.
     */
    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {

    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,
                                       FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
        // Only exactly the vertical axis is accepted here; if both axes are flagged, the
        // superclass decides. Accepting the scroll is what makes onNestedScroll get called.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL ||
                super.onStartNestedScroll(coordinatorLayout, child, directTargetChild,
                        target, nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child,
                               View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed,
                dxUnconsumed, dyUnconsumed);

        // The button stays VISIBLE until a hide ends, so an upward scroll during a hide does not
        // start show. A downward scroll while animating is true does not restart the hide.
        if (dyConsumed > 0 && !this.animating && child.getVisibility() == View.VISIBLE) {
            // User scrolled down and the FAB is currently visible -> hide the FAB
            hide(child);
        } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
            // User scrolled up and the FAB is currently not visible -> show the FAB
            show(child);
        }
    }

    private void hide(FloatingActionButton child) {
        // The view scales and fades to 0 on a hardware layer (withLayer). It becomes GONE only in
        // onAnimationEnd, so a cancelled hide leaves it VISIBLE but shrunk.
        ViewCompat.animate(child).scaleX(0).scaleY(0).alpha(0)
                .setInterpolator(INTERPOLATOR).withLayer()
                .setListener(new ViewPropertyAnimatorListener() {
                    public void onAnimationStart(View view) {
                        animating = true;
                    }

                    @Override
                    public void onAnimationCancel(View view) {
                        animating = false;
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        animating = false;
                        // GONE is what lets a later upward scroll pass the != VISIBLE test and
                        // call show.
                        view.setVisibility(View.GONE);
                    }
                }).start();
    }

    private void show(FloatingActionButton child) {
        // Visibility must be restored first, or the scale and fade back to 1 would not be seen.
        child.setVisibility(View.VISIBLE);
        // setListener(null) replaces the hide listener, so this animation neither changes
        // animating nor sets GONE.
        ViewCompat.animate(child).scaleX(1).scaleY(1).alpha(1)
                .setInterpolator(INTERPOLATOR).withLayer().setListener(null)
                .start();
    }

}
