package com.brivivel.android.app.fragments.guide.filter;

import android.os.Parcelable;

/**
 * The state of a filter screen. It travels between the list and its filter screen as a Parcelable
 * (in the filter screen's arguments and back in the result Intent).
 */
public interface FilterData extends Parcelable {

    /**
     * Drops every selection, so that the filter lets everything through.
     */
    void clear();

    /**
     * True when nothing is selected, that is when the filter lets everything through.
     */
    boolean isEmpty();
}
