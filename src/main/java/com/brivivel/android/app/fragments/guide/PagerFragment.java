/*
 * Shows a feature's items as tabbed pages. Once the view exists, it creates the pager adapter and
 * tabs, then subscribes to the application config until the view is destroyed. The matching
 * feature's items are sorted by priority and handed to the adapter, and the current page is told
 * it was selected. The feature id, the name and the search flag are fields that
 * PagerFragmentBuilder.injectArguments fills from the argument bundle.
 */
package com.brivivel.android.app.fragments.guide;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brivivel.android.app.adapters.pager.PagerAdapter;
import com.brivivel.android.app.fragments.TimeLineFragment;
import com.brivivel.android.app.fragments.base.SearchableFragment;
import com.brivivel.android.app.model.features.HasPriority;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.base.PagenableFeature;
import com.brivivel.android.app.model.features.items.PagenableItem;
import com.brivivel.android.app.ui.Source;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conf4t1583.R;

import java.util.Collections;

public class PagerFragment<Z extends PagenableItem & HasPriority,
        T extends PagenableFeature<Z>> extends SearchableFragment {

    ViewPager mViewPager;
    ProgressLayout mProgressLayout;
    TabLayout mTabLayout;
    String featureId;
    String featureName;
    private PagerAdapter<Z> mPagerAdapter;
    /**
     * Defaults to true and keeps that value when the arguments have no search flag.
     */
    boolean searchEnabled = true;

    public static <Z extends PagenableItem, T extends PagenableFeature<Z>>
    PagerFragment<Z, T> newInstance(Feature feature) {
        return newInstance(feature, false);
    }

    public static <Z extends PagenableItem, T extends PagenableFeature<Z>>
    PagerFragment<Z, T> newInstance(Feature feature, boolean disableSearch) {
        return new PagerFragmentBuilder(feature.id, feature.name)
                .searchEnabled(!disableSearch)
                .build();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.pager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getBaseActivity().setupTitle(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Uses the child fragment manager so that the page fragments belong to this fragment.
        mPagerAdapter = new PagerAdapter<>(getActivity(), getChildFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setBackgroundColor(getBaseActivity().getAppColor());

        loadConfig();
    }

    @Override
    protected boolean isSearchEnabled() {
        return searchEnabled;
    }

    @SuppressWarnings("unchecked")
    protected void loadConfig() {
        addUntilDestroyView(
                getBaseActivity().getHoustonProvider().getApplicationConfig().subscribe(houstonAppInfo -> {
                    // This unchecked cast assumes the feature with this id is of type T. If no
                    // feature has this id, the timeline replaces this screen.
                    T feature = (T)houstonAppInfo.data.getFeatureById(featureId);
                    if (feature == null) {
                        getBaseActivity().switchContent(new TimeLineFragment(), Source.FRAGMENT, true);
                    } else {
                        // A feature with no items shows the error state and hides search, since
                        // there is nothing to filter.
                        if (feature.getItems() == null || feature.getItems().isEmpty()) {
                            mProgressLayout.switchState(ProgressLayout.State.ERROR);
                            setSearchVisible(false);
                        } else {
                            setSearchVisible(true);

                            // Sorting reorders the feature's own item list in place before the
                            // adapter sees it, so the tabs follow priority order.
                            Collections.sort(feature.getItems(), new DataUtils.PriorityComparator());
                            mPagerAdapter.setPagenableFeature(feature);
                            // The tabs are set up again because the adapter now holds the
                            // feature's pages; the setup in onViewCreated ran before the adapter
                            // had a feature.
                            mTabLayout.setupWithViewPager(mViewPager);
                            // Only the page currently shown reports its selection, passing the
                            // feature id as the title.
                            mPagerAdapter.getItem(mViewPager.getCurrentItem())
                                    .onQuerySelected(getBaseActivity().getKeenHelper(), featureId);
                        }
                    }
                })
        );
    }

    @Override
    public String getTitle(Context context) {
        return featureName;
    }
}
