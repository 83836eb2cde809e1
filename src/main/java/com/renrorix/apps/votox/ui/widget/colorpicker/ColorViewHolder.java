/*
 * Binds one swatch view to an adapter position and handles taps on it. A tap moves the adapter's
 * shared selectedIndex, asks the adapter to rebind both the old and new positions, and then passes
 * the chosen string entry to the listener.
 */
package com.renrorix.apps.votox.ui.widget.colorpicker;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class ColorViewHolder
        extends RecyclerView.ViewHolder
{
    final ColorAdapter adapter;
    private final CircleColorView swatch;

    public ColorViewHolder(ColorAdapter adapter, CircleColorView view)
        // Tells our superclass that the `itemView` parameter is the entire view
        // to display.
    {
        super(view);
        this.adapter = adapter;
        this.swatch = view;
        swatch.setOnClickListener(ColorClickListener.create(this));
    }

    void onItemClicked(View view)
    {
        int previous = adapter.selectedIndex;
        adapter.selectedIndex = getAdapterPosition();
        // Both notifications are needed: the old swatch must rebind as unselected and the new one
        // as selected.
        adapter.notifyItemChanged(previous);
        adapter.notifyItemChanged(adapter.selectedIndex);
        if (adapter.listener != null) {
            adapter.listener.onColorSelected(adapter.colors[adapter.selectedIndex]);
        }
    }

    public void bind(int position)
    {
        // The selection is set before the color, and onDraw reads it to decide on the shadow.
        swatch.setSelected(adapter.selectedIndex == position);
        swatch.setColor(adapter.colors[position]);
    }
}
