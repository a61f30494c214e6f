/*
 * Drives the in-app search screen: each query emitted by the inherited searchObs stream is run
 * through a SearchEngine, and the resulting MergeAdapter is put on the list, with a text view
 * shown when the list is empty. A second subscription on the same stream reports settled,
 * non-empty queries through KeenHelper. Tapping a result opens its detail fragment through
 * handleObjectClick, and closing the search either returns to the GuideActivity start screen or
 * finishes the activity. The @Inject fields must be filled by injectMembers before onViewCreated,
 * since the engine and click handler read them there.
 */
package com.brivivel.android.app.fragments.slidingmenu;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.brivivel.android.app.activities.GuideActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.GuideItem;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.base.SearchableFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.SearchEngine;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.android.app.widget.controller.SessionReminderController;
import com.brivivel.conf4t1583.R;
import com.commonsware.cwac.merge.MergeAdapter;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class SearchFragment extends SearchableFragment
                            implements AppStageInjectable {

    @Inject
    ReactiveDataFacade reactiveDataFacade;

    @Inject
    BookmarkController bookmarkController;

    @Inject
    SessionReminderController sessionReminderController;

    @Inject
    KeenHelper keenHelper;

    @Bind(R.id.list)
    ListView listView;

    @Bind(R.id.empty_text)
    TextView emptyTextView;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_search;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // take(1) reacts only to the first close event, so the activity is finished or sent back
        // to its start screen at most once per view.
        addUntilDestroyView(mSearchClosedObservable.take(1).subscribe(
                aVoid -> {
                    if (getBaseActivity() instanceof GuideActivity) {
                        ((GuideActivity) getBaseActivity()).onStartFragmentClick();
                    } else {
                        getBaseActivity().finish(); // finish activity
                    }
                }
        ));

        // Once set, the list shows emptyTextView on its own whenever the adapter has no rows or is
        // null.
        listView.setEmptyView(emptyTextView);

        // A new engine is built each time the view is created, using the injected facade and
        // controllers, so they must already be set.
        final SearchEngine engine = new SearchEngine(getBaseActivity(),
                reactiveDataFacade,
                bookmarkController,
                sessionReminderController);

        engine.setOnSearchableObjectClickListener(
                (tag, item1) -> SearchFragment.handleObjectClick(tag, item1, keenHelper, getBaseActivity()));

        addUntilDestroyView(
                searchObs.doOnNext((query -> {
                    if (query == null) {
                        emptyTextView.setText("");
                    } else {
                        emptyTextView.setText(getString(R.string.no_results_found_for_s, query));
                    }
                })).switchMap((query) -> {
                    // switchMap drops the results of an earlier query once a new one arrives, so
                    // typing "ab" then "abc" only shows the adapter for "abc"; a null or empty
                    // query emits null, which clears the list.
                    return TextUtils.isEmpty(query)
                            ? Observable.just((Object) null)
                            : engine.search(query.toLowerCase());

                }).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(adapter -> listView.setAdapter((MergeAdapter) adapter),
                                throwable -> Utils.userError(getActivity(), throwable, getString(R.string.error), "Fail")));

        // keen report listener
        addUntilDestroyView(searchObs
                .debounce(2, TimeUnit.SECONDS)
                .filter(query -> !TextUtils.isEmpty(query))
                .distinctUntilChanged()
                .subscribe(
                        query -> {
                            Timber.d("app search report for \"%s\"", query);
                            keenHelper.reportAppSearch(query);
                        },
                        throwable -> Timber.e(throwable, "some error during listening for app search")
                ));
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Expanding the search item here opens the search field as soon as the menu is prepared,
        // instead of waiting for a tap.
        MenuItemCompat.expandActionView(menu.findItem(R.id.action_search));
    }

    /**
     * When no detail fragment exists for the item, nothing happens and nothing is reported;
     * GuideItem and Place clicks are reported with the search source, and any other item type
     * opens its fragment without a report.
     */
    private static void handleObjectClick(String feature, Object item, KeenHelper keenHelper,
                                          final BaseAppActivity activity) {
        final BaseAppFragment fragment = Utils.getItemDetailsFragment(feature, item);
        // control nulls
        if (fragment != null) {
            if (item instanceof GuideItem) {
                GuideItem gItem = (GuideItem) item;
                keenHelper.reportObjectDetails(gItem.getFeatureId(), gItem.getType(), gItem.getId(), null, KeenHelper.SRC_SEARCH);
            } else if (item instanceof Place) {
                Place place = (Place) item;
                keenHelper.reportObjectDetails(place.featureId, place.type, place.id, null, KeenHelper.SRC_SEARCH);
            }
            activity.switchContent(fragment);
        }
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.search);
    }

    @Override
    public void injectMembers(AppStageComponent component) {
        // Hands this fragment to the stage component, which fills the @Inject fields above.
        component.inject(this);
    }
}
