/*
 * Shows events as grouped cards under a header and keeps the list in step with both the event data
 * and the search text. onCreate starts a refresh of the event tuples and builds one observable
 * that pairs each new tuple list with the latest query. Each time the view is created,
 * onViewCreated subscribes to that observable. On every emission it drops hidden cards, filters by
 * the query, groups the rest with DataUtils.sortEvents and rebuilds the adapter. A separate
 * subscription styles the header from the application config, and pull-to-refresh reruns the
 * update. Subscriptions are tied to fragment or view lifetime through addUntilDestroy and
 * addUntilDestroyView. reactiveDataFacade must be injected before onCreate runs.
 */
package com.brivivel.android.app.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.adapters.EventCardAdapter;
import com.brivivel.android.app.dagger.annotations.AppId;
import com.brivivel.android.app.dagger.annotations.ForApplication;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.SearchableFragment;
import com.brivivel.android.app.model.config.AppConfigDetails;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.events.EventCard;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.utils.rx.SocialManagerUtils;
import com.brivivel.android.app.widget.HeaderView;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conf4t1583.R;
import com.commonsware.cwac.merge.MergeAdapter;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class EventsListFragment extends SearchableFragment implements AppStageInjectable {
    ObservableListView listView;
    SwipeRefreshLayout swipeRefreshLayout;
    ProgressLayout progressLayout;
    TextView emptyTextView;

    /**
     * appId and globalPrefs are read only in the item click handler, when a checked-in event is
     * opened.
     */
    @AppId String appId;
    HoustonProvider houstonProvider;
    ReactiveDataFacade reactiveDataFacade;
    @ForApplication
    SharedPreferences globalPrefs;

    /**
     * Built once in onCreate and subscribed again on every onViewCreated, so a recreated view
     * reuses the same pipeline.
     */
    private rx.Observable<android.util.Pair<List<ReactiveDataFacade.EventCardTuple>, String>>
            mPairObservable;

    public static EventsListFragment newInstance() {
        return new EventsListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SocialManagerUtils.initializeSocialManager(this);

        // Starts fetching the event tuples and discards the output with a no-op subscriber. The
        // list itself is read from getEventTuplesListUpdates below.
        addUntilDestroy(reactiveDataFacade.updateEventTuplesList()
                .subscribe(RxUtils.nop()));

        // combineLatest emits only after both sources have emitted once, then again whenever
        // either changes. So a new query reruns the filtering on the last list without refetching.
        // Results are moved to the main thread because the subscriber touches views.
        mPairObservable = rx.Observable.combineLatest(
                reactiveDataFacade.getEventTuplesListUpdates(),
                searchObs,
                (list, search) -> Pair.create(list, search)
        ).observeOn(AndroidSchedulers.mainThread());

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_events;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The spinner stays until the first combined emission switches to content, empty or error.
        progressLayout.switchState(ProgressLayout.State.PROGRESS);

        final HeaderView headerView = new HeaderView(getActivity());

        FrameLayout headContainer = new FrameLayout(getActivity());
        headContainer.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT
        ));
        headContainer.addView(headerView, 0);

        // With a header present, the header takes position 0 of the list. The click handler
        // therefore looks items up through listView.getAdapter() rather than the MergeAdapter, and
        // a tap on the header yields a non-tuple item that is ignored.
        listView.addHeaderView(headContainer);

        addUntilDestroyView(
                houstonProvider.getApplicationConfig()
                        .subscribe((AppStageConfig appConfig) -> {
                            // Any failure here, such as data not being an AppConfigDetails, is
                            // caught and shows the header placeholder, so the subscription keeps
                            // running.
                            try {
                                AppConfigDetails appConfigDetails = (AppConfigDetails) appConfig.data;
                                Timber.d("appConfigDetails.appearance: " + appConfigDetails.appearance);
                                headerView.setApperence(appConfigDetails.appearance, true);

                            } catch (Exception e) {
                                Timber.e(e, "ERROR");
                                headerView.showPlaceholder();
                            }
                        })
        );

        addUntilDestroyView(
                mPairObservable.subscribe(
                        eventsListForSearchQueryPair -> {

                            List<ReactiveDataFacade.EventCardTuple> list =
                                    new ArrayList<ReactiveDataFacade.EventCardTuple>(
                                            eventsListForSearchQueryPair.first
                                    );

                            List<ReactiveDataFacade.EventCardTuple> sortedList =
                                    new ArrayList<>();

                            // Skip hidden events, and for events not attended, cards with empty or "hidden" visibility
                            for (ReactiveDataFacade.EventCardTuple tuple : list) {
                                // A tuple is dropped if its event's hidden status is set. It is
                                // also dropped if the event is not attended and the card
                                // visibility is non-null but either empty or VISIBILITY_HIDDEN. A
                                // null visibility keeps the card, and so does an attended event
                                // whose card is hidden.
                                if ((tuple.first.hidden != null && tuple.first.hidden.status) ||
                                        (
                                                tuple.second.visibility != null
                                                        && !tuple.first.attended
                                                        && (
                                                                TextUtils.isEmpty(tuple.second.visibility)
                                                                        || tuple.second.visibility.equals(EventCard.VISIBILITY_HIDDEN)
                                                        )
                                        ))
                                    continue;
                                sortedList.add(tuple);
                            }

                            // The state is chosen from the list before search filtering. A query
                            // with no matches therefore still shows content, and the no-results
                            // message comes from emptyTextView.
                            progressLayout.switchState(
                                    sortedList.isEmpty() ?
                                            ProgressLayout.State.EMPTY :
                                            ProgressLayout.State.CONTENT
                            );
                            swipeRefreshLayout.setVisibility(View.VISIBLE);
                            List<ReactiveDataFacade.EventCardTuple> filteredEventsList = new ArrayList<>();

                            // A null or empty query shows every remaining card together with the
                            // header. Any other query hides the header.
                            if (TextUtils.isEmpty(eventsListForSearchQueryPair.second)) {
                                filteredEventsList.addAll(sortedList);
                                headerView.setVisibility(View.VISIBLE);
                                emptyTextView.setVisibility(View.GONE);

                            } else {
                                headerView.setVisibility(View.GONE);
                                // Matching is a case-insensitive substring test on name, venue,
                                // address and about. For example, the query "Hall" becomes "hall"
                                // and matches the venue "City Hall".
                                String lowerCaseSearchQuery = eventsListForSearchQueryPair.second.toLowerCase();

                                for (ReactiveDataFacade.EventCardTuple tuple : sortedList) {
                                    final String title = tuple.second.name
                                            .toLowerCase();
                                    final String venue = tuple.second.venue
                                            .toLowerCase();
                                    final String address = tuple.second.address
                                            .toLowerCase();
                                    final String about = tuple.second.about
                                            .toLowerCase();

                                    if ((!TextUtils.isEmpty(title) && title.contains(lowerCaseSearchQuery)) ||
                                            (!TextUtils.isEmpty(venue) && venue.contains(lowerCaseSearchQuery)) ||
                                            (!TextUtils.isEmpty(address) && address.contains(lowerCaseSearchQuery)) ||
                                            (!TextUtils.isEmpty(about) && about.contains(lowerCaseSearchQuery))
                                            ) {
                                        filteredEventsList.add(tuple);
                                    }
                                }

                                // The message shows the lowercased query, not the text exactly as
                                // typed.
                                emptyTextView.setText(getString(com.brivivel.conf4t1583.R.string.no_results_found_for_s,
                                        lowerCaseSearchQuery));

                                emptyTextView.setVisibility(filteredEventsList.isEmpty() ? View.VISIBLE : View.GONE);
                            }

                            // sortEvents returns the group names in sorted.groups and each group's
                            // tuples in sorted.data. Each group becomes a disabled separator row
                            // followed by an EventCardAdapter.
                            DataUtils.SortedData<ReactiveDataFacade.EventCardTuple> sorted =
                                    DataUtils.sortEvents(getActivity(), filteredEventsList);

                            final MergeAdapter ma = new MergeAdapter();

                            for (String group : sorted.groups) {
                                ma.addView(getSeparator(group), false);
                                ma.addAdapter(new EventCardAdapter(getActivity(), sorted.data.get(group)));
                            }

                            // A new adapter and a new click listener are set on every emission.
                            listView.setAdapter(ma);
                            listView.setOnItemClickListener((parent, view1, position, id) -> {
                                Object item = listView.getAdapter().getItem(position);
                                if (item instanceof ReactiveDataFacade.EventCardTuple) {
                                    ReactiveDataFacade.EventCardTuple eventCardTuple = (ReactiveDataFacade.EventCardTuple) item;
                                    // A checked-in event is recorded in globalPrefs and opens
                                    // MainActivity with appId and the event id. Any other event
                                    // opens its EventCardFragment inside the current activity.
                                    if (eventCardTuple.first.attendee != null && eventCardTuple.first.attendee.checkedIn) {
                                        Intent intent = new Intent(getActivity(), MainActivity.class);
                                        Utils.eventOpened(eventCardTuple.first.id, globalPrefs);
                                        BaseAppActivity.putArgs(intent, appId, eventCardTuple.first.id);
                                        startActivity(intent);

                                    } else {
                                        EventCardFragment fragment =
                                                EventCardFragment.newInstance(eventCardTuple.first.id);
                                        getBaseActivity().switchContent(fragment);
                                    }
                                }
                            });

                            // The count includes the separator rows, so it is zero only when
                            // sorted.groups is empty.
                            setSearchVisible(ma.getCount() != 0);

                        },
                        throwable -> {
                            // On an error the list area shows the error state and the no-results
                            // text is hidden.
                            emptyTextView.setVisibility(View.GONE);
                            progressLayout.switchState(ProgressLayout.State.ERROR);
                            Timber.e(throwable, "ERROR");
                        })
        );

        setupSwipeToRefresh(swipeRefreshLayout);
    }

    private void setupSwipeToRefresh(final SwipeRefreshLayout swipeLayout) {
        // Each pull refreshes houstonProvider and reruns the tuple update. materialize turns
        // completion and errors into ordinary notifications, so the first notification of any
        // kind, failure included, stops the spinner. Each pull adds one more subscription, held
        // until the view is destroyed.
        swipeLayout.setOnRefreshListener(() -> {
            houstonProvider.refresh();
            addUntilDestroyView(reactiveDataFacade.updateEventTuplesList()
                    .materialize()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(event -> swipeLayout.setRefreshing(false)));
        });

        // Scheme colors for animation
        swipeLayout.setColorSchemeResources(
                R.color.appearance_light_blue,
                R.color.appearance_green,
                R.color.appearance_yellow,
                R.color.appearance_red
        );
    }

    /**
     * Inflated with a null parent, so the layout's root layout params are not applied. The root
     * must be a TextView or the cast fails.
     */
    private View getSeparator(String title) {
        TextView v = (TextView) LayoutInflater.from(getActivity())
                .inflate(R.layout.events_separator, null);
        v.setText(title);
        return v;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.events);
    }

    @Override
    public boolean isNotificationMenuVisible() {
        return true;
    }

    /**
     * Hands this fragment to the component, which fills the fields marked for injection.
     */
    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }
    
}
