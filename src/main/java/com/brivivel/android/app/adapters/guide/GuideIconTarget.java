/*
 * Picasso target that switches a plain ImageView between two looks. While loading or after a
 * failure, it applies the feature_list_placeholder color through Utils and pads the drawable by
 * the 18 dip amount on every side. Once a bitmap arrives, it removes the color filter and restores
 * the padding of the view's background. Each state sets the padding itself, so it replaces
 * whatever padding the other state left on a reused view.
 */
package com.brivivel.android.app.adapters.guide;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brivivel.android.app.utils.Utils;
import com.brivivel.conf4t1583.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Target for Picasso.
 * Processing iconsUrls for the guide's item.
 * If iconUrl is defined we use it.
 * Else use default placeholder and tint it to
 * feature_list_placeholder.
 */
public class GuideIconTarget implements Target {
    private ImageView imageView;

    private int mPlaceholderColor;
    private int mPlaceholderPadding;

    public GuideIconTarget(ImageView imageView) {
        this.imageView = imageView;
        mPlaceholderPadding = Utils.dipToPixels(this.imageView.getContext(),18);
        mPlaceholderColor = imageView.getContext().getResources().getColor(R.color.feature_list_placeholder);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // Removes any color filter on the view so the bitmap is drawn with its own colors.
        imageView.setColorFilter(null);

        // a loaded bitmap gets the default padding,
        // that comes from the view's background.
        Rect padding = new Rect();
        // With no background the Rect keeps all four sides at zero, so the bitmap gets no padding.
        if (imageView.getBackground() != null) {
            imageView.getBackground().getPadding(padding);
        }
        imageView.setPadding(padding.left,
                padding.top,
                padding.right,
                padding.bottom);

        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onBitmapFailed(Drawable drawable) {
        prepareToPlaceholder();
        imageView.setImageDrawable(drawable);
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {
        // Placeholder and error drawables both use the tinted, padded look through
        // prepareToPlaceholder before being shown.
        prepareToPlaceholder();
        imageView.setImageDrawable(drawable);
    }

    private void prepareToPlaceholder() {
        Utils.setImageViewOverrideColor(imageView,
                mPlaceholderColor);
        imageView.setPadding(mPlaceholderPadding,
                mPlaceholderPadding,
                mPlaceholderPadding,
                mPlaceholderPadding);
    }
}
