/*
 * Picasso target for round image views: the placeholder, the error drawable and the loaded bitmap
 * all go into the same RoundedImageView with FIT_CENTER scaling.
 */
package com.brivivel.android.app.adapters.guide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brivivel.conf4t1583.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class GuideCircleIconTarget implements Target {
    private RoundedImageView imageView;

    private int mPlaceholderColor;


    public GuideCircleIconTarget(RoundedImageView imageView) {
        this.imageView = imageView;
        mPlaceholderColor = imageView.getContext().getResources().getColor(R.color.feature_list_placeholder);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // Setting FIT_CENTER in every callback scales the bitmap and the placeholders alike,
        // whatever scale type the view had before.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onBitmapFailed(Drawable drawable) {
        // Picasso hands the error drawable here and the placeholder to onPrepareLoad, so both
        // states share one display path.
        setPlaceholder(drawable);
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {
        setPlaceholder(drawable);
    }

    private void setPlaceholder(Drawable drawable) {
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageDrawable(drawable);
    }
}
