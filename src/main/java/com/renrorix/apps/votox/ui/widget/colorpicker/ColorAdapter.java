/*
 * Supplies a RecyclerView grid of color swatches from a string-array resource and tracks which
 * entry is selected. Holders read and change selectedIndex, colors and listener directly through
 * package access. The selection is reported back either as the raw string entry or as a color int
 * parsed from it.
 */
package com.renrorix.apps.votox.ui.widget.colorpicker;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.renrorix.apps.votox.R;
import com.renrorix.design.common.ColorUtils;

import java.util.Random;

public class ColorAdapter
        extends RecyclerView.Adapter<ColorViewHolder>
{
    final String[] colors;
    /**
     * Index into colors. ColorViewHolder rewrites it when a swatch is tapped, and bind compares
     * every position against it.
     */
    int selectedIndex;
    OnColorSelectedListener listener;

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position)
    {
        bindHolder(holder, position);
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return inflateViewHolder(parent, viewType);
    }

    public ColorAdapter(Context context, boolean sortByColor)
    {
        this(context, sortByColor, null);
    }

    public ColorAdapter(Context context, boolean sortByColor, String defaultColor)
    {
        // A true flag loads default_color_choice_values and a false flag loads sorted_colors.
        int listRes = sortByColor ? R.array.default_color_choice_values : R.array.sorted_colors;
        colors = context.getResources().getStringArray(listRes);
        // Matching is exact string equality and the first match wins. If no entry matches,
        // selectedIndex keeps its default of 0.
        if (defaultColor != null) {
            for (int i = 0; i < colors.length; i++) {
                if (colors[i].equals(defaultColor)) {
                    selectedIndex = i;
                    break;
                }
            }
        }
        else {
            // With no default given, a random entry from the whole array starts selected.
            Random rand = new Random();
            selectedIndex = rand.nextInt(colors.length);
        }
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener)
    {
        this.listener = listener;
    }

    public ColorViewHolder inflateViewHolder(ViewGroup parent, int viewType)
    {
        CircleColorView view = (CircleColorView) LayoutInflater.from(parent.getContext()).inflate(R.layout.color_item_view, parent, false);
        return new ColorViewHolder(this, view);
    }

    public void bindHolder(ColorViewHolder holder, int position)
    {
        holder.bind(position);
    }

    public int getSelectedColor()
    {
        // Parses the stored string each time it is called, while getSelectedName returns the
        // string itself.
        return ColorUtils.parse(colors[selectedIndex]);
    }

    public String getSelectedName()
    {
        return colors[selectedIndex];
    }

    @Override
    public int getItemCount()
    {
        return colors.length;
    }
}
