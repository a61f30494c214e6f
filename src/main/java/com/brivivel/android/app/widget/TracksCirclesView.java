/*
 * Lays out one circle per colour, from left to right. onMeasure asks for room for every circle at
 * the default diameter, with gaps between them. onDraw fits the diameter to the height the view
 * actually got, up to twice the default, and stops at the first circle that would cross the right
 * padding. setTrackColors stores a copy of the array and requests both a layout and a redraw,
 * because the number of colours changes the width.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Small circles in a row, one per track colour of a session. A fully transparent colour (no track)
 * is drawn as an empty ring.
 */
public class TracksCirclesView extends View {

    private static final int DEFAULT_DIAMETER_DP = 10;
    private static final int GAP_DP = 3;

    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mDefaultDiameter;
    private final int mGap;
    /**
     * Never null, because setTrackColors turns null into an empty array.
     */
    private int[] mColors = new int[0];

    public TracksCirclesView(Context context) {
        this(context, null);
    }

    public TracksCirclesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TracksCirclesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDefaultDiameter = dp(DEFAULT_DIAMETER_DP);
        mGap = dp(GAP_DP);
        mFillPaint.setStyle(Paint.Style.FILL);
        mRingPaint.setStyle(Paint.Style.STROKE);
        // At least 1px, so the ring still shows where 1dp truncates to 0.
        mRingPaint.setStrokeWidth(Math.max(1, dp(1)));
    }

    public void setTrackColors(int[] colors) {
        // Copied so that later changes to the caller's array cannot alter what is drawn.
        mColors = colors == null ? new int[0] : colors.clone();
        requestLayout();
        invalidate();
    }

    public int[] getTrackColors() {
        return mColors.clone();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int count = mColors.length;
        // Example: 3 colours with a 10px diameter and a 3px gap, and no padding, give 3*10 + 2*3 =
        // 36; 0 colours give just the padding.
        final int width = getPaddingLeft() + getPaddingRight()
                + count * mDefaultDiameter + Math.max(0, count - 1) * mGap;
        final int height = getPaddingTop() + getPaddingBottom() + mDefaultDiameter;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The circle fills the content height but never exceeds twice the default diameter.
        final float diameter = Math.min(getHeight() - getPaddingTop() - getPaddingBottom(), mDefaultDiameter * 2);
        if (diameter <= 0) {
            return;
        }
        final float radius = diameter / 2f;
        final float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float cx = getPaddingLeft() + radius;
        for (int color : mColors) {
            // The 0.5px tolerance keeps a circle that fits exactly from being dropped by float
            // rounding.
            if (cx + radius > getWidth() - getPaddingRight() + 0.5f) {
                break;
            }
            if (Color.alpha(color) == 0) {
                mRingPaint.setColor(Color.LTGRAY);
                // Taking half the stroke off the radius keeps the ring inside the circle's bounds.
                canvas.drawCircle(cx, cy, radius - mRingPaint.getStrokeWidth() / 2f, mRingPaint);
            } else {
                mFillPaint.setColor(color);
                canvas.drawCircle(cx, cy, radius, mFillPaint);
                // A thin darker edge keeps light colours visible on a white row.
                mRingPaint.setColor(darker(color));
                canvas.drawCircle(cx, cy, radius - mRingPaint.getStrokeWidth() / 2f, mRingPaint);
            }
            // Steps by the actual diameter, which can differ from the diameter onMeasure assumed.
            cx += diameter + mGap;
        }
    }

    /**
     * Each colour channel is scaled to 4/5 with integer division and alpha is kept. Example: a red
     * value of 200 becomes 160.
     */
    private static int darker(int color) {
        return Color.argb(Color.alpha(color), Color.red(color) * 4 / 5, Color.green(color) * 4 / 5,
                Color.blue(color) * 4 / 5);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
