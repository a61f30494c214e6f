package com.brivivel.android.app.transformation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

/**
 * Puts the whole image in the middle of a transparent square whose side is the longer edge, so a
 * round or square avatar frame shows all of it uncropped. Square images are returned as they are.
 */
public class SquareInsetsTransformation implements Transformation {

    public static final SquareInsetsTransformation instance = new SquareInsetsTransformation();

    @Override
    public Bitmap transform(Bitmap source) {
        final int width = source.getWidth();
        final int height = source.getHeight();
        if (width == height) {
            return source;
        }
        final int size = Math.max(width, height);
        final Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(result);
        canvas.drawBitmap(source, (size - width) / 2f, (size - height) / 2f, new Paint(Paint.FILTER_BITMAP_FLAG));
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        return "squareInsets()";
    }
}
