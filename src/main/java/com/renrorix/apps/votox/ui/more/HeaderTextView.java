/*
 * Builds a bold, vertically centred section-title text view entirely in code, with its size,
 * colour and left padding set in the constructor and its height fixed in onMeasure.
 */
package com.renrorix.apps.votox.ui.more;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.renrorix.apps.votox.R;

public class HeaderTextView extends TextView {

    public HeaderTextView(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        setTypeface(getTypeface(), Typeface.BOLD);
        setTextColor(getResources().getColor(R.color.primary));
        setGravity(Gravity.CENTER_VERTICAL);
        // The 16dp inset is converted to pixels for the current display density, so at density 2.0
        // it becomes 32px; the top, right and bottom padding are zero.
        setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()), 0, 0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Discards the height the parent offers and uses an exact profile_header_height, so every
        // header row has the same height while the width still follows the parent's spec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getResources().getDimensionPixelSize(R.dimen.profile_header_height), MeasureSpec.EXACTLY));
    }
}
