package com.renrorix.apps.votox.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.renrorix.apps.votox.R;

/**
 * Vertical list for suggestions that wraps its rows but grows no taller than
 * suggestion_list_max_height, so a long list above the input scrolls instead of covering the
 * screen.
 */
public class SuggestionLayoutManager extends LinearLayoutManager {

    private final int maxHeight;

    public SuggestionLayoutManager(Context context) {
        super(context);
        maxHeight = context.getResources().getDimensionPixelSize(R.dimen.suggestion_list_max_height);
    }

    @Override
    public void setMeasuredDimension(Rect childrenBounds, int widthSpec, int heightSpec) {
        int size = View.MeasureSpec.getSize(heightSpec);
        if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.UNSPECIFIED || size > maxHeight) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
        }
        super.setMeasuredDimension(childrenBounds, widthSpec, heightSpec);
    }
}
