package com.brivivel.android.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.brivivel.android.app.model.features.items.Booth;
import com.brivivel.conf4t1583.R;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.util.Collections;
import java.util.List;

/**
 * Zoomable floor map image with its booths drawn over it (their x, y, width and height are in
 * pixels of the image). A tap on a booth selects it and is reported to the BoothSelectionListener;
 * a tap beside every booth cancels the selection. A fixed booth (setFixedBooth) stays selected.
 */
public class InteractiveMapView extends SubsamplingScaleImageView {

    public interface BoothSelectionListener {
        void onBoothClick(Booth booth);

        void onCancelSelection();
    }

    private static final long CENTER_ANIMATION_MS = 300;

    private final Paint mBoothPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectedBoothPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBoothRect = new RectF();
    private GestureDetector mTapDetector;

    private List<Booth> mBooths = Collections.emptyList();
    private BoothSelectionListener mBoothSelectionListener;
    private Booth mSelectedBooth;
    private String mFixedBoothId;
    private boolean mKeepFocusOnBooth;

    private Booth mPendingBooth;
    private int mPendingVisibleHeight;

    public InteractiveMapView(Context context) {
        this(context, null);
    }

    public InteractiveMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBoothPaint.setStyle(Paint.Style.FILL);
        mBoothPaint.setColor(getResources().getColor(R.color.interactive_map_booth));
        mSelectedBoothPaint.setStyle(Paint.Style.FILL);
        mSelectedBoothPaint.setColor(getResources().getColor(R.color.interactive_map_booth_selected));
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
        mBorderPaint.setColor(getResources().getColor(R.color.interactive_map_booth_border));
        mTapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return onTap(e.getX(), e.getY());
            }
        });
    }

    public void setBooths(List<Booth> booths) {
        mBooths = booths == null ? Collections.<Booth>emptyList() : booths;
        if (mFixedBoothId != null) {
            mSelectedBooth = findBooth(mFixedBoothId);
        }
        invalidate();
    }

    public void setBoothSelectionListener(BoothSelectionListener listener) {
        mBoothSelectionListener = listener;
    }

    /**
     * Pins the booth with this id as the selected one; taps on other booths still reach the
     * listener but do not move the highlight.
     */
    public void setFixedBooth(String boothId) {
        mFixedBoothId = boothId;
        final Booth booth = findBooth(boothId);
        if (booth != null) {
            mSelectedBooth = booth;
        }
        invalidate();
    }

    public Booth getSelectedBooth() {
        return mSelectedBooth;
    }

    /**
     * While set (e.g. while a panel over the map slides), the selected booth is kept in the same
     * place of the visible area whenever the view's size changes.
     */
    public void setKeepFocusOnBooth() {
        mKeepFocusOnBooth = true;
    }

    public void clearKeepFocusOnBooth() {
        mKeepFocusOnBooth = false;
    }

    /**
     * Selects the booth and moves the map, at its current zoom, so that the booth sits in the
     * middle of the area from the top of the view down to visibleHeight (e.g. the top of a panel
     * covering the rest). Before the image is ready this happens once it is.
     */
    public void centerOnBooth(Booth booth, int visibleHeight) {
        if (booth == null) {
            return;
        }
        if (mFixedBoothId == null || mSelectedBooth == null) {
            mSelectedBooth = booth;
        }
        invalidate();
        if (!isReady()) {
            mPendingBooth = booth;
            mPendingVisibleHeight = visibleHeight;
            return;
        }
        mPendingBooth = null;
        animateScaleAndCenter(getScale(), centerFor(booth, visibleHeight))
                .withDuration(CENTER_ANIMATION_MS)
                .withInterruptible(true)
                .start();
    }

    /**
     * The source point to put in the middle of the view so that the booth's middle shows halfway
     * down the visible height.
     */
    private PointF centerFor(Booth booth, int visibleHeight) {
        final int height = getHeight();
        final int visible = visibleHeight <= 0 || visibleHeight > height ? height : visibleHeight;
        final float scale = getScale();
        final float boothCenterX = booth.x + booth.width / 2f;
        final float boothCenterY = booth.y + booth.height / 2f;
        return new PointF(boothCenterX, boothCenterY + (height - visible) / (2f * scale));
    }

    @Override
    protected void onReady() {
        super.onReady();
        if (mPendingBooth != null) {
            centerOnBooth(mPendingBooth, mPendingVisibleHeight);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mKeepFocusOnBooth && mSelectedBooth != null && isReady()) {
            setScaleAndCenter(getScale(), centerFor(mSelectedBooth, h));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mTapDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    private boolean onTap(float x, float y) {
        if (!isReady()) {
            return false;
        }
        final PointF source = viewToSourceCoord(x, y);
        if (source == null) {
            return false;
        }
        Booth tapped = null;
        // The last drawn booth is on top, so it wins where booths overlap.
        for (int i = mBooths.size() - 1; i >= 0; i--) {
            final Booth booth = mBooths.get(i);
            if (source.x >= booth.x && source.x <= booth.x + booth.width
                    && source.y >= booth.y && source.y <= booth.y + booth.height) {
                tapped = booth;
                break;
            }
        }
        if (tapped != null) {
            if (mFixedBoothId == null) {
                mSelectedBooth = tapped;
            }
            invalidate();
            if (mBoothSelectionListener != null) {
                mBoothSelectionListener.onBoothClick(tapped);
            }
        } else {
            if (mFixedBoothId == null) {
                mSelectedBooth = null;
            }
            invalidate();
            if (mBoothSelectionListener != null) {
                mBoothSelectionListener.onCancelSelection();
            }
        }
        return true;
    }

    private Booth findBooth(String id) {
        if (id == null) {
            return null;
        }
        for (Booth booth : mBooths) {
            if (id.equals(booth.id)) {
                return booth;
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isReady()) {
            return;
        }
        for (Booth booth : mBooths) {
            final PointF topLeft = sourceToViewCoord(booth.x, booth.y);
            final PointF bottomRight = sourceToViewCoord(booth.x + booth.width, booth.y + booth.height);
            if (topLeft == null || bottomRight == null) {
                continue;
            }
            mBoothRect.set(Math.min(topLeft.x, bottomRight.x), Math.min(topLeft.y, bottomRight.y),
                    Math.max(topLeft.x, bottomRight.x), Math.max(topLeft.y, bottomRight.y));
            if (!RectF.intersects(mBoothRect, new RectF(0, 0, getWidth(), getHeight()))) {
                continue;
            }
            final boolean selected = mSelectedBooth != null
                    && (mSelectedBooth == booth || (mSelectedBooth.id != null && mSelectedBooth.id.equals(booth.id)));
            canvas.drawRect(mBoothRect, selected ? mSelectedBoothPaint : mBoothPaint);
            if (selected) {
                canvas.drawRect(mBoothRect, mBorderPaint);
            }
        }
    }
}
