/*
 * Turns RecyclerView scroll events into two direction callbacks and ignores any vertical delta
 * whose size does not exceed threshold.
 */
package com.renrorix.apps.votox.ui.widget.scroll;

import android.support.v7.widget.RecyclerView;

abstract class ScrollDirectionListener
        extends RecyclerView.OnScrollListener
{
    private int threshold;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        // With threshold at 0, a dy of 3 calls onScrollUp, -3 calls onScrollDown, and 0 calls
        // neither.
        boolean aboveThreshold = Math.abs(dy) > threshold;

        if (aboveThreshold) {
            if (dy > 0) {
                onScrollUp();
            }
            else {
                onScrollDown();
            }
        }
    }

    abstract void onScrollUp();
    abstract void onScrollDown();
}
