/*
 * Places every visible child inside a box given as percentages of the layout's size. onMeasure
 * caps each child at the box's width and height, and onLayout centres it in the box.
 * setPercentages only stores the values; BaseCallActivity follows it with requestLayout on the
 * renderers.
 */
package com.renrorix.libs.rtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 在 FrameLayout 中控制当前 View 的大小
 */
public class PercentFrameLayout extends ViewGroup
{

	/**
	 * With the defaults 0, 0, 100 and 100, the box covers the whole layout.
	 */
	private int leftPercent = 0;
	private int topPercent = 0;
	private int widthPercent = 100;
	private int heightPercent = 100;


	public PercentFrameLayout(Context context)
	{
		super(context);
	}


	public PercentFrameLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}


	public PercentFrameLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}


	/**
	 * No range check is made; values are applied as given in the next measure and layout pass.
	 */
	public void setPercentages(int leftPercent, int topPercent, int widthPercent, int heightPercent)
	{
		this.leftPercent = leftPercent;
		this.topPercent = topPercent;
		this.widthPercent = widthPercent;
		this.heightPercent = heightPercent;
	}


	@Override
	public boolean shouldDelayChildPressedState()
	{
		return false;
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int width = getDefaultSize(Integer.MAX_VALUE, widthMeasureSpec);
		int height = getDefaultSize(Integer.MAX_VALUE, heightMeasureSpec);
		setMeasuredDimension(
				MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
		);

		final int widthMode = MeasureSpec.AT_MOST;
		final int heightMode = MeasureSpec.AT_MOST;

		// Children are measured AT_MOST the box size, so a renderer can come out smaller than the
		// box, for example when it keeps its aspect ratio.
		int widthSize = width * widthPercent / 100;
		int heightSize = height * heightPercent / 100;

		final int widthSpec = MeasureSpec.makeMeasureSpec(widthSize, widthMode);

		final int heightSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode);

		for (int index = 0; index < getChildCount(); index++)
		{
			final View child = getChildAt(index);

			if (child.getVisibility() == GONE)
			{
				continue;
			}

			child.measure(widthSpec, heightSpec);
		}
	}


	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		final int width = r - l;
		final int height = b - t;

		final int maxWidth = width * widthPercent / 100;
		final int maxHeight = height * heightPercent / 100;

		final int tmpLeft = width * leftPercent / 100;

		final int tmpTop = height * topPercent / 100;

		for (int index = 0; index < getChildCount(); index++)
		{
			View view = getChildAt(index);

			if (view.getVisibility() == GONE)
			{
				continue;
			}

			final int childWidth = view.getMeasuredWidth();
			final int childHeight = view.getMeasuredHeight();

			// Centres the child in the box: with a 1000x2000 layout and percentages 72, 0, 25, 25,
			// the box is at (720, 0) and is 250x500, so a 250x140 child goes at left 720, top 180.
			final int left = tmpLeft + (maxWidth - childWidth) / 2;
			final int top = tmpTop + (maxHeight - childHeight) / 2;
			view.layout(left, top, left + childWidth, top + childHeight);
		}
	}


}
