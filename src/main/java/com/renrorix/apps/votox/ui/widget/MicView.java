/*
 * Round microphone button that moves through idle, recording, stopped and playing states, drawing
 * a shadowed disc with a colored ring, a progress arc and a tinted icon. One ValueAnimator runs
 * from 0 to 1 over the configured duration; its updates become the arc sweep and, while recording,
 * a pulsing inner disc. When the animator runs out while recording or playing, the view stops
 * recording through AudioManager and switches itself to STOPPED. setState starts or stops the
 * animator and swaps icons.
 */
package com.renrorix.apps.votox.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.renrorix.util.log.Logger;
import com.renrorix.apps.votox.R;
import com.renrorix.design.common.ColorUtils;
import com.renrorix.libs.media.audio.AudioManager;

public class MicView extends ImageView implements ValueAnimator.AnimatorUpdateListener {
	private static final String TAG = MicView.class.getSimpleName();
	private Paint strokePaint;
	private Paint borderPaint;
	private Paint backgroundPaint;
	private Paint shadowPaint;
	private RectF arcBounds;
	private boolean initialized;
	/**
	 * Arc start in degrees; -90 puts the beginning of the sweep at the top of the circle.
	 */
	private float startAngle = -90f;
	private float borderWidth;
	private float progress;
	private int size;
	private GestureDetectorCompat gestureDetector;
	MicState state;
	long startTime;
	/**
	 * Pixels the inner disc grows by, eating into the border ring; kept between 0 and
	 * halfBorderWidth.
	 */
	private float amplitudeOffset;
	private boolean filterApplied;
	private ColorFilter colorFilter;
	/**
	 * Drawable shown in IDLE, captured on the first transition out of IDLE so it can be restored
	 * after the play and stop icons replace it.
	 */
	private Drawable originalDrawable;
	private boolean expanding;
	private int duration;
	/**
	 * Amplitude animasyonunda her karede eklenen adım
	 */
	private float animateStep;
	/**
	 * Max genisligin yarisi
	 */
	private float halfBorderWidth;

	public MicView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public MicView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		state = MicState.IDLE;
		
