package com.brivivel.android.app.widget;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Holds a ViewPager narrower than itself so that the neighbouring pages peek in at both sides.
 * Children are not clipped, touches anywhere in the container drive the pager, and the container
 * redraws while the pages move so the peeking pages follow.
 */
public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {

    private ViewPager mPager;
    private boolean mNeedsRedraw;
    private final Point mCenter = new Point();
    private final Point mInitialTouch = new Point();

    public PagerContainer(Context context) {
        this(context, null);
    }

    public PagerContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipChildren(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ViewPager) {
                mPager = (ViewPager) getChildAt(i);
                mPager.setClipChildren(false);
                mPager.addOnPageChangeListener(this);
                break;
            }
        }
    }

    public ViewPager getViewPager() {
        return mPager;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mCenter.set(w / 2, h / 2);
    }

    /**
     * Touches are moved by the distance between where they started and the pager's centre, so a
     * swipe on a peeking page moves the pager as if it had started on the current page.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mPager == null) {
            return super.onTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mInitialTouch.set((int) ev.getX(), (int) ev.getY());
        }
        ev.offsetLocation(mCenter.x - mInitialTouch.x, mCenter.y - mInitialTouch.y);
        return mPager.dispatchTouchEvent(ev);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mNeedsRedraw) {
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mNeedsRedraw = state != ViewPager.SCROLL_STATE_IDLE;
    }
}
