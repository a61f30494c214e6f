/*
 * TextView that overlays a current-time marker: a dot at the left edge plus a horizontal line
 * across the width. The marker's height in the view matches the fraction of the setInterval
 * interval that has passed. Its position is computed on each draw from the system clock, so it
 * moves only when the view is redrawn.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

public class SessionNowView extends TextView {

    private Paint paint;
    /**
     * Epoch milliseconds; -1 means no interval has been set, and then nothing is drawn.
     */
    private long mStartTime = -1;
    private long mEndTime = -1;

    private int mDrawColor = Color.RED;
    private float mPointSize;
    private float mLineSize;

    public SessionNowView(Context context) {
        this(context, null);
    }

    public SessionNowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SessionNowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        mPointSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, displayMetrics);
        mLineSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, displayMetrics);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(mDrawColor);
        paint.setStrokeWidth(mLineSize);


        if (isInEditMode()) {
            // A 20-second window centered on now puts the marker at mid-height in the layout
            // preview.
            mStartTime = System.currentTimeMillis() - 10000;
            mEndTime = System.currentTimeMillis() + 10000;
        }


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final long currentTime = System.currentTimeMillis();

        // The marker is skipped when the interval is unset, empty or reversed, or does not contain
        // the current time.
        if (mStartTime <= 0
                || mEndTime <= 0
                || mEndTime <= mStartTime
                || mStartTime > currentTime
                || mEndTime < currentTime) {
            return;
        }
        final int height = getMeasuredHeight();
        final long totalTime = (mEndTime - mStartTime);

        // The dot's diameter is reserved so the dot stays inside the view. Example: height 100,
        // dot 10, halfway through gives offset 45 and dot center 50; with a 1-pixel line, the line
        // y is (int) 49.5 = 49.
        final float totalHeight = height - mPointSize;
        final float currentPastTime = currentTime - mStartTime;
        final int pointYOffset = (int) (currentPastTime * totalHeight / totalTime);
        final int pointFinalY = (int) (pointYOffset + mPointSize / 2.0f);

        canvas.drawCircle(mPointSize / 2, pointFinalY, mPointSize / 2, paint);

        final int lineYOffset = (int) (pointFinalY - mLineSize / 2.0f);

        canvas.drawLine(mPointSize / 2, lineYOffset, getMeasuredWidth(), lineYOffset, paint);
    }

    public void setInterval(final LocalDateTime startTime, final LocalDateTime endTime, final ZoneId referenceTimeZone) {
        // The local times are resolved in the given zone and stored as epoch millis, and
        // invalidate triggers a redraw at the new position.
        mStartTime = startTime.atZone(referenceTimeZone).toInstant().toEpochMilli();
        mEndTime = endTime.atZone(referenceTimeZone).toInstant().toEpochMilli();
        invalidate();
    }
}