		init(context, attrs);
		expanding = true;
		amplitudeOffset = 0;
	}
	
	MicListener listener;
	
	public void setListener(MicListener listener) {
		this.listener = listener;
	}
	
	@SuppressWarnings("deprecation")
	private void init(Context context, AttributeSet attrs) {
		setSoundEffectsEnabled(false);
		
		initPaints();

		setClickable(true);
		setLongClickable(true);
		// Software rendering is needed for the BlurMaskFilter shadow, which hardware acceleration
		// does not draw.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		// Attributes are read by index: 0 border width, 1 border color, 2 background, 3 color, 4
		// progress, 5 duration.
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MicView);
		try {
			setBorderColor(array.getColor(1, 0xffd3d3d3));
			setBackgroundColor(array.getColor(2, Color.WHITE)); 
			setColor(array.getColor(3, 0xff3f51b5));
			setBorderWidth(array.getDimension(0, 10));

			// Kept so IDLE can restore it after a recording has replaced the animator's duration
			// with the elapsed time.
			duration = array.getInteger(5, 120150);
			progress = array.getInt(4, 0);
			
			animator = ValueAnimator.ofFloat(0f, 1f);
			animator.setDuration(duration);
			animator.setInterpolator(new LinearInterpolator());
			animator.setRepeatCount(0);  	
		} finally {
			array.recycle();
		}
		
		initialized = true;
		gestureDetector = new GestureDetectorCompat(context, new MicGestureListener(this));
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		this.gestureDetector.onTouchEvent(event);
		// Be sure to call the superclass implementation
		return super.onTouchEvent(event);
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		final float animatedValue = (Float) animator.getAnimatedValue();
		// An animated value of 0.25 gives a 90-degree sweep.
		progress = 360f * animatedValue;
		
		if(state == MicState.RECORDING) {
			// The pulse grows by animateStep per update and shrinks 1.5 times faster, bouncing
			// between 0 and halfBorderWidth.
			if ( expanding ) {
				amplitudeOffset +=  animateStep;
				
			} else {
				amplitudeOffset -=   animateStep * 1.5f;
			}
			
			if ( amplitudeOffset >= halfBorderWidth ) {
				amplitudeOffset = halfBorderWidth;
				expanding = false;
				
			} else if ( amplitudeOffset <= 0 ) {
				amplitudeOffset = 0f;
				expanding = true;
			}
		}
		
		invalidate();
	}

	private ValueAnimator animator;
	
	public void setDuration(long duration) {
		if(animator!=null) {
			animator.setDuration(duration);
		}
	}
	
	private void initPaints() {
        backgroundPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStyle(Paint.Style.FILL);
	}
	
	public void setBorderWidth(float borderWidth) {
		this.borderWidth = borderWidth;
		this.halfBorderWidth = this.borderWidth / 2;
		// With borderWidth 10, halfBorderWidth is 5 and animateStep about 0.083, so a full grow
		// takes 60 updates.
		animateStep = halfBorderWidth/60;
		Logger.debug(TAG, "animateRatio=%f", animateStep);
		// Guards calls made before the constructor has created the paints.
		if (strokePaint == null || borderPaint==null)
			return;

		strokePaint.setStrokeWidth(borderWidth);
		borderPaint.setStrokeWidth(borderWidth);
		if (initialized) {
			invalidate();
		}
	}
	
	public void setBorderColor(int color) {
		if (borderPaint==null)
			return;

		borderPaint.setColor(color);
		if (initialized) {
			invalidate();
		}
	}
	
	@Override
	public void setBackgroundColor(int color) {
		if (backgroundPaint == null)
			return;
		
		backgroundPaint.setColor(color);
		if (initialized) {
			invalidate();
		}
	}
	
	public void setColor(String color) {
		setColor(ColorUtils.parse(color));
	}
	
	public void setColor(int color) {
		if (strokePaint == null)
			return;
		
		strokePaint.setColor(color);
		// SRC_IN repaints the icon's opaque pixels in this color; onDraw applies it whenever
		// filterApplied is false.
		colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
		if (initialized) {
			invalidate();
		}
	}
 
	private void startAnimator() {
		if (animator == null)
			return;
		
        // Listeners are added on each start; stopAnimator removes all of them.
        animator.addUpdateListener(this);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            	// Also called when stopAnimator ends the animator, but setState has already
            	// changed state by then, so these branches act only when the animation runs out by
            	// itself; after a recording, playback then sweeps the arc over the recording's
            	// real length.
            	if(state == MicState.RECORDING) {
            		setDuration(System.currentTimeMillis()-startTime);
            	}
            	
    		    if(state == MicState.RECORDING || state == MicState.PLAYING) {
    		    	if(state == MicState.RECORDING) {
    			    	AudioManager.getInstance( getContext() ).stopRecording();
    		    	}
    		    	
    		    	setState(MicState.STOPPED);
    		    }
            }
         });
        if(state == MicState.RECORDING) {
        	startTime = System.currentTimeMillis();
        }
        animator.start();
		
	}
	
	private void stopAnimator() {
		if (animator!=null) {
			animator.end();
			animator.removeAllUpdateListeners();
			animator.removeAllListeners();
		}
	}
	
	@SuppressWarnings("deprecation")
	public void setState(MicState state) {
		if (this.state == state) {
			Logger.debug(TAG, "The new setState is same as the current %s", state);
			return;
		}
		
		Logger.debug(TAG, "oldState=%s -> newState=%s", this.state, state);
		
		// Only the first transition out of IDLE records the drawable; later ones keep it.
		if (this.state == MicState.IDLE && originalDrawable == null) {
			originalDrawable = getDrawable();
		}
		
		this.state = state;
		this.filterApplied = false;
		switch (state) {
			case IDLE:
				setDuration( this.duration );
				stopAnimator();
				setImageDrawable(originalDrawable);
				break;
			case RECORDING:
				startAnimator();
				break;
			case STOPPED:
				stopAnimator();
				setImageResource(R.drawable.ic_play_arrow_black_48dp);
				break;
			case PLAYING:
				startAnimator();
				setImageResource(R.drawable.ic_stop_black_48dp);
				break;
		}
	}
	
	public MicState getState() {
		return this.state;
	}
	
	public void setProgress(float progress) {
		this.progress = progress;
		invalidate();
	}

	/**
	 * Clamps to 0..1; with borderWidth 10 and amplitude 0.4 the offset is 2 pixels.
	 */
	public void setAmplitude(float amplitude) {
		if ( amplitude > 1 ) {
			amplitude = 1;
			
		} else if ( amplitude <= 0 ){
			amplitude = 0;
		}
		this.amplitudeOffset = ( borderWidth * amplitude ) / 2.0f;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		this.size = Math.min(w, h);
		arcBounds = new RectF(0, 0, size, size);
		
		// The arc is inset by the top padding plus half the stroke so the whole stroke stays
		// inside the view.
		float inset = getPaddingTop() + strokePaint.getStrokeWidth() / 2.0f;
		arcBounds.inset(inset, inset);
		
		setupShadow();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Forces a square using the smaller of the two offered sizes.
		int width = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private void setupShadow() {
		if (!initialized)
			return;
		
		Logger.debug(TAG, "setup");
        // An outer blur of radius 20 draws the shadow only outside the circle's edge.
        BlurMaskFilter mBlur = new BlurMaskFilter(20, BlurMaskFilter.Blur.OUTER);
        shadowPaint.setMaskFilter(mBlur);
        shadowPaint.setColor(0x77252525);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (getDrawable() == null)
			return;

		float halfWidth = getWidth() / 2.0f;
		float radius = halfWidth - getPaddingTop() ;
		float thisRadius;
		if (!filterApplied) {
			getDrawable().setColorFilter(colorFilter);
			filterApplied = true;
		}
		// Layers: shadow, then the border disc, then an inner background disc borderWidth smaller,
		// leaving a ring of border color.
		canvas.drawCircle(halfWidth, halfWidth, radius , shadowPaint );
		canvas.drawCircle(halfWidth, halfWidth, radius, borderPaint);
		thisRadius =  radius - borderWidth;

		switch(state) {
			case IDLE:
			case STOPPED:
				canvas.drawCircle(halfWidth, halfWidth, thisRadius, backgroundPaint );
				break;
				
			case RECORDING:
				// Falls through to draw the arc; with radius 50, borderWidth 10 and offset 3, the
				// inner disc has radius 43.
				thisRadius +=  amplitudeOffset ; 
			case PLAYING:
				// The arc is drawn before the inner disc, so a grown disc covers the arc's inner
				// edge.
				canvas.drawArc(arcBounds, startAngle, progress, false, strokePaint);
				canvas.drawCircle(halfWidth, halfWidth, thisRadius, backgroundPaint );
				break;
		}
		super.onDraw(canvas);
	}
}
