/*
 * Draws the theme's list divider drawable below each visible RecyclerView child and reserves the
 * divider's intrinsic height as bottom spacing under every item. A start padding shortens the line
 * from the left, or, with drawAtStart, leaves the left edge at the list padding and extends the
 * right end past the right padding by the same amount. Drawing always uses the vertical layout.
 */
package com.renrorix.apps.votox.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[] {
            android.R.attr.listDivider
    };

    private final boolean drawAtStart;
    private final Drawable divider;

    private float paddingStart;
    private int orientation;

    public ListDividerDecoration(Context context, int orientation, float paddingStart, boolean drawAtStart) {
        this.drawAtStart = drawAtStart;
        // Reads android:attr/listDivider from the context's theme; the TypedArray is recycled
        // right after.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
        setPaddingStart(paddingStart);
    }

    public void setOrientation(int orientation) {
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    public void setPaddingStart(float paddingStart) {
        if (paddingStart < 0) {
            throw new IllegalArgumentException("paddingStart < 0");
        }
        this.paddingStart = paddingStart;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawVertical(c, parent);
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final float paddingStart = parent.getPaddingLeft();
        // With paddingLeft 16, paddingStart 72, width 400 and paddingRight 16: normally left is 88
        // and right is 384; with drawAtStart, left is 16 and right is 456.
        final int left = (int) (paddingStart + (this.drawAtStart ? 0 : this.paddingStart));
        final int right = (int) (parent.getWidth() - parent.getPaddingRight() + (this.drawAtStart ? this.paddingStart : 0));

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding translationY keeps each divider attached to its item while items animate.
            final int top = child.getBottom() + params.bottomMargin + Math.round(ViewCompat.getTranslationY(child));
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Keep this height in step with the bounds used in drawVertical, which draws into this
        // gap.
        outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    }
}
