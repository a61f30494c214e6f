/*
 * Shows a feature's interactive maps as tabbed pages and acts as the host that map pages query for
 * items by id. The pager adapter is created in onCreate and attached in onViewCreated, and it
 * holds no pages until the application config arrives. On each config the fragment rebuilds an
 * id-to-item map from speakers, sponsors, bookmarkable sessions and exhibitors, then finds its own
 * feature and either shows the error state or sorts and pages its maps. getItemsById answers from
 * that map, so it finds items only after a config has been handled.
 */
package com.brivivel.android.app.fragments.guide;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.guide.list.SponsorsFeature;
import com.brivivel.android.app.model.features.guide.page.InteractiveMapFeature;
import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.model.features.items.InteractiveMap;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conf4t1583.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class InteractiveMapFeatureFragment extends BaseAppFragment
    implements InteractiveMapFragment.InteractiveMapHost {

    String featureId;
    String featureName;

    ViewPager viewPager;
    ProgressLayout progressLayout;
    TabLayout tabLayout;

    private MapsPagerAdapter mPagerAdapter;
    /**
     * Keyed by item id; LinkedHashMap keeps the order in which fillItemsMap inserted items, and
     * getItemsById returns multi-id results in that order.
     */
    private Map<String, Parcelable> itemsMap = new LinkedHashMap<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.pager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupTitle receives this fragment, whose getTitle returns featureName.
        getBaseActivity().setupTitle(this);
        mPagerAdapter = new MapsPagerAdapter(getChildFragmentManager(),
                getString(R.string.no_name));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager.setAdapter(mPagerAdapter);
        // setupWithViewPager builds tabs from the adapter's current pages, and there are none
        // until the config arrives.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setBackgroundColor(getBaseActivity().getAppColor());

        addUntilDestroyView(
                getBaseActivity().getHoustonProvider().getApplicationConfig().subscribe(new Action1<AppStageConfig>() {
            @Override
            public void call(AppStageConfig appConfig) {
                fillItemsMap(appConfig);

                final Feature feature = appConfig.data.getFeatureById(featureId);

                final InteractiveMapFeature interactiveMapFeature = (InteractiveMapFeature) feature;

                // A null or empty map list switches the progress layout to its error state and
                // leaves the pager empty.
                if (interactiveMapFeature.maps == null || interactiveMapFeature.maps.isEmpty()) {
                    progressLayout.switchState(ProgressLayout.State.ERROR);
                } else {
                    // Sorts the feature's own list in place, so the list inside the config object
                    // is reordered too.
                    Collections.sort(interactiveMapFeature.maps, new DataUtils.PriorityComparator());
                    mPagerAdapter.setMaps(interactiveMapFeature.maps);
                    // Linking again after setMaps rebuilds the tabs from the adapter, which now
                    // holds pages.
                    tabLayout.setupWithViewPager(viewPager);
                }
            }
        }));
    }

    private void fillItemsMap(AppStageConfig appConfig) {
        // Cleared first so items from an earlier config emission do not linger. When two features
        // share an id, the later item replaces the earlier one but keeps the first insertion
        // position.
        itemsMap.clear();
        for (Feature feature : appConfig.data.features) {
            if (feature instanceof SpeakersFeature) {
                for (Speaker item : ((SpeakersFeature) feature).getItems()) {
                    itemsMap.put(item.id, item);
                }
            } else if (feature instanceof SponsorsFeature) {
                for (Sponsor item : ((SponsorsFeature) feature).getItems()) {
                    itemsMap.put(item.id, item);
                }
            } else if (feature instanceof ScheduleFeature) {
                for (Session item : ((ScheduleFeature) feature).getBookmarkableItems()) {
                    itemsMap.put(item.id, item);
                }
            }  else if (feature instanceof ExhibitorsFeature) {
                for (Exhibitor item : ((ExhibitorsFeature) feature).getItems()) {
                    itemsMap.put(item.id, item);
                }
            }
        }
    }

    /**
     * Each page is a new InteractiveMapFragment built from one InteractiveMap;
     * FragmentStatePagerAdapter may destroy off-screen page fragments and keep only their saved
     * state.
     */
    private static class MapsPagerAdapter extends FragmentStatePagerAdapter {

        private final String pageTitleFallback;
        private List<InteractiveMap> maps;

        public MapsPagerAdapter(FragmentManager fm, String pageTitleFallback) {
            super(fm);
            this.pageTitleFallback = pageTitleFallback;
        }

        public void setMaps(List<InteractiveMap> maps) {
            // Keeps the given list itself, not a copy, and notifies the pager so it recounts its
            // pages.
            this.maps = maps;
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            final InteractiveMap map = maps.get(position);
            return InteractiveMapFragmentBuilder.newInteractiveMapFragment(map);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String result = maps.get(position).title;
            // A null or empty title falls back to the no_name string read in onCreate.
            if (TextUtils.isEmpty(result)) {
                result = pageTitleFallback;
            }
            return result;
        }

        @Override
        public int getCount() {
            // Before setMaps runs, maps is null and the pager shows zero pages.
            return maps == null ? 0 : maps.size();
        }
    }

    @Override
    public String getTitle(Context context) {
        return featureName;
    }

    @Override
    public List<Parcelable> getItemsById(List<String> ids) {
        final List<Parcelable> result;
        // Zero ids give an immutable empty list, and one id gives a one-element list holding its
        // item, or null when the id is unknown. Several ids give items in itemsMap's insertion
        // order, dropping unknown and repeated ids: for ids [b, a, x], with itemsMap holding a
        // then b, the result is [a's item, b's item].
        if (ids.size() == 0) {
            result = Collections.emptyList();
        } else if (ids.size() == 1) {
            result = Collections.singletonList(itemsMap.get(ids.get(0)));
        } else {
            result = new ArrayList<>(ids.size());
            final HashSet<String> stringHashSet = new HashSet<>(ids);
            for (Map.Entry<String, Parcelable> entry : itemsMap.entrySet()) {
                if (stringHashSet.contains(entry.getKey())) {
                    result.add(entry.getValue());
                }
            }
        }
        return result;
    }
}
