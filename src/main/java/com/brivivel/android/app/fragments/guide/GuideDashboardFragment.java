/*
 * Shows a header and a swipeable pager of dashboard pages, both driven by the application config
 * stream from houstonProvider. Two separate subscriptions are made in onViewCreated, one for the
 * header appearance and one for the page list, and addUntilDestroyView ties both to the view's
 * lifetime. The page list is the config's features sorted by priority, with a ticket-buying
 * feature appended when ticketing is enabled. houstonProvider must already be injected through
 * injectMembers before onViewCreated runs.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brivivel.android.app.activities.GuideActivity;
import com.brivivel.android.app.adapters.pager.PagerDashboardAdapter;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.config.AppConfigDetails;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.fake.BuyTicketsFeature;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.HeaderView;
import com.brivivel.conf4t1583.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GuideDashboardFragment extends BaseAppFragment implements AppStageInjectable {

    ViewPager viewPager;
    HeaderView headerView;
    CirclePageIndicator pagerIndicator;

    HoustonProvider houstonProvider;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_guide_dashboard;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);



        addUntilDestroyView(houstonProvider.getApplicationConfig().subscribe(configStageConfig -> {
            try {
                // Any exception while casting the config data or applying its appearance switches
                // the header to its placeholder; the header is made visible only on success.
                headerView.setApperence(((AppConfigDetails) configStageConfig.data).appearance);
                headerView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                headerView.showPlaceholder();
            }
        }));

        addUntilDestroyView(houstonProvider.getApplicationConfig()
                .map(configStageConfig -> {
                    List<Feature> features;
                    // The features are copied so sorting does not reorder the config's own list,
                    // and a null list is treated as empty.
                    if (configStageConfig.data.features != null) {
                        features = new ArrayList<>(configStageConfig.data.features);
                    } else {
                        features = new ArrayList<>();
                    }
                    Collections.sort(features, new DataUtils.PriorityComparator());

                    // The extra slot in the capacity is for the optional ticket feature.
                    ArrayList<Feature> result = new ArrayList<>(features.size() + 1);
                    result.addAll(features);

                    final AppConfigDetails config = (AppConfigDetails) configStageConfig.data;
                    //noinspection ConstantConditions
                    Boolean isTicketsEnabled = Utils.nullSafe(() -> config.ticketing.settingsSellTickets, false);
                    // The ticket feature always goes after the sorted features, so three features
                    // with ticketing enabled give four pages.
                    if (isTicketsEnabled) {
                        result.add(new BuyTicketsFeature(config.ticketing.eventId, getActivity()));
                    }

                    return result;
                }).subscribe(features -> {
                    PagerDashboardAdapter pagerAdapter = new PagerDashboardAdapter(
                            getChildFragmentManager(), features);
                    // Each config emission replaces the adapter with a new one built on the child
                    // fragment manager.
                    viewPager.setAdapter(pagerAdapter);

                    // Only a single page hides the indicator; any other count, zero included,
                    // takes the else branch and shows it.
                    if (viewPager.getAdapter().getCount() == 1) {
                        pagerIndicator.setVisibility(View.GONE);
                    } else {
                        pagerIndicator.setVisibility(View.VISIBLE);
                        pagerIndicator.setViewPager(viewPager);
                        final float density = getResources().getDisplayMetrics().density;
                        pagerIndicator.setBackgroundColor(0);
                        // The radius is 3 dp converted to pixels, so a density of 2.0 gives 6 px.
                        pagerIndicator.setRadius(3 * density);
                        pagerIndicator.setFillColor(0xff8c8c8c);
                        pagerIndicator.setPageColor(0xffcccccc);
                        pagerIndicator.setStrokeWidth(0);
                    }
                }));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The home button is disabled on every start.
        getBaseActivity().getSupportActionBar().setHomeButtonEnabled(false);
    }

    @Override
    public GuideActivity getBaseActivity() {
        // The cast throws ClassCastException if the fragment is hosted by an activity other than
        // GuideActivity.
        return (GuideActivity) super.getBaseActivity();
    }

    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }
}
