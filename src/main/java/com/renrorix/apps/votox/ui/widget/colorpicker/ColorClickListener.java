/*
 * Forwards a click on a swatch view to the onItemClicked method of its holder, so the holder can
 * update the shared selection.
 */
package com.renrorix.apps.votox.ui.widget.colorpicker;

import android.view.View;

final class ColorClickListener
        implements View.OnClickListener
{
    private final ColorViewHolder holder;

    private ColorClickListener(ColorViewHolder holder)
    {
        this.holder = holder;
    }

    public static View.OnClickListener create(ColorViewHolder holder)
    {
        return new ColorClickListener(holder);
    }

    @Override
    public void onClick(View v)
    {
        holder.onItemClicked(v);
    }
}
