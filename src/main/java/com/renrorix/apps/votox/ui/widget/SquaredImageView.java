/*
 * ImageView that measures normally, then makes its height equal to its measured width, so it
 * always lays out as a square sized by its width.
 */
package com.renrorix.apps.votox.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquaredImageView extends ImageView {

    public SquaredImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int finalSize = getMeasuredWidth();
        setMeasuredDimension(finalSize, finalSize);
    }
}
