/*
 * Shows the places of one map feature as a list that can be pulled to refresh. onCreate builds the
 * adapter with an observer that toggles the empty placeholder. onViewCreated wires the views,
 * subscribes to the app config, picks the feature by featureId and fills the adapter with either
 * the plain place list or sorted place groups. A pull to refresh reloads the config, and its
 * boolean results drive the spinner. Tapping a place logs it and opens its detail fragment.
 */
package com.brivivel.android.app.fragments.guide;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.brivivel.android.app.adapters.guide.PlacesAdapter;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.guide.MapFeature;
import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.android.app.widget.decorators.TwoWayDividerDecoration;
import com.brivivel.conf4t1583.R;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class MapListFragment extends BaseAppFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        AppStageInjectable {

    /**
     * The feature to display. MapListFragmentBuilder.injectArguments sets it from the "featureId"
     * argument and throws if that argument is missing.
     */
    String featureId;

    KeenHelper keenHelper;
    BookmarkController bookmarkController;

    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected View noContentView;

    PlacesAdapter mPlacesAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // bookmarkController must already be injected here, because the adapter receives it at
        // construction.
        mPlacesAdapter = new PlacesAdapter(getActivity(), bookmarkController);
        mPlacesAdapter.setOnItemClickListener(item -> onPlaceClick(item));
        mPlacesAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                int itemCount = mPlacesAdapter.getItemCount();
                // Zero items shows the placeholder and one or more hides it. For example, a
                // feature with no places ends in setItems of an empty list, which makes the
                // placeholder visible.
                noContentView.setVisibility(itemCount > 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_map_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.appearance_light_blue,
                R.color.appearance_green, R.color.appearance_yellow, R.color.appearance_red);
        bookmarkController.updateBookmarks();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new TwoWayDividerDecoration(
                getResources().getDrawable(R.drawable.divider_guide_section_header),
                getResources().getDrawable(R.drawable.divider_guide_list),
                1));
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setAdapter(mPlacesAdapter);

        Observable<AppStageConfig> configObservable = getBaseActivity()
                .getHoustonProvider()
                .getApplicationConfig();

        Observable<MapFeature> featureObservable = configObservable.map(config -> {
            // A missing feature throws, and a feature of another class fails the cast. Both end in
            // the error handler of the subscription below, which empties the list.
            MapFeature mapFeature = (MapFeature) config.data.getFeatureById(featureId);
            if (mapFeature != null) {
                return mapFeature;
            } else {
                throw new IllegalStateException("Feature not found");
            }
        });

        // Each feature's places are paired with the feature itself, so the callback can read both
        // the list and its sorting setting.
        addUntilDestroyView(featureObservable
                .map(mapFeature -> Pair.create(mapFeature.places, mapFeature))
                .subscribe(data -> {

                    List<Place> places = data.first;
                    MapFeature mapFeature = data.second;

                    if (places.size() == 0) {
                        mPlacesAdapter.setItems(Collections.emptyList());
                        return;
                    }


                    // A null or empty sorting value, or "manual", keeps the feature's own order.
                    // Any other value groups the places by getPlaceGroup and pairs each group key
                    // with its list. toSortedList then orders the pairs by comparing keys with
                    // GROUPS_SORT_FUNC and emits a single list, and toBlocking makes
                    // setPlacesGroups run inside this callback. For places A, B, C in groups X, Y,
                    // X, this gives (X,[A,C]) and (Y,[B]), ordered by comparing X with Y.
                    if (TextUtils.isEmpty(mapFeature.sorting) ||
                            mapFeature.sorting.equals("manual")) {

                        mPlacesAdapter.setItems(places);
                        return;
                    }

                    // group places and sort the groups when a non-manual sorting is set
                    Observable.from(Utils.emptyIfNull(places))
                            .groupBy(p -> p.getPlaceGroup(getBaseActivity()))
                            .flatMap(group -> group.toList().map(list -> Pair.create(group.getKey(), list)))
                            .toSortedList((left, right) -> MapFeature.GROUPS_SORT_FUNC.call(left.first, right.first))
                            .toBlocking()
                            .forEach(sortedGroups -> mPlacesAdapter.setPlacesGroups(sortedGroups));
                }, throwable -> mPlacesAdapter.setItems(Collections.emptyList())));
    }

    @Override
    public void onRefresh() {
        // Each boolean from the refresh is applied to the spinner on the main thread, where views
        // must be changed. The method reference captures the layout instance that is current when
        // onRefresh runs.
        addUntilDestroyView(getBaseActivity()
                .getHoustonProvider()
                .refresh()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(swipeRefreshLayout::setRefreshing));
    }

    final void onPlaceClick(Place place) {
        // Logs the place with source SRC_FEATURE before switching content to its PlaceFragment.
        keenHelper.reportObjectDetails(place.featureId, place.type, place.id,
                place.featureId, KeenHelper.SRC_FEATURE);
        getBaseActivity().switchContent(PlaceFragment.newInstance(place));
    }

    @Override
    public void injectMembers(AppStageComponent component) {
        // Passes this instance to the component's inject overload for this type. onCreate reads
        // bookmarkController, so this injection has to happen first.
        component.inject(this);
    }
}
