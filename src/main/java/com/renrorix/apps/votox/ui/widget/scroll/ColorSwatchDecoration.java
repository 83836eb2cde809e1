/*
 * Adds the same margin on all four sides of every item in a RecyclerView. The margin is read once,
 * in pixels, from the color_swatch_margins dimension.
 */
package com.renrorix.apps.votox.ui.widget.scroll;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renrorix.apps.votox.R;

public class ColorSwatchDecoration
        extends RecyclerView.ItemDecoration
{
    private int margin;

    public ColorSwatchDecoration(Context hostContext)
    {
        margin = hostContext.getResources().getDimensionPixelSize(R.dimen.color_swatch_margins);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        // Neighbouring swatches end up separated by twice the margin.
        outRect.set(margin, margin, margin, margin);
    }
}
