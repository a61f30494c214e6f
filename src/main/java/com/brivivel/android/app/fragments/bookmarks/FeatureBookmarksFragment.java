/*
 * Shows the items of one feature that the user has bookmarked, as a list with an empty-state view
 * in its place when there is nothing to show. onCreate resolves featureClass from featureClassName
 * and injects dependencies for the appId and stageId pair, so those fields must be set before it
 * runs. onViewCreated combines the current feature with the set of visible bookmarked ids, and
 * each combined emission rebuilds the adapter through fillContent and getAdapterFor.
 * Pull-to-refresh pushes into the updates subject, which starts a briefcase sync and reports any
 * failure to the user. Tapping an item reports it to analytics and opens its details in a modal
 * activity.
 */
package com.brivivel.android.app.fragments.bookmarks;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;

import com.brivivel.android.app.BrivivelApplication;
import com.brivivel.android.app.activities.ModalEventActivity;
import com.brivivel.android.app.adapters.AttendeeAdapter;
import com.brivivel.android.app.adapters.guide.ExhibitorsAdapter;
import com.brivivel.android.app.adapters.guide.PlacesAdapter;
import com.brivivel.android.app.adapters.guide.SpeakersAdapter;
import com.brivivel.android.app.adapters.guide.SponsorsAdapter;
import com.brivivel.android.app.adapters.guide.schedule.PersonalScheduleAdapter;
import com.brivivel.android.app.dagger.annotations.BriefcaseEventId;
import com.brivivel.android.app.data.GuideItem;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.briefcase.BookmarkableBriefcase;
import com.brivivel.android.app.model.features.BookmarkableFeature;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.fake.FakeAttnedeeFeature;
import com.brivivel.android.app.model.features.guide.MapFeature;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.guide.list.SponsorsFeature;
import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.android.app.widget.controller.SessionReminderController;
import com.brivivel.android.app.widget.decorators.BottomItemDividerDecoration;
import com.brivivel.conf4t1583.R;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

/**
 * A fragment representing a list of Items.
 */
public class FeatureBookmarksFragment extends BaseAppFragment {

    /**
     * These must be set before onCreate. appId and stageId select the injection component and are
     * passed on to the details activity, featureId picks the feature from the app config, and
     * featureClassName is loaded into featureClass.
     */
    String appId;
    String stageId;
    String featureId;
    String featureClassName;

    @Inject @BriefcaseEventId String eventId;
    @Inject KeenHelper keenHelper;
    @Inject HoustonProvider houstonProvider;
    @Inject ReactiveDataFacade reactiveDataFacade;
    @Inject AppMetadataHelper appMetadataHelper;
    @Inject BriefcaseHelper briefcaseHelper;

    @Inject BookmarkController bookmarkController;
    @Inject SessionReminderController sessionReminderController;

    /**
     * The view binder assigns these when the view is bound and nulls them on unbind, so they are
     * usable only between those two calls.
     */
    RecyclerView recyclerView;
    View emptyView;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Emits once per pull-to-refresh. Because it is created in the constructor, the subject
     * outlives view recreation, and each new view subscribes to the same instance.
     */
    private PublishSubject<Void> updates;

