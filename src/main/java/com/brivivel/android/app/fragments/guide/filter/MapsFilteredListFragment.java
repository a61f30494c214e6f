/*
 * Shows the places of one map feature as a filterable list by filling in the hooks of
 * BaseFilteredListFragment. The feature is looked up by featureId in the application config, its
 * places are emitted one by one, and each place is tested against the PlacesFilterData before the
 * kept list goes to PlacesAdapter. The filter is enabled only when the places span more than one
 * known group, and getUniqueGroups supplies both that count and the group list handed to the
 * filter fragment. The adapter is built in onCreate and attached to the RecyclerView in
 * onViewCreated, and tapping a place reports it through KeenHelper and opens its PlaceFragment.
 */
package com.brivivel.android.app.fragments.guide.filter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brivivel.android.app.adapters.guide.PlacesAdapter;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.guide.MapFiltersFragment;
import com.brivivel.android.app.fragments.guide.MapFiltersFragmentBuilder;
import com.brivivel.android.app.fragments.guide.PlaceFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.features.guide.MapFeature;
import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.android.app.widget.decorators.TwoWayDividerDecoration;
import com.brivivel.conf4t1583.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import rx.Observable;

import timber.log.Timber;

public class MapsFilteredListFragment extends BaseFilteredListFragment<MapFiltersFragment.PlacesFilterData, Place, MapFeature>
        implements AppStageInjectable {

    @Inject
    KeenHelper keenHelper;
    @Inject
    ReactiveDataFacade reactiveDataFacade;
    @Inject
    BookmarkController bookmarkController;

    @Override
    protected MapFiltersFragment.PlacesFilterData getCurrentFilter() {
        // Returns the single PlacesFilterData instance created with the fragment, so state set on
        // it carries across calls.
        return getPlacesFilterData();
    }

    @Override
    public boolean filterItem(Place item, MapFiltersFragment.PlacesFilterData filterData) {
        // The place is kept only when PlacesFilterData.check accepts it.
        return filterData.check(item);
    }

    /**
     * Id of the feature to display; getMetadataObservable looks it up in the application config,
     * so it must be set before metadata is requested.
     */
    String featureId;
    MapFiltersFragment.PlacesFilterData placesFilterData = new MapFiltersFragment.PlacesFilterData();
    protected MapFiltersFragment.PlacesFilterData getPlacesFilterData() {
        return placesFilterData;
    }

    private PlacesAdapter mPlacesAdapter;

    @Override
    protected Observable<MapFeature> getMetadataObservable() {
        return getBaseActivity().getHoustonProvider().getApplicationConfig()
                .map(appConfig -> {
                    // The cast assumes the feature stored under featureId is a MapFeature; a
                    // feature of another type throws ClassCastException inside the map.
                    MapFeature featureById = (MapFeature) appConfig.data.getFeatureById(featureId);
                    if (featureById == null) {
                        // Throwing inside map turns a missing feature into an error notification
                        // on the returned Observable rather than an emitted null.
                        throw new IllegalStateException("Feature not found");
                    }
                    return featureById;
                });
    }

    @Override
    protected boolean shouldEnableFilter(List<Place> itemList, MapFeature feature) {
        return getUniqueGroups(itemList, feature).size() > 1;
    }

    @Override
    protected Observable<Place> getItemsObservable(MapFeature metadata) {
        // Emits each place as a separate item; an empty places list completes without emitting
        // anything.
        return Observable
                .from(metadata.places);
    }

    @Override
    protected void setItemsToAdapter(List itemsList) {
        // Replaces the adapter's contents and relies on mPlacesAdapter having already been built
        // in onCreate.
        mPlacesAdapter.setItems(itemsList);
    }

    @Override
    protected BaseFilterFragment getFilterFragment(List<Place> places, MapFeature metadata) {
        // The filter fragment gets the distinct groups, a copy of the places list so later changes
        // to the caller's list don't reach it, and the filter value currently held in
        // filterSubject.
        return new MapFiltersFragmentBuilder(
                getUniqueGroups(places, metadata),
                new ArrayList<>(places),
                filterSubject.getValue()
        )
                .build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPlacesAdapter = new PlacesAdapter(getActivity(), bookmarkController);
        mPlacesAdapter.setOnItemClickListener(o -> {
            onPlaceClick(o);
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bookmark state is refreshed on each view creation, before the adapter is attached to the
        // list.
        bookmarkController.updateBookmarks();

        mRecyclerView.addItemDecoration(new TwoWayDividerDecoration(
                getResources().getDrawable(R.drawable.divider_guide_section_header),
                getResources().getDrawable(R.drawable.divider_guide_list),
                false,
                1
        ));
        mRecyclerView.setAdapter(mPlacesAdapter);
    }

    final void onPlaceClick(Place place) {
        // The place's featureId fills both the first and fourth arguments, and the source is
        // marked as SRC_FEATURE.
        keenHelper.reportObjectDetails(
                place.featureId,
                place.type,
                place.id,
                place.featureId,
                KeenHelper.SRC_FEATURE);

        getBaseActivity().switchContent(PlaceFragment.newInstance(place));
    }

    /**
     * Returns the sorted distinct groups used by the given places, counting only ids known to the
     * feature; shouldEnableFilter uses its size and getFilterFragment its contents.
     */
    private ArrayList<Group> getUniqueGroups(List<Place> places, MapFeature metadata) {
        Map<String, Group> groupsMap = new HashMap<>(metadata.groups.size());
        for (Group group: metadata.groups) {
            groupsMap.put(group.id, group);
        }
        // Adds the uncategorized group so places whose group id equals Group.ID_UNCATEGORIZED
        // count as known even when metadata.groups does not list it.
        groupsMap.put(Group.ID_UNCATEGORIZED, Group.uncategorized(getBaseActivity()));

        ArrayList<Group> uniqueGroups = new ArrayList<>();
        Set<String> groupIds = new HashSet<>();
        for (Place place : places) {
            String id = place.getGroupId();
            // Skips empty ids, ids already seen and ids absent from the map; places with ids "a",
            // "a", "" and "z", where only "a" is in metadata.groups, yield one group.
            if (!TextUtils.isEmpty(id)
                    && !groupIds.contains(id)
                    && groupsMap.containsKey(id)) {
                groupIds.add(id);
                // The stored group comes from the place itself, not from groupsMap; the map only
                // decides which ids qualify.
                uniqueGroups.add(place.getPlaceGroup(getBaseActivity()));
            }
        }

        Timber.d("Groups -> %s", uniqueGroups);
        // Sorting with GROUPS_SORT_FUNC makes the result order independent of the order of the
        // places.
        Collections.sort(uniqueGroups, MapFeature.GROUPS_SORT_FUNC::call);

        return uniqueGroups;
    }

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        // The injected fields keep their null defaults until this call runs.
        appStageComponent.inject(this);
    }
}
