/*
 * Shows one page of the dashboard as a grid of up to nine features, starting at an offset stored
 * in the fragment arguments by newInstance. On each config emission it builds the same
 * priority-sorted feature list as the dashboard pager, with a ticket feature appended, and shows
 * the window that begins at the offset. A tap opens the ticket purchase page for the ticket
 * feature; for any other feature it switches the activity to that feature's fragment, marked as
 * launched from the guide.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.brivivel.android.app.adapters.FeaturesGridAdapter;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.base.BaseFragment;
import com.brivivel.android.app.fragments.slidingmenu.LeftMenuFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.config.AppConfigDetails;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.fake.BuyTicketsFeature;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conf4t1583.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GuideDashboardGridFragment extends BaseAppFragment implements AppStageInjectable {

    /**
     * This is the argument key under which newInstance stores the start offset.
     */
    private static final String PARAM_START_FROM = "GuideDashboardGridFragment.PARAM_START_FROM";

    GridView gridView;

    HoustonProvider houstonProvider;

    KeenHelper keenHelper;

    /**
     * The offset indexes into the combined list, so an offset of 9 shows items 9 through 17.
     */
    public static GuideDashboardGridFragment newInstance(final int offset) {
        Bundle args = new Bundle();
        args.putInt(PARAM_START_FROM, offset);
        GuideDashboardGridFragment fragment = new GuideDashboardGridFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_guide_dashboard_grid;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        addUntilDestroyView(houstonProvider.getApplicationConfig().subscribe(configStageConfig -> {
            // The offset is read on every emission; Bundle.getInt returns 0 when the key is
            // absent.
            final int startFrom = getArguments().getInt(PARAM_START_FROM);
            // The features are copied so sorting does not reorder the config's own list.
            List<Feature> allFeatures = new ArrayList<Feature>(configStageConfig.data.features);
            Collections.sort(allFeatures, new DataUtils.PriorityComparator());

            ArrayList<Feature> result = new ArrayList<>(allFeatures.size() + 1);
            result.addAll(allFeatures);

            final AppConfigDetails config = (AppConfigDetails) configStageConfig.data;
            final Boolean isTicketsEnabled =
                    Utils.nullSafe(() -> config.ticketing.settingsSellTickets, false);
            if (isTicketsEnabled) {
                result.add(new BuyTicketsFeature(config.ticketing.eventId, getActivity()));
            }

            // The window ends at the smaller of the list size and offset plus nine, so 12 items at
            // offset 9 give three cells; subList is a view backed by result.
            List<Feature> features = result.subList(startFrom,
                    Math.min(result.size(), startFrom + 9));

            FeaturesGridAdapter adapter = new FeaturesGridAdapter(getBaseActivity());
            adapter.swap(features);
            gridView.setAdapter(adapter);
        }));
    }

    public void onItemClick(int pos) {
        // The clicked feature is taken from the current adapter by position.
        Feature feature = (Feature) gridView.getAdapter().getItem(pos);
        if (feature instanceof BuyTicketsFeature) {
            Utils.openEventbriteBuyTicketsPage(getActivity(), ((BuyTicketsFeature)feature).mEventbriteEventId);
        } else {
            try {
                // The feature's fragment gets the guide flag added to its arguments before the
                // switch. Any exception is printed and shown as an alert, and the concatenation
                // turns a null message into the text null.
                BaseFragment f = LeftMenuFragment.getFeatureFragment(keenHelper, feature, getBaseActivity());
                Bundle args = f.getArguments();
                args.putBoolean(BaseAppFragment.PARAM_IS_LAUNCHED_FROM_GUIDE, true);
                f.setArguments(args);
                getBaseActivity().switchContent(f);
            } catch (Exception e) {
                e.printStackTrace();
                Utils.showAlert(getActivity(), "" + e.getLocalizedMessage());
            }
        }
    }

    @Override
    public void injectMembers(AppStageComponent component) {
        // The component fills houstonProvider and keenHelper.
        component.inject(this);
    }
}