    /**
     * Resolved in onCreate and compared with FakeAttnedeeFeature.class in onViewCreated to choose
     * where the feature comes from.
     */
    Class<? extends Feature> featureClass;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public FeatureBookmarksFragment() {
        updates = PublishSubject.create();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_bookmarks;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An unknown class name is rethrown as an unchecked exception, so a bad argument fails in
        // onCreate rather than leaving featureClass null for onViewCreated.
        try {
            //noinspection unchecked
            featureClass = (Class<? extends Feature>) Class.forName(featureClassName);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
        // Injection happens only here, so every @Inject field stays null until onCreate has run;
        // onViewCreated depends on this ordering.
        BrivivelApplication.getApp(getActivity()).getOrCreateAppStageComponent(appId, stageId).inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        Drawable divider = getResources().getDrawable(R.drawable.divider_light);
        recyclerView.addItemDecoration(new BottomItemDividerDecoration(divider));

        // Starts disabled; once a non-null profile arrives, the layout is enabled only if the app
        // is social.
        swipeRefreshLayout.setEnabled(false);
        addUntilDestroyView(reactiveDataFacade.getProfileUpdates()
                .filter(RxUtils.notNull)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(p -> swipeRefreshLayout.setEnabled(appMetadataHelper.isSocial()))
        );

        if (appMetadataHelper.isSocial()) {
            swipeRefreshLayout.setOnRefreshListener(() -> updates.onNext((Void) null));
            swipeRefreshLayout.setColorSchemeResources(
                    R.color.appearance_light_blue,
                    R.color.appearance_green,
                    R.color.appearance_yellow,
                    R.color.appearance_red
            );
        } else {
            // This runs once; a later profile update keeps the layout disabled, since no
            // refresh listener is set in this branch.
            swipeRefreshLayout.setEnabled(false);
        }


        // Maps each briefcase list to the ids of bookmarkable entries whose hidden flag is present
        // and false. For example, with entries s1 (hidden.status false), s2 (hidden null) and s3
        // (hidden.status true), the resulting set is {s1}.
        Observable<Set<String>> bookmarked = briefcaseHelper.getBriefcaseObservable()
                .flatMap(briefcases -> Observable.from(briefcases)
                        .ofType(BookmarkableBriefcase.class)
                        .filter(b -> b.hidden != null && !b.hidden.status)
                        .map(b -> b.getItemId()).toList()
                        .map(ids -> new HashSet<>(ids))
                );

        // combineLatest waits until both the feature and the bookmark set have emitted at least
        // once, then emits again whenever either one changes. A new bookmark or a config update
        // therefore each trigger a fresh fillContent on the main thread.
        addUntilDestroyView(
                Observable.combineLatest(
                        (featureClass.equals(FakeAttnedeeFeature.class)) ?
                                reactiveDataFacade.getAttendeeAllUpdates().map(a -> (Feature) new FakeAttnedeeFeature(a, getActivity())) :
                                houstonProvider.getApplicationConfig()
                                        .map(v -> v.data.getFeatureById(featureId)),
                        bookmarked,
                        Pair::create
                ).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(p -> fillContent(p.first, p.second)));


        // switchMap drops a sync that is still running when a new refresh arrives. materialize
        // turns the sync's items, error and completion into plain notifications, so a failed sync
        // does not terminate this subscription and later refreshes still work.
        addUntilDestroyView(
                updates.switchMap(v -> briefcaseHelper.sync().materialize())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(notif -> {
                            // Cleared on every notification, including completion, so the spinner
                            // stops whether the sync succeeded or failed.
                            swipeRefreshLayout.setRefreshing(false);
                            if (notif.isOnNext()) {
                                Timber.d("breifcases synced");
                            } else if (notif.isOnError()) {
                                Utils.userError(
                                        getActivity(),
                                        notif.getThrowable(),
                                        getString(R.string.can_not_update_bookmarks),
                                        "Briefcases sync error"
                                );
                            }
                        })
        );

    }

    /**
     * The feature is cast to the bookmarkable type without a check. A null adapter, from a feature
     * type with no matching branch, or an adapter with zero items shows the empty view and hides
     * the list.
     */
    private <T extends Feature & BookmarkableFeature>
    void fillContent(Feature feature, Set<String> bookmarked) {
        //noinspection unchecked
        RecyclerView.Adapter adapter = getAdapterFor((T) feature, bookmarked);

        recyclerView.setAdapter(adapter);

        if (adapter == null || adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void handleItemClick(String featureName, Object item) {
        // When no details fragment exists for this feature name and item, the method does nothing:
        // neither analytics nor navigation happens.
        BaseAppFragment details = Utils.getItemDetailsFragment(featureName, item);
        if (details != null) {
            // Only GuideItem and Place are reported to analytics, each with the bookmarks source.
            // Any other item type opens its details without a report.
            if (item instanceof GuideItem) {
                GuideItem guideItem = (GuideItem) item;
                keenHelper.reportObjectDetails(
                        guideItem.getFeatureId(),
                        guideItem.getType(),
                        guideItem.getId(),
                        null,
                        KeenHelper.SRC_BOOKMARKS
                );
            } else if (item instanceof Place) {
                Place place = (Place) item;
                keenHelper.reportObjectDetails(
                        place.featureId,
                        place.type,
                        place.id,
                        null,
                        KeenHelper.SRC_BOOKMARKS
                );
            }
            startActivity(ModalEventActivity.intent(getActivity(), appId, stageId,
                    details));
        }
    }

    private <T extends Feature & BookmarkableFeature>
    RecyclerView.Adapter getAdapterFor(T feature, Set<String> bookmarked) {

        // select all features items which ids in set of user bookmarked with ids
        List items = RxUtils.traverse(feature.getBookmarkableItems(),
                i -> i.filter(item -> bookmarked.contains(((com.brivivel.android.app.data.Identifiable) item).getId())));

        // The first instanceof branch that matches decides the adapter. A feature that matches
        // none leaves this null, which fillContent treats as empty.
        RecyclerView.Adapter adapter = null;
        if (feature instanceof SponsorsFeature) {
            SponsorsAdapter sponsorsAdapter = new SponsorsAdapter(getBaseActivity(), bookmarkController, items);
            adapter = sponsorsAdapter;
            sponsorsAdapter.setOnItemClickListener(item ->
                    handleItemClick(feature.name, item));
        } else if (feature instanceof SpeakersFeature) {
            SpeakersAdapter speakersAdapter = new SpeakersAdapter(getBaseActivity(), bookmarkController, items);
            adapter = speakersAdapter;
            speakersAdapter.setOnItemClickListener(item ->
                    handleItemClick(feature.name, item));
        } else if (feature instanceof ExhibitorsFeature) {
            ExhibitorsAdapter exhibitorsAdapter = new ExhibitorsAdapter(getBaseActivity(), bookmarkController, items);
            adapter = exhibitorsAdapter;
            exhibitorsAdapter.setOnItemClickListener(item ->
                    handleItemClick(feature.name, item));
        } else if (feature instanceof ScheduleFeature) {
            // The filtered list is sorted in place before it reaches the adapter, so sessions
            // appear in session-time order.
            Collections.sort(items, ScheduleFeature.SESSION_TIME_SORT_COMPARATOR);
            PersonalScheduleAdapter scheduleAdapter = new PersonalScheduleAdapter(getActivity(), sessionReminderController);
            adapter = scheduleAdapter;
            scheduleAdapter.setSessionClickListener((item, pos) ->
                    handleItemClick(feature.name, item));
            scheduleAdapter.setItems(items);
        } else if (feature instanceof MapFeature) {
            PlacesAdapter placesAdapter = new PlacesAdapter(getActivity(), bookmarkController, items);
            adapter = placesAdapter;
            placesAdapter.setOnItemClickListener(item ->
                    handleItemClick(feature.name, item));
        } else if (feature instanceof FakeAttnedeeFeature) {
            // Like the schedule adapter, this one receives its items through setItems after
            // construction, while the sponsor, speaker, exhibitor and place adapters take them in
            // their constructors.
            AttendeeAdapter attendeeAdapter = new AttendeeAdapter(getActivity(), bookmarkController);
            adapter = attendeeAdapter;
            attendeeAdapter.setItems(items);
            attendeeAdapter.setOnItemClickListener((Attendee attendee) ->
                    handleItemClick(feature.name, attendee));
        }
        return adapter;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.bookmarks);
    }
}
