/*
 * Shows a guide dashboard as a list of features taken from the application config that
 * HoustonProvider emits. onViewCreated makes two separate subscriptions to that config: one styles
 * or hides the header, and the other copies the features, sorts them by priority, appends a
 * ticket-buying entry when ticketing allows it, and installs a new adapter. Item clicks come
 * through the view binder into featureClick, which either opens the ticket page or builds the
 * feature's fragment and asks the GuideActivity to switch to it. houstonProvider and keenHelper
 * are filled by Dagger injection, and onViewCreated dereferences houstonProvider directly.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.brivivel.android.app.activities.GuideActivity;
import com.brivivel.android.app.adapters.FeaturesGuideListAdapter;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.base.BaseFragment;
import com.brivivel.android.app.fragments.slidingmenu.LeftMenuFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.config.AppConfigDetails;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.fake.BuyTicketsFeature;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.HeaderView;
import com.brivivel.conf4t1583.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

public class GuideDashboardListFragment extends BaseAppFragment implements AppStageInjectable {

    public static GuideDashboardListFragment newInstance() {
        return new GuideDashboardListFragment();
    }

    HeaderView header;
    ListView listView;

    HoustonProvider houstonProvider;
    KeenHelper keenHelper;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_guide_dashboard_list;
    }

    @Override
    public GuideActivity getBaseActivity() {
        return (GuideActivity) super.getBaseActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        addUntilDestroyView(
                houstonProvider.getApplicationConfig().subscribe(new Action1<AppStageConfig>() {
            @Override
            public void call(AppStageConfig appStageConfig) {
                // Any failure here, including config data that is not an AppConfigDetails, hides
                // the header instead of ending the subscription with an error.
                try {
                    header.setApperence(((AppConfigDetails) appStageConfig.data).appearance);
                    header.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    header.setVisibility(View.GONE);
                }
            }
        }));

        addUntilDestroyView(
                houstonProvider.getApplicationConfig()
                        .map(new Func1<AppStageConfig, ArrayList>() {
                            @Override
                            public ArrayList call(AppStageConfig appStageConfig) {
                                List<Feature> featureList;
                                // A null feature list becomes an empty one, so the dashboard can
                                // still show the ticket entry on its own.
                                if (appStageConfig.data.features != null) {
                                    featureList = new ArrayList<>(appStageConfig.data.features);
                                } else {
                                    featureList = new ArrayList<>();
                                }
                                Collections.sort(featureList, new DataUtils.PriorityComparator());
                                // One extra slot is reserved for the optional ticket entry; with 4
                                // features the capacity is 5.
                                final List<Feature> result = new ArrayList<>(featureList.size() + 1);
                                result.addAll(featureList);

                                final AppConfigDetails data = (AppConfigDetails) appStageConfig.data;

                                // The ticketing flag is read through Utils.nullSafe with false as
                                // the fallback value, and the boolean cast unboxes its result.
                                boolean sellTicketsSettingsEnabled =
                                        (boolean) Utils.nullSafe(new Func0<Object>() {
                                            @Override
                                            public Object call() {
                                                return data.ticketing.settingsSellTickets;
                                            }
                                        }, false);


                                // The ticket entry is added after sorting, so when present it is
                                // always the last row.
                                if (sellTicketsSettingsEnabled) {
                                    result.add(new BuyTicketsFeature(data.ticketing.eventId,
                                            getActivity()));
                                }

                                return (ArrayList) result;
                            }
                        })
                        .subscribe(new Action1<ArrayList>() {
                            @Override
                            public void call(ArrayList featureList) {
                                // Each config emission builds a new adapter instead of updating
                                // the one already on the list.
                                final FeaturesGuideListAdapter adapter =
                                        new FeaturesGuideListAdapter(getBaseActivity());
                                adapter.swap(featureList);
                                listView.setAdapter(adapter);
                            }
                        }));
    }

    // Called by the view binder when a list item is clicked.
    protected void featureClick(int position) {
        final Feature feature =
                (Feature) listView.getAdapter().getItem(position);

        // Ticket entries open the purchase page for their stored event id and skip the fragment
        // path below.
        if (feature instanceof BuyTicketsFeature) {
            Utils.openEventbriteBuyTicketsPage(getActivity(),
                    ((BuyTicketsFeature) feature).mEventbriteEventId);
            return;
        }

        // Any exception while building the feature fragment or changing its arguments is printed
        // and shown as an alert; the "" + prefix turns a null message into the text "null".
        try {
            final BaseFragment featureFragment =
                    LeftMenuFragment.getFeatureFragment(keenHelper, feature, getBaseActivity());
            Bundle args = featureFragment.getArguments();
            // The flag goes into the fragment's existing argument Bundle; a fragment with no
            // arguments gets null from getArguments, which lands in the catch below.
            args.putBoolean(BaseAppFragment.PARAM_IS_LAUNCHED_FROM_GUIDE, true);
            featureFragment.setArguments(args);

            getBaseActivity().switchContent(featureFragment);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.showAlert(getActivity(), "" + e.getLocalizedMessage());
        }
    }

    /**
     * Hands this fragment to the Dagger component, which fills houstonProvider and keenHelper.
     */
    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }

}
