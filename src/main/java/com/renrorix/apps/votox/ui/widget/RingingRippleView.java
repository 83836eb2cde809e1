/*
 * Frame layout that holds four ripple children and animates them as a repeating ring that grows
 * and fades. All the ripple animators live in one AnimatorSet built at construction, and start and
 * stop only run or end that set, guarded by the running flag. In the layout editor nothing is
 * built.
 */
package com.renrorix.apps.votox.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import com.renrorix.util.display.DisplayUtils;
import com.renrorix.design.common.ColorUtils;

import java.util.ArrayList;
import java.util.List;

public class RingingRippleView extends FrameLayout {
	int rippleSize;
	/**
	 * setColor only updates this paint and does not invalidate anything.
	 */
	Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	boolean running = false;
	private AnimatorSet animatorSet;
	private List<Animator> animatorList;
	private List<RippleView> rippleViews = new ArrayList<RippleView>();

	/**
	 * This constructor also runs init(), so ripple children and animators are created.
	 */
	public RingingRippleView(Context context) {
		super(context);
		init(context);
	}

	public RingingRippleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RingingRippleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private void init(Context c) {
		if (isInEditMode())
			return;

		// Each ripple child is twice this, 200dp square, before scaling.
		rippleSize = DisplayUtils.dpToPx(c, 100);
		fillPaint.setStyle(Paint.Style.FILL);

		animatorSet = new AnimatorSet();
	    animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

	    animatorList = new ArrayList<Animator>();

	    LayoutParams rippleParams = new LayoutParams(rippleSize * 2, rippleSize * 2);

	    // Each of four ripples scales from 1x to 3x and fades from opaque to clear over 4000 ms,
	    // starting 1000 ms after the previous one, so a new ring begins every second and after
	    // three seconds four are on screen at once.
	    for(int i = 0; i < 4; i++) {
			RippleView rippleView = new RippleView(this, getContext());
			addView(rippleView, rippleParams);
			rippleViews.add(rippleView);
			final ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleX", 1.0f, 3.0f);
	        scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
	        scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
	        // The start delay applies only to the first run; later cycles repeat back to back with
	        // RESTART.
	        scaleXAnimator.setStartDelay(i * 1000);
	        scaleXAnimator.setDuration(4000);
		    animatorList.add(scaleXAnimator);
		    final ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleY", 1.0f, 3.0f);
		    scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		    scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
		    scaleYAnimator.setStartDelay(i * 1000);
		    scaleYAnimator.setDuration(4000);
		    animatorList.add(scaleYAnimator);
		    final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rippleView, "Alpha", 1.0f, 0f);
		    alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		    alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
		    alphaAnimator.setStartDelay(i * 1000);
		    alphaAnimator.setDuration(4000);
		    animatorList.add(alphaAnimator);
	    }
	    // All twelve animators start together; only their delays stagger them.
	    animatorSet.playTogether(animatorList);
	}

	public void setColor(String value) {
		fillPaint.setColor(ColorUtils.parse(value));
	}

	public void start() {
		if (isRunning())
			return;

		running = true;
		for (RippleView r : rippleViews) {
			r.invalidate();
		}

		animatorSet.start();
	}

	public void stop() {
		if (!isRunning())
			return;

		running = false;
		// end() leaves the ripples at their final values, scaled up and transparent.
		animatorSet.end();
	}

	public boolean isRunning() {
		return running;
	}
}
