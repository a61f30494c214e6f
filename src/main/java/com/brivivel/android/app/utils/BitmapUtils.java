package com.brivivel.android.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

public class BitmapUtils {

    /**
     * Pixels whose red, green and blue are all at least this value count as white.
     */
    private static final int WHITE_THRESHOLD = 240;

    /**
     * Decodes the first length bytes of data at the largest power-of-two reduction that still
     * leaves the image at least reqWidth x reqHeight.
     */
    public static Bitmap decodeSampledBitmapFromResource(byte[] data, int length, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, length, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, length, options);
    }

    static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        final int halfHeight = options.outHeight / 2;
        final int halfWidth = options.outWidth / 2;
        while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * A copy of the bitmap in which (nearly) white pixels are transparent, e.g. the background
     * around a logo.
     */
    public static Bitmap adjustOpacityWhiteToTransparent(Bitmap bitmap) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        final int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            final int p = pixels[i];
            if (Color.red(p) >= WHITE_THRESHOLD && Color.green(p) >= WHITE_THRESHOLD
                    && Color.blue(p) >= WHITE_THRESHOLD) {
                pixels[i] = Color.TRANSPARENT;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * The bitmap scaled, keeping its proportions, so that its longer edge is maxImageSize; a
     * bitmap that is already that small is returned as it is.
     */
    public static Bitmap scaleDown(Bitmap bitmap, float maxImageSize, boolean filter) {
        final float ratio = Math.min(maxImageSize / bitmap.getWidth(), maxImageSize / bitmap.getHeight());
        if (ratio >= 1f) {
            return bitmap;
        }
        final int width = Math.max(1, Math.round(ratio * bitmap.getWidth()));
        final int height = Math.max(1, Math.round(ratio * bitmap.getHeight()));
        return Bitmap.createScaledBitmap(bitmap, width, height, filter);
    }
}
