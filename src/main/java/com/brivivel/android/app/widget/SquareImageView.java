/*
 * Image view whose constructor applies the background and src attributes only when they are set.
 * Its resource images come from the shared AppCompatDrawableManager, and its measuring uses the
 * width spec for both dimensions.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatDrawableManager;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * RoundedImageView that reads background and src through TintTypedArray and loads resource images
 * through AppCompatDrawableManager.
 */
public class SquareImageView extends RoundedImageView {

    /**
     * Order matters: index 0 is read as the background and index 1 as the image.
     */
    private static final int[] TINT_ATTRS = {
            android.R.attr.background, android.R.attr.src
    };

    private final AppCompatDrawableManager mTintManager;

    public SquareImageView(Context context) {
        this(context, null);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TintTypedArray a = TintTypedArray.obtainStyledAttributes(
                getContext(), attrs, TINT_ATTRS, defStyle, 0);
        // Each attribute is applied only when present, so an unset one leaves whatever
        // RoundedImageView already set up.
        if (a.length() > 0) {
            if (a.hasValue(0)) {
                setBackgroundDrawable(a.getDrawable(0));
            }
            if (a.hasValue(1)) {
                setImageDrawable(a.getDrawable(1));
            }
        }
        a.recycle();
        // Shared manager from AppCompatDrawableManager.get(), used by setImageResource.
        mTintManager = AppCompatDrawableManager.get();
    }

    @Override
    public void setImageResource(int resId) {
        // Goes through AppCompatDrawableManager rather than plain resource loading.
        setImageDrawable(mTintManager.getDrawable(getContext(), resId));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {
        // The height spec is ignored, and the width spec is passed for both dimensions.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);
    }
}
