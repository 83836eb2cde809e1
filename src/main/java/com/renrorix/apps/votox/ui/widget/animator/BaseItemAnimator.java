/*
 * Queues adds and removes, starts them in runPendingAnimations, and tracks started ones in running
 * until their end callback. Each holder is finished once, by finish, which resets the view,
 * dispatches the add or remove finish, and reports all animations done when nothing is left.
 * endAnimation and endAnimations drain both queues and cancel running animations, whose end
 * callbacks then finish them.
 */
package com.renrorix.apps.votox.ui.widget.animator;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator for adds and removes whose animations subclasses describe: preAnimateAdd sets a
 * row up before it appears, animateAddImpl and preAnimateRemove return the animation to run, or
 * null for none. Changes are not animated. Every animated view is put back to full alpha and no
 * translation when it ends, so recycled rows show normally.
 */
public abstract class BaseItemAnimator extends SimpleItemAnimator {

    /**
     * Holders waiting for runPendingAnimations; preAnimateAdd has already been applied to each.
     */
    private final List<RecyclerView.ViewHolder> pendingAdds = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> pendingRemoves = new ArrayList<>();
    /**
     * Holders whose animation has started and not yet ended; isRunning reads this with both
     * queues.
     */
    private final List<RecyclerView.ViewHolder> running = new ArrayList<>();

    protected abstract void preAnimateAdd(RecyclerView.ViewHolder holder);

    protected abstract ViewPropertyAnimatorCompat animateAddImpl(RecyclerView.ViewHolder holder);

    protected abstract ViewPropertyAnimatorCompat preAnimateRemove(RecyclerView.ViewHolder holder);

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        // A holder still queued or animating is finished first, so it is never in two lists at
        // once.
        endAnimation(holder);
        preAnimateAdd(holder);
        pendingAdds.add(holder);
        return true;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        pendingRemoves.add(holder);
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
            int fromLeft, int fromTop, int toLeft, int toTop) {
        // Both holders are reported finished at once and false is returned, so a change needs no
        // pending work; oldHolder alone is reported when both are the same holder.
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != null && newHolder != oldHolder) {
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    @Override
    public void runPendingAnimations() {
        // Copies let the loop remove from the queue while iterating; all removes start before any
        // add.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingRemoves)) {
            pendingRemoves.remove(holder);
            start(holder, preAnimateRemove(holder), getRemoveDuration(), false);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingAdds)) {
            pendingAdds.remove(holder);
            start(holder, animateAddImpl(holder), getAddDuration(), true);
        }
    }

    private void start(final RecyclerView.ViewHolder holder, ViewPropertyAnimatorCompat animation,
            long duration, final boolean add) {
        // A null animation skips the start callbacks and finishes the holder right away.
        if (animation == null) {
            finish(holder, add);
            return;
        }
        running.add(holder);
        animation.setDuration(duration).setListener(new ViewPropertyAnimatorListener() {
            @Override
            public void onAnimationStart(View view) {
                if (add) {
                    dispatchAddStarting(holder);
                } else {
                    dispatchRemoveStarting(holder);
                }
            }

            @Override
            public void onAnimationEnd(View view) {
                // Detaches this listener from the view, so a later animation on the recycled row
                // does not call back into it.
                ViewCompat.animate(view).setListener(null);
                running.remove(holder);
                finish(holder, add);
            }

            @Override
            public void onAnimationCancel(View view) {
                reset(view);
            }
        }).start();
    }

    private void finish(RecyclerView.ViewHolder holder, boolean add) {
        reset(holder.itemView);
        if (add) {
            dispatchAddFinished(holder);
        } else {
            dispatchRemoveFinished(holder);
        }
        // Checked after the holder has left every list, so only the last one to finish reports
        // that all animations are done.
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    private static void reset(View view) {
        ViewCompat.setAlpha(view, 1);
        ViewCompat.setTranslationX(view, 0);
        ViewCompat.setTranslationY(view, 0);
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        // Cancelling ends the running animation through onAnimationEnd, which dispatches its finish.
        ViewCompat.animate(holder.itemView).cancel();
        if (pendingAdds.remove(holder)) {
            finish(holder, true);
        }
        if (pendingRemoves.remove(holder)) {
            finish(holder, false);
        }
    }

    @Override
    public void endAnimations() {
        // Iterates a copy because each cancel ends through onAnimationEnd, which removes the
        // holder from running.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(running)) {
            ViewCompat.animate(holder.itemView).cancel();
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingAdds)) {
            pendingAdds.remove(holder);
            finish(holder, true);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingRemoves)) {
            pendingRemoves.remove(holder);
            finish(holder, false);
        }
    }

    @Override
    public boolean isRunning() {
        // False only when both queues are empty and no started animation remains.
        return !pendingAdds.isEmpty() || !pendingRemoves.isEmpty() || !running.isEmpty();
    }
}
