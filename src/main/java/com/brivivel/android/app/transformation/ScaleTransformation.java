package com.brivivel.android.app.transformation;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Scales an image down, keeping its proportions, until neither edge is longer than MAX_SIZE
 * pixels (a camera photo is bigger than a view can draw). Smaller images are left as they are.
 */
public class ScaleTransformation implements Transformation {

    public static final int MAX_SIZE = 2048;

    @Override
    public Bitmap transform(Bitmap source) {
        final int longer = Math.max(source.getWidth(), source.getHeight());
        if (longer <= MAX_SIZE) {
            return source;
        }
        final float ratio = (float) MAX_SIZE / longer;
        final int width = Math.max(1, Math.round(source.getWidth() * ratio));
        final int height = Math.max(1, Math.round(source.getHeight() * ratio));
        final Bitmap result = Bitmap.createScaledBitmap(source, width, height, true);
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "scale(" + MAX_SIZE + ")";
    }
}
