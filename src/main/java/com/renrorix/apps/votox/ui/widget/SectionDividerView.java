package com.renrorix.apps.votox.ui.widget;

import android.content.Context;
import android.view.View;

import com.renrorix.apps.votox.R;

/**
 * The gap between two sections of a list: a band of section_divider_height in the divider colour,
 * as wide as the list.
 */
public class SectionDividerView extends View {

    public SectionDividerView(Context context) {
        super(context);
        setBackgroundColor(getResources().getColor(R.color.section_divider));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                getResources().getDimensionPixelSize(R.dimen.section_divider_height), MeasureSpec.EXACTLY));
    }
}
