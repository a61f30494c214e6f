/*
 * onMeasure keeps the width it is given and derives the height from the image's aspect ratio.
 * FIT_CENTER, set in the constructor, then scales the image into that box. A height fixed by the
 * parent still takes precedence over the computed one.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Full-width banner image: its height follows its width in the proportions of the image shown, so
 * the whole banner is visible uncropped. Without an image it uses DEFAULT_RATIO (width / height).
 */
public class BannerImageView extends ImageView {

    public static final float DEFAULT_RATIO = 2f;

    public BannerImageView(Context context) {
        this(context, null);
    }

    public BannerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        // Without a usable width there is nothing to scale from, so ImageView's own measuring
        // decides.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || width == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        float ratio = DEFAULT_RATIO;
        final Drawable drawable = getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // A 1200 × 400 image gives ratio 3; a drawable with no intrinsic size keeps the
            // default.
            ratio = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
        }
        final int contentWidth = width - getPaddingLeft() - getPaddingRight();
        // The ratio applies inside the padding: width 1080, no padding and ratio 3 give height
        // 360, and vertical padding is then added on top.
        int height = Math.round(contentWidth / ratio) + getPaddingTop() + getPaddingBottom();
        // A parent limit caps the height; with an exact height the computed one is dropped and
        // FIT_CENTER leaves bands around the image.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }
}
