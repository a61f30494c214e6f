/*
 * Draws a ring indicator on a square area centred in the padded content. Each frame draws a full
 * rim, then one of two things. While mProgress is 0 it draws a 90-degree arc whose angle follows
 * the time since mSpinStart. Otherwise it draws an arc for mProgress percent and the percent text.
 * setProgress and resetProgress only change the stored state and invalidate, and onDraw works out
 * everything else on each frame. While spinning, onDraw posts the next frame itself when the view
 * is VISIBLE, so the animation stops once progress goes above 0 or the view is hidden.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.brivivel.conf4t1583.R;

/**
 * Round progress indicator. Until a progress above 0 is set it spins (a quarter arc running
 * round the rim); with a progress of 1..100 it shows that share of the rim filled, and the percent
 * in its middle when there is room for the text.
 */
public class ProgressWheel extends View {

    /**
     * At this speed one full turn takes 360 / 270, about 1.33 seconds.
     */
    private static final float SPIN_DEGREES_PER_SECOND = 270f;
    private static final float SPIN_ARC = 90f;
    /**
     * onMeasure falls back to this size when the parent leaves the size open.
     */
    private static final int DEFAULT_SIZE_DP = 48;

    private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for the arc bounds on every frame, so onDraw allocates nothing.
     */
    private final RectF mArcBounds = new RectF();

    /**
     * 0 means spinning and 1..100 means determinate; setProgress clamps values into this range.
     */
    private int mProgress;
    /**
     * Origin of the spin angle. Elapsed time is measured from here, so resetting it puts the arc
     * back at 12 o'clock.
     */
    private long mSpinStart = SystemClock.uptimeMillis();

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The 3dp stroke is shared by rim and bar. onDraw insets the circle by half of it so the
        // stroke stays inside the view.
        final float barWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics());
        mRimPaint.setStyle(Paint.Style.STROKE);
        mRimPaint.setStrokeWidth(barWidth);
        mRimPaint.setColor(getResources().getColor(R.color.progress_wheel_rim));
        mBarPaint.setStyle(Paint.Style.STROKE);
        mBarPaint.setStrokeWidth(barWidth);
        mBarPaint.setStrokeCap(Paint.Cap.ROUND);
        mBarPaint.setColor(getResources().getColor(R.color.progress_wheel_bar));
        mTextPaint.setColor(getResources().getColor(R.color.progress_wheel_bar));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Back to spinning, e.g. when a new load starts.
     */
    public void resetProgress() {
        // Restarting the time base makes the spinner start again from the top instead of from
        // wherever it was.
        mProgress = 0;
        mSpinStart = SystemClock.uptimeMillis();
        invalidate();
    }

    /**
     * Progress in percent; values are kept within 0..100.
     */
    public void setProgress(int progress) {
        // Example: -5 becomes 0, which spins again but keeps the old mSpinStart; 150 becomes 100.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public boolean isSpinning() {
        return mProgress == 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int defaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SIZE_DP,
                getResources().getDisplayMetrics());
        // resolveSize takes the exact size the parent gives, or the smaller of 48dp and an upper
        // limit, or 48dp when the size is unconstrained.
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float inset = mBarPaint.getStrokeWidth() / 2f;
        final int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        final int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Example: content of 100x80 with a 3px stroke gives a diameter of 80 - 3 = 77, with (100
        // - 77) / 2 = 11.5px left on each side.
        final float diameter = Math.min(contentWidth, contentHeight) - 2 * inset;
        // Nothing is drawn when padding and stroke leave no room for a circle.
        if (diameter <= 0) {
            return;
        }
        final float left = getPaddingLeft() + (contentWidth - diameter) / 2f;
        final float top = getPaddingTop() + (contentHeight - diameter) / 2f;
        mArcBounds.set(left, top, left + diameter, top + diameter);

        canvas.drawArc(mArcBounds, 0, 360, false, mRimPaint);
        if (isSpinning()) {
            final long elapsed = SystemClock.uptimeMillis() - mSpinStart;
            // Canvas angle 0 is at 3 o'clock and grows clockwise, so subtracting 90 starts at 12
            // o'clock. Example: 2s elapsed gives 540 % 360 = 180, minus 90 = 90, an arc starting
            // at 6 o'clock.
            final float start = (elapsed * SPIN_DEGREES_PER_SECOND / 1000f) % 360f - 90f;
            canvas.drawArc(mArcBounds, start, SPIN_ARC, false, mBarPaint);
            // Frames stop scheduling themselves while the view is hidden; only a later invalidate
            // restarts the loop.
            if (getVisibility() == VISIBLE) {
                postInvalidateOnAnimation();
            }
        } else {
            // Starts at 12 o'clock. Example: 25 percent sweeps 90 degrees.
            canvas.drawArc(mArcBounds, -90, 360f * mProgress / 100f, false, mBarPaint);
            mTextPaint.setTextSize(diameter / 4f);
            // The text is skipped below 8px, which means any diameter under 32px.
            if (mTextPaint.getTextSize() >= 8f) {
                // Ascent is negative and descent positive, so subtracting half their sum centres
                // the glyph box vertically on the arc centre.
                final float baseline = mArcBounds.centerY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
                canvas.drawText(mProgress + "%", mArcBounds.centerX(), baseline, mTextPaint);
            }
        }
    }
}
