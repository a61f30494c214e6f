package com.brivivel.android.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Shows a photo that the user can zoom (pinch, double tap) and move; the part of the photo inside
 * the view's frame is the crop that getCurrentBitmap returns. At first the whole photo fits the
 * frame; it can be zoomed up to MAX_ZOOM times that, and never moved off the frame.
 */
public class CropImageView extends ImageView {

    private static final float MAX_ZOOM = 4f;

    private final Matrix mMatrix = new Matrix();
    private final float[] mValues = new float[9];
    private final RectF mFrame = new RectF();
    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private float mMinScale = 1f;
    private boolean mTouching;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setScaleType(ScaleType.MATRIX);
        mGridPaint.setColor(Color.argb(160, 255, 255, 255));
        mGridPaint.setStrokeWidth(1f);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                mMatrix.postTranslate(-distanceX, -distanceY);
                fixMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles between the whole photo and twice that zoom around the tap.
                if (getScale() > mMinScale * 1.01f) {
                    resetMatrix();
                } else {
                    zoomBy(2f, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Always MATRIX: the crop comes from the view's own matrix.
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    /**
     * Fits the whole drawable in the frame, centred.
     */
    private void resetMatrix() {
        // ImageView's constructor may set an image before this class's fields exist.
        if (mMatrix == null) {
            return;
        }
        final Drawable drawable = getDrawable();
        updateFrame();
        if (drawable == null || mFrame.isEmpty()
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        final float dw = drawable.getIntrinsicWidth();
        final float dh = drawable.getIntrinsicHeight();
        mMinScale = Math.min(mFrame.width() / dw, mFrame.height() / dh);
        mMatrix.reset();
        mMatrix.postScale(mMinScale, mMinScale);
        mMatrix.postTranslate(mFrame.left + (mFrame.width() - dw * mMinScale) / 2f,
                mFrame.top + (mFrame.height() - dh * mMinScale) / 2f);
        setImageMatrix(mMatrix);
    }

    private void updateFrame() {
        mFrame.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
    }

    private float getScale() {
        mMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        final float scale = getScale();
        final float target = Math.max(mMinScale, Math.min(mMinScale * MAX_ZOOM, scale * factor));
        mMatrix.postScale(target / scale, target / scale, focusX, focusY);
        fixMatrix();
    }

    /**
     * Keeps the photo over the frame: an edge that is larger than the frame may not leave a gap at
     * either side, a smaller one stays centred.
     */
    private void fixMatrix() {
        final Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        final RectF image = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mMatrix.mapRect(image);
        float dx = 0;
        float dy = 0;
        if (image.width() <= mFrame.width()) {
            dx = mFrame.centerX() - image.centerX();
        } else if (image.left > mFrame.left) {
            dx = mFrame.left - image.left;
        } else if (image.right < mFrame.right) {
            dx = mFrame.right - image.right;
        }
        if (image.height() <= mFrame.height()) {
            dy = mFrame.centerY() - image.centerY();
        } else if (image.top > mFrame.top) {
            dy = mFrame.top - image.top;
        } else if (image.bottom < mFrame.bottom) {
            dy = mFrame.bottom - image.bottom;
        }
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        final int action = event.getActionMasked();
        mTouching = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        mScaleDetector.onTouchEvent(event);
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final RectF crop = getCropRectInView();
        if (mTouching && crop != null) {
            // Rule-of-thirds grid over the part that will be kept, while the user moves it.
            for (int i = 1; i < 3; i++) {
                final float x = crop.left + crop.width() * i / 3f;
                final float y = crop.top + crop.height() * i / 3f;
                canvas.drawLine(x, crop.top, x, crop.bottom, mGridPaint);
                canvas.drawLine(crop.left, y, crop.right, y, mGridPaint);
            }
        }
    }

    private RectF getCropRectInView() {
        final Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        final RectF image = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mMatrix.mapRect(image);
        return image.intersect(mFrame) ? image : null;
    }

    /**
     * A new bitmap holding the part of the photo inside the frame, at the photo's own resolution;
     * null when no bitmap is shown. The caller owns (and may recycle) it.
     */
    public Bitmap getCurrentBitmap() {
        final Drawable drawable = getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            return null;
        }
        final Bitmap source = ((BitmapDrawable) drawable).getBitmap();
        final RectF crop = getCropRectInView();
        if (source == null || source.isRecycled() || crop == null) {
            return null;
        }
        final Matrix inverse = new Matrix();
        if (!mMatrix.invert(inverse)) {
            return null;
        }
        inverse.mapRect(crop);
        // The drawable may be drawn at another size than the bitmap's pixels (density scaling).
        final float sx = (float) source.getWidth() / drawable.getIntrinsicWidth();
        final float sy = (float) source.getHeight() / drawable.getIntrinsicHeight();
        final Rect pixels = new Rect(Math.round(crop.left * sx), Math.round(crop.top * sy),
                Math.round(crop.right * sx), Math.round(crop.bottom * sy));
        if (!pixels.intersect(0, 0, source.getWidth(), source.getHeight()) || pixels.isEmpty()) {
            return null;
        }
        if (pixels.width() == source.getWidth() && pixels.height() == source.getHeight()) {
            // createBitmap would hand back the shown bitmap itself.
            return source.copy(source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888, false);
        }
        return Bitmap.createBitmap(source, pixels.left, pixels.top, pixels.width(), pixels.height());
    }

    /**
     * Stops a pending image load and lets go of the shown bitmap.
     */
    public void onDestroy() {
        Picasso.with(getContext()).cancelRequest(this);
        setImageDrawable(null);
    }
}
