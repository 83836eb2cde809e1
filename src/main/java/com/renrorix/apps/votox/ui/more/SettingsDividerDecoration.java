/*
 * Draws the theme's list divider under every switch or single-line settings row and skips header
 * and section-divider rows. getItemOffsets reserves the divider's intrinsic height below each such
 * row, and onDraw paints the drawable into that gap. Both methods must test the same view classes
 * so that the reserved space and the drawing stay aligned.
 */
package com.renrorix.apps.votox.ui.more;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renrorix.apps.votox.ui.widget.SettingSwitchItemView;
import com.renrorix.apps.votox.ui.widget.SettingTextItemView;

public class SettingsDividerDecoration extends RecyclerView.ItemDecoration {

    private static final int[] DIVIDER_ATTRS = {
            android.R.attr.listDivider
    };

    private final Drawable divider;

    public SettingsDividerDecoration(Context context) {
        // Divider drawable taken from the theme's listDivider attribute
        final TypedArray a = context.obtainStyledAttributes(DIVIDER_ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // The divider spans the RecyclerView's width inside its left and right padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        // Only children currently attached to the RecyclerView are visited.
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            if (child instanceof SettingSwitchItemView || child instanceof SettingTextItemView) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The drawable starts just below the child's bottom margin and follows
                // translationY, so it moves with its row during item animations. For example, a
                // bottom of 200, a margin of 0 and a translation of 12.4 give a top of 212, and a
                // 2px divider ends at 214.
                final int top = child.getBottom() + params.bottomMargin +
                        Math.round(ViewCompat.getTranslationY(child));
                final int bottom = top + divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (view instanceof SettingSwitchItemView || view instanceof SettingTextItemView) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        }
    }
}
