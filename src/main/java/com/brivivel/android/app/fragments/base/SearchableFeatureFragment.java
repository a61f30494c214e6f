/*
 * Filters a feature's items by the current search query and passes each result list to the
 * subclass, and separately reports settled, non-empty queries for analytics. Both streams
 * subscribe to searchObs and are registered with addUntilDestroyView, so they last only as long as
 * the view.
 */
package com.brivivel.android.app.fragments.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.HasItems;
import com.brivivel.android.app.model.features.HasPriority;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.items.SearchableItem;
import com.brivivel.android.app.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

import timber.log.Timber;

public abstract class SearchableFeatureFragment<Z extends SearchableItem & HasPriority, T extends Feature & HasItems<Z>
        > extends AbstractFeatureFragment<T> {

    /**
     * Called once for each distinct query with the matching items; it never receives a null list,
     * because the subscriber replaces null with an empty one.
     */
    public abstract void bindList(List<Z> feature, T showInfo);

    @Override
    protected void bindFeature(T feature, AppStageConfig appStageConfig) {
        addUntilDestroyView(searchObs
            .distinctUntilChanged()
            .flatMap(s -> {
                Timber.d("search query = %s", s);
                // A null item list gives an empty list, and an empty or null query gives all items
                // unfiltered. Any other query keeps only the items for which Utils.match returns
                // true, collected into one list per query.
                return feature.getItems() == null
                        ? Observable.just(Collections.<Z>emptyList())
                        : TextUtils.isEmpty(s)
                            ? Observable.just(feature.getItems())
                            : Observable
                                .from(feature.getItems())
                                .filter(item -> Utils.match(s, item))
                                .toList();

            })
            .subscribe(list -> bindList(list == null ? new ArrayList<>() : list, feature)
                    , e -> Timber.e(e, "ERROR")
            )
        );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final KeenHelper keenHelper = getBaseActivity().getKeenHelper();

        // Waits until the query has stayed unchanged for two seconds and drops empty queries. It
        // then skips a repeat of the last reported query, so typing "ab", clearing it and typing
        // "ab" again reports only once.
        addUntilDestroyView(
                searchObs
                .debounce(2, TimeUnit.SECONDS)
                .filter(s -> !TextUtils.isEmpty(s))
                .distinctUntilChanged()
                .subscribe((s) -> {
                    Timber.d("feature search report for \"%s\"", s);
                    keenHelper.reportFeatureSearch(s, featureId);
                }, e -> Timber.e(e, "some error during listening for feature search"))
        );
    }
}
