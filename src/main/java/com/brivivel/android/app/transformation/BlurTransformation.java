/*
 * Works on an ARGB int array of the shrunk copy and alternates between two arrays, so each pass
 * reads one and writes the other. The source and intermediate bitmaps are recycled and only the
 * scaled-up result is returned, as Picasso expects from a transformation that makes a new bitmap.
 */
package com.brivivel.android.app.transformation;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Blurs the image: it is shrunk by DOWNSCALE, run three times through a box blur of RADIUS pixels
 * in both directions (close to a gaussian blur) and scaled back to its size.
 */
public class BlurTransformation implements Transformation {

    private static final int DOWNSCALE = 4;
    private static final int RADIUS = 6;

    @Override
    public Bitmap transform(Bitmap source) {
        // Math.max(1, …) keeps tiny images from reaching zero size, for example a 3x2 source where
        // 3 / 4 = 0. A 1080x720 source becomes 270x180.
        final int width = Math.max(1, source.getWidth() / DOWNSCALE);
        final int height = Math.max(1, source.getHeight() / DOWNSCALE);
        final Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);

        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        // The horizontal pass writes buffer and the vertical pass writes it back into pixels, so
        // the finished image is in pixels after every pass.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, RADIUS, true);
            boxBlur(buffer, pixels, width, height, RADIUS, false);
        }

        final Bitmap blurred = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        final Bitmap result = Bitmap.createScaledBitmap(blurred, source.getWidth(), source.getHeight(), true);
        // createScaledBitmap may return its input when the size is unchanged (a 1x1 source); this
        // check keeps such a shared bitmap from being recycled twice.
        if (small != source) {
            small.recycle();
        }
        if (blurred != result) {
            blurred.recycle();
        }
        source.recycle();
        return result;
    }

    /**
     * Averages every pixel with its neighbours up to radius away along rows (horizontal) or
     * columns, channel by channel; edges repeat the border pixel.
     */
    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        // The same loop walks rows or columns; index() maps the pair (line, i) to an array
        // position.
        final int lines = horizontal ? height : width;
        final int length = horizontal ? width : height;
        // With RADIUS 6 the window is 13, so each channel sum is at most 255 * 13 = 3315, which
        // fits in an int easily.
        final int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0, r = 0, g = 0, b = 0;
            // Primes the sum for position 0; the clamped positions -6..0 all read pixel 0, so the
            // border pixel counts seven times.
            for (int i = -radius; i <= radius; i++) {
                final int p = in[index(line, clamp(i, length), width, horizontal)];
                // >>> keeps alpha unsigned; >> would sign-extend any alpha of 128 or more.
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                out[index(line, i, width, horizontal)] =
                        ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                // Sliding the window drops i - radius and adds i + radius + 1, so each output
                // costs the same work whatever the radius.
                final int leaving = in[index(line, clamp(i - radius, length), width, horizontal)];
                final int entering = in[index(line, clamp(i + radius + 1, length), width, horizontal)];
                a += (entering >>> 24) - (leaving >>> 24);
                r += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
                g += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
                b += (entering & 0xff) - (leaving & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        // Row-major layout: rows are contiguous and columns step by width.
        return horizontal ? line * width + i : i * width + line;
    }

    @Override
    public String key() {
        // Both constants are in the key, so changing either one gives Picasso new cache entries.
        return "blur(" + DOWNSCALE + ", " + RADIUS + ")";
    }
}
