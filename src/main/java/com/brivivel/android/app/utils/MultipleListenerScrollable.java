package com.brivivel.android.app.utils;

import android.view.ViewGroup;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.Scrollable;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a Scrollable, which takes only one callbacks object, so that several listeners can follow
 * its scrolling: each setScrollViewCallbacks call adds one more, and every event goes to all of
 * them in the order they were added.
 */
public class MultipleListenerScrollable implements Scrollable {

    private final Scrollable mScrollable;
    private final List<ObservableScrollViewCallbacks> mCallbacks = new ArrayList<>();

    public MultipleListenerScrollable(Scrollable scrollable) {
        mScrollable = scrollable;
        mScrollable.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                for (ObservableScrollViewCallbacks callbacks : mCallbacks) {
                    callbacks.onScrollChanged(scrollY, firstScroll, dragging);
                }
            }

            @Override
            public void onDownMotionEvent() {
                for (ObservableScrollViewCallbacks callbacks : mCallbacks) {
                    callbacks.onDownMotionEvent();
                }
            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {
                for (ObservableScrollViewCallbacks callbacks : mCallbacks) {
                    callbacks.onUpOrCancelMotionEvent(scrollState);
                }
            }
        });
    }

    /**
     * Adds a listener; the ones added before keep getting events.
     */
    @Override
    public void setScrollViewCallbacks(ObservableScrollViewCallbacks callbacks) {
        if (callbacks != null && !mCallbacks.contains(callbacks)) {
            mCallbacks.add(callbacks);
        }
    }

    public void removeScrollViewCallbacks(ObservableScrollViewCallbacks callbacks) {
        mCallbacks.remove(callbacks);
    }

    @Override
    public void scrollVerticallyTo(int y) {
        mScrollable.scrollVerticallyTo(y);
    }

    @Override
    public int getCurrentScrollY() {
        return mScrollable.getCurrentScrollY();
    }

    @Override
    public void setTouchInterceptionViewGroup(ViewGroup viewGroup) {
        mScrollable.setTouchInterceptionViewGroup(viewGroup);
    }
}
