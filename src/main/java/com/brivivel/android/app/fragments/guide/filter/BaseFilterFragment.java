/*
 * Base for filter screens that edit a FilterData and return it to the calling activity. It
 * inflates a common layout and places the subclass's content layout inside its content frame.
 * Apply puts the filter data in the result intent under RESULT_FILTER and finishes the activity.
 * Reset clears the data and rebuilds the views. The apply button reads "show all" for an empty
 * filter and otherwise shows the result count.
 */
package com.brivivel.android.app.fragments.guide.filter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.conf4t1583.R;

public abstract class BaseFilterFragment<T extends FilterData> extends BaseAppFragment {

    /**
     * The extra key under which applyFilter returns the filter data.
     */
    public static final String RESULT_FILTER = "filter";

    @Bind(R.id.apply_button) Button applyButton;

    /**
     * resetFilter clears the returned object and then re-reads it, so this must return the same
     * object each time for a reset to take effect.
     */
    protected abstract T getFilterData();

    // Layout inflated into the content frame of the base filter layout
    protected abstract int getContentLayoutResId();

    protected abstract void setupViews();

    /**
     * Consulted only when the filter is not empty.
     */
    protected abstract int getResultCount();

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_base, container, false);

        FrameLayout contentFrame = (FrameLayout) view.findViewById(R.id.content_frame);
        // The subclass content is inflated into the frame before binding, so ButterKnife can find
        // views in both layouts.
        inflater.inflate(getContentLayoutResId(), contentFrame, true);

        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are set up first so the button label reflects the state they were initialised
        // with.
        setupViews();
        updateApplyButton();
    }

    @OnClick(R.id.apply_button)
    protected void applyFilter() {
        Intent intent = new Intent();
        intent.putExtra(RESULT_FILTER, getFilterData());
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.filter);
    }

    @OnClick(R.id.reset_button)
    protected void resetFilter() {
        // The data is cleared before setupViews runs again, so the views redraw in their empty
        // state and the button switches to "show all".
        getFilterData().clear();
        setupViews();
        updateApplyButton();
    }

    protected void updateApplyButton() {
        if (getFilterData().isEmpty()) {
            applyButton.setText(R.string.show_all);
        } else {
            // A count of 12 is formatted into the show_d_results string; the count is computed
            // again on every call.
            applyButton.setText(getString(R.string.show_d_results, getResultCount()));
        }
    }
}
