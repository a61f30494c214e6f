/*
 * Drawable that paints a filled shape with one paint and centred letters with another. setSize
 * only changes the intrinsic width and height that are reported. Drawing scales to the bounds and
 * uses their shorter side for the circle and the text size. setAlpha and setColorFilter apply to
 * both paints.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;

/**
 * Placeholder avatar: the person's initials in white on a coloured square (SHAPE_RECTANGLE) or
 * circle (SHAPE_OVAL). Its intrinsic size is setSize's value, 40dp by default.
 */
public class LettersAvatar extends Drawable {

    public static final int SHAPE_RECTANGLE = 0;
    public static final int SHAPE_OVAL = 1;

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String mLetters;
    private int mSize;
    private int mShape = SHAPE_RECTANGLE;

    public LettersAvatar(Context context, int color, String letters) {
        mLetters = letters;
        mBackgroundPaint.setColor(color);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // The default is 40dp in pixels for this screen's density, truncated; for example density
        // 2.625 gives 105.
        mSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                context.getResources().getDisplayMetrics());
    }

    public void setSize(int size) {
        mSize = size;
        invalidateSelf();
    }

    /**
     * SHAPE_RECTANGLE or SHAPE_OVAL.
     */
    public void setShape(int shape) {
        // Any value other than SHAPE_OVAL draws the rectangle.
        mShape = shape;
        invalidateSelf();
    }

    public String getLetters() {
        return mLetters;
    }

    @Override
    public int getIntrinsicWidth() {
        return mSize;
    }

    @Override
    public int getIntrinsicHeight() {
        return mSize;
    }

    @Override
    public void draw(Canvas canvas) {
        final Rect bounds = getBounds();
        if (bounds.isEmpty()) {
            return;
        }
        // The rectangle fills the whole bounds even when they are not square, while the circle's
        // diameter equals the shorter side.
        final float side = Math.min(bounds.width(), bounds.height());
        if (mShape == SHAPE_OVAL) {
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), side / 2f, mBackgroundPaint);
        } else {
            canvas.drawRect(bounds, mBackgroundPaint);
        }
        if (!TextUtils.isEmpty(mLetters)) {
            // Letters are 40% of the shorter side tall; for example a 100 px side gives 40 px
            // text.
            mTextPaint.setTextSize(side * 0.4f);
            // Ascent is negative and descent positive, so subtracting their half-sum moves the
            // baseline down until the text's middle sits on the centre. For example ascent -30 and
            // descent 8 put it 11 below the centre.
            final float baseline = bounds.exactCenterY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
            canvas.drawText(mLetters, bounds.exactCenterX(), baseline, mTextPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mBackgroundPaint.setAlpha(alpha);
        mTextPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mBackgroundPaint.setColorFilter(colorFilter);
        mTextPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // The oval leaves the corners transparent and alpha may be lowered, so the drawable cannot
        // report itself as opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
