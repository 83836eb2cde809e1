/*
 * Horizontal seek bar drawn by hand: a thin track, a filled part up to the thumb and a round
 * thumb. The owner forwards touch events to onTouch, which drags the thumb and reports the new
 * fraction to the listener only on release. setProgress places the thumb from a fraction, and
 * onSizeChanged reapplies the last progress at the new size.
 */
package com.renrorix.apps.votox.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renrorix.apps.votox.R;
import com.renrorix.util.display.DisplayUtils;

public class SeekBar extends View {

    public boolean active;
    public SeekBarListener listener;
    /**
     * Copies of the view size, set in onSizeChanged; 0 until the first layout.
     */
    public int width;
    public int height;

    private Paint innerPaint;
    private Paint outerPaint;
    private Paint innerBorderPaint;
    private Paint outerBorderPaint;

    /**
     * Left edge of the thumb in pixels, kept between 0 and width - thumbDiameter.
     */
    public int thumbPosition = 0;
    public int touchOffset = 0;
    private boolean pressed = false;
    private float progress = -1;
    private int thumbSize;
    private int thumbDiameter;

    public SeekBar(Context context, AttributeSet attr) {
        super(context, attr);

        innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerPaint.setColor(0x77ffffff);

        outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerPaint.setColor(0xffffffff);

        innerBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerBorderPaint.setColor(0x77ffffff);

        outerBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerBorderPaint.setColor(0xffffffff);

        thumbSize = getResources().getDimensionPixelSize( R.dimen.message_audio_thumb_size );
        thumbDiameter = ( thumbSize);
    }

    public void setColorFilter(ColorFilter colorFilter) {
    	innerBorderPaint.setColorFilter(colorFilter);
    	outerBorderPaint.setColorFilter(colorFilter);
    }

    public void setColor(int color) {
        // Keeps the RGB and forces alpha 0x77 for the unfilled track: 0xff3f51b5 becomes
        // 0x773f51b5.
        innerPaint.setColor((color & 0x00ffffff) | 0x77000000);
        outerPaint.setColor(color);
    }

    public boolean onTouch(int action, float x, float y) {
        if (action == MotionEvent.ACTION_DOWN) {
            // Widens the hit area on each side by half the vertical slack: height 48 and thumb 24
            // accept x from thumbPosition - 12 to thumbPosition + 36.
            int additionalTouch = (height - thumbDiameter ) / 2;
            if (thumbPosition - additionalTouch <= x && x <= thumbPosition + thumbDiameter + additionalTouch && y >= 0 && y <= height) {
                pressed = true;
                // Keeps the grabbed point of the thumb under the finger while dragging.
                touchOffset = (int) (x - thumbPosition);
                return true;
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (pressed) {
                thumbPosition = (int) (x - touchOffset);
                if (thumbPosition < 0) {
                    thumbPosition = 0;
                } else if (thumbPosition > width - thumbDiameter) {
                    thumbPosition = width - thumbDiameter;
                }
                invalidate();
                return true;
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (pressed) {
                if (action == MotionEvent.ACTION_UP && listener!=null) {
                    // Only a release reports progress; cancel just drops the press. With width
                    // 224, thumb 24 and thumbPosition 100, the fraction is 0.5.
                    listener.onProgressChanged((float) thumbPosition / (float) (width - thumbDiameter));
                }
                pressed = false;
                return true;
            }
        }
        return false;
    }

    public void setProgress(float progress) {
        // Before the first layout, width is 0 and the call is dropped without storing the
        // progress.
        if (this.progress != progress) {
            if (width != 0) {
                this.progress = progress;
                // Rounds up: a 200-pixel range at 0.333 gives 66.6, so the thumb sits at 67.
                thumbPosition = (int) Math.ceil((width - thumbDiameter) * progress);
                if (thumbPosition < 0) {
                    thumbPosition = 0;
                } else if (thumbPosition > width - thumbDiameter) {
                    thumbPosition = width - thumbDiameter;
                }
                invalidate();
            }
        }
    }

    public void setActive(boolean active1) {
        active = active1;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Paint circlePaint;
        Paint outlinePaint;
        // Inactive uses the border paints, the only ones that take setColorFilter.
        if (active) {
            outlinePaint = innerPaint;
            circlePaint = outerPaint;
        } else {
            outlinePaint = innerBorderPaint;
            circlePaint = outerBorderPaint;
        }

        int y = (height - thumbSize ) / 2;
        // h is 1dp, so the track is 2dp tall around the vertical center; the thumb radius is 6dp,
        // or 8dp while pressed.
        int h = DisplayUtils.dpToPx(getContext(), 1);
        canvas.drawRect(thumbDiameter / 2, height / 2 - h, width - thumbDiameter / 2, height / 2 + h, outlinePaint);
        // The filled part ends at the thumb center.
        canvas.drawRect(thumbDiameter / 2, height / 2 - h, thumbDiameter / 2 + thumbPosition, height / 2 + h, circlePaint);
        canvas.drawCircle(thumbPosition + thumbDiameter / 2, y + (thumbSize) / 2, (pressed ? 8 : 6) * h, circlePaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // Resizing re-applies the last progress to the new width, or puts the thumb at the start.
        float lastProgress = progress;
        // Cleared first because setProgress ignores a value equal to the stored one.
        progress = -1;
        thumbPosition = 0;
        if (lastProgress >= 0) {
            setProgress(lastProgress);
        }
    }
}
