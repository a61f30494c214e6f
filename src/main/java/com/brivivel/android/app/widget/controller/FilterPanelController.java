/*
 * Controls a filter results panel: binds its views with ButterKnife, tints the root view, shows a
 * formatted result count, and on clear hides the panel and runs the caller's callback.
 */
package com.brivivel.android.app.widget.controller;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conf4t1583.R;

public class FilterPanelController {

    View mPanelLayout;

    TextView mResultsCountTextView;

    private Runnable mOnClearListener;
    private BaseAppActivity mBaseAppActivity;

    public FilterPanelController(final BaseAppActivity activity, View v, Runnable clearListener) {
        mOnClearListener = clearListener;
        mBaseAppActivity = activity;
        ButterKnife.bind(this, v);
        // The background is a darker shade of the activity's app colour.
        v.setBackgroundColor(Utils.darkerColor(activity.getAppColor()));
    }

    public void clear() {
        mPanelLayout.setVisibility(View.GONE);
        // The panel is hidden before the callback runs; a null clearListener from the constructor
        // fails here.
        mOnClearListener.run();
    }

    public void setFilteredResultCount(int count) {
        // The count is put into the d_results format string.
        mResultsCountTextView.setText(mBaseAppActivity.getString(R.string.d_results, count));
    }
}
