/*
 * Base for query screens. It supplies R.layout.fragment_query, which BaseAppFragment inflates and
 * binds, so listView, swipeRefreshLayout and progressLayout are set before onViewCreated runs. It
 * sets the refresh spinner colours and defines argument keys for subclasses to use.
 */
package com.brivivel.android.app.fragments.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conf4t1583.R;

public abstract class BaseQueryFragment extends BaseAppFragment {

    public static final String PARAM_TYPE = "BaseQueryFragment.PARAM_TYPE";
    public static final String PARAM_ID = "BaseQueryFragment.PARAM_ID";
    public static final String PARAM_ARG = "BaseQueryFragment.PARAM_ARG";
    public static final String PARAM_FEATURE_ID = "BaseQueryFragment.PARAM_FEATURE_ID";
    public static final String PARAM_FEATURE_NAME = "BaseQueryFragment.PARAM_FEATURE_NAME";
    public static final String PARAM_ICON = "BaseQueryFragment.PARAM_ICON";

    public ListView listView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected ProgressLayout progressLayout;

    /**
     * Empty by default; subclasses override it to react to a selected query.
     */
    public void onQuerySelected(KeenHelper keenHelper, String queryName) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Safe to dereference here because the binding in onCreateView has already filled
        // swipeRefreshLayout.
        swipeRefreshLayout.setColorSchemeResources(
                R.color.appearance_light_blue,
                R.color.appearance_green,
                R.color.appearance_yellow,
                R.color.appearance_red);
    }

    @Override
    protected int getLayoutResId() {
        // Returning a real id, not -1, makes BaseAppFragment inflate and bind this layout.
        return R.layout.fragment_query;
    }

}
