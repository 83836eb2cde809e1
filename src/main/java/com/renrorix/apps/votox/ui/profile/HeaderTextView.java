/*
 * Builds a section header for the profile lists with bold 14sp text in the primary color,
 * vertically centered with a left inset. It is always measured at the profile header height,
 * whatever its text.
 */
package com.renrorix.apps.votox.ui.profile;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.renrorix.apps.votox.R;

public class HeaderTextView extends TextView {
    public HeaderTextView(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setTypeface(getTypeface(), Typeface.BOLD);
        setTextColor(getResources().getColor(R.color.primary));
        setGravity(Gravity.CENTER_VERTICAL);

        // 16dp is converted to pixels for the screen density (32 px at density 2.0) and applied as
        // left padding.
        final int marginLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(marginLeft, 0, 0, 0);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, int heightMeasureSpec) {
        // The height the parent offers is discarded for an EXACTLY spec, so the text size cannot
        // change the row height.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(getResources().getDimensionPixelSize(R.dimen.profile_header_height), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
