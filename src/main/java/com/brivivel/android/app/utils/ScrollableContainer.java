package com.brivivel.android.app.utils;

import com.github.ksoichiro.android.observablescrollview.Scrollable;

import rx.Observable;

/**
 * A page that holds a scrolling list and tells which way the user scrolls it.
 */
public interface ScrollableContainer {

    Observable<Direction> getScrollObservable();

    Scrollable getScrollable();

    enum Direction {
        UP,
        DOWN
    }
}
