/*
 * Shows the user's bookmarks grouped first by event and then by feature. The briefcase stream is
 * split into a map from event id to bookmarked item ids. For each event, that event's stage
 * component supplies its features and config; bookmarked items are counted per feature into groups
 * in a fixed feature order, and the event becomes a named BookmarksEvent. The list is sorted so
 * the app's own event leads and is handed to the adapter on the main thread. Pull-to-refresh
 * pushes into a subject that triggers a briefcase sync, and every subscription is tied to the
 * view's lifetime through addUntilDestroyView.
 */
package com.brivivel.android.app.fragments.bookmarks;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.brivivel.android.app.BaseBrivivelApplication;
import com.brivivel.android.app.adapters.bookmarks.BookmarksAdapter;
import com.brivivel.android.app.adapters.bookmarks.BookmarksEvent;
import com.brivivel.android.app.adapters.bookmarks.BookmarksItemGroup;
import com.brivivel.android.app.dagger.annotations.AppId;
import com.brivivel.android.app.dagger.annotations.IsSingle;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.briefcase.BookmarkableBriefcase;
import com.brivivel.android.app.model.config.AppConfigDetails;
import com.brivivel.android.app.model.config.ConfigDetails;
import com.brivivel.android.app.model.config.EventConfigDetails;
import com.brivivel.android.app.model.events.EventCard;
import com.brivivel.android.app.model.features.BookmarkableFeature;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.fake.FakeAttnedeeFeature;
import com.brivivel.android.app.model.features.guide.MapFeature;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.guide.list.AboutFeature;
import com.brivivel.android.app.model.features.guide.list.CompaniesFeature;
import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.guide.list.SponsorsFeature;
import com.brivivel.android.app.model.features.guide.list.StaffFeature;
import com.brivivel.android.app.model.features.guide.page.NewsFeature;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.OperatorToObservableSet;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.DividerItemDecorator;
import com.brivivel.conf4t1583.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

public class BookmarkByEventFragment extends BaseAppFragment implements AppStageInjectable {
    /**
     * Set by the view binder and nulled on unbind, so it is only usable between onViewCreated and
     * view destruction.
     */
    SwipeRefreshLayout refreshLayout;

    RecyclerView recyclerView;

    View emptyView;

    /**
     * Also used to recognise the app's own event, whose id appears either as appId itself or as
     * "s_" + appId.
     */
    @AppId
    @Inject
    String appId;

    /**
     * When true, bookmarks of the app's own event are keyed "s_" + appId, and only the first
     * event's groups are displayed instead of the full event list.
     */
    @IsSingle
    @Inject
    boolean isSingle;

    @Inject
    AppMetadataHelper appMetadataHelper;

    @Inject
    Context context;

    @Inject
    ReactiveDataFacade reactiveDataFacade;

    /**
     * Created in onCreate, so it survives view recreation; each new view reattaches it and
     * registers a fresh observer on it.
     */
    BookmarksAdapter mBookmarksAdapter;

    /**
     * Each refresh gesture emits here, and the switchMap in onViewCreated starts a new sync,
     * dropping a sync still in flight.
     */
    private PublishSubject<Object> updates = PublishSubject.create();

    /**
     * The position of a class in this list is the display position of its feature group within an
     * event.
     */
    final List<Class<? extends Feature>> featureClasses = Arrays.asList(FakeAttnedeeFeature.class, ScheduleFeature.class,
            SpeakersFeature.class, SponsorsFeature.class, StaffFeature.class, CompaniesFeature.class,
            ExhibitorsFeature.class, AboutFeature.class, MapFeature.class, NewsFeature.class);

    /**
     * Orders groups by their feature class's index in featureClasses, with classes not in the list
     * mapped to Integer.MAX_VALUE so they sort after every listed one. For example,
     * ScheduleFeature (1) comes before SpeakersFeature (2).
     */
    Func2<BookmarksItemGroup, BookmarksItemGroup, Integer> groupComparator =
            Utils.compareFuncBy(v -> {
                BookmarksItemGroup group = v;
                int order = featureClasses.indexOf(group.featureClazz);
                return order == -1 ? Integer.MAX_VALUE : order;
            });

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_briefcase_events;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBookmarksAdapter = new BookmarksAdapter(context, appMetadataHelper.getApplicationIcon());

        mBookmarksAdapter.setBookmarksClickListener(group -> {
            String eventId = group.eventId;
            // The app's own event, in either key form, becomes a null event id so the feature
            // bookmarks open in app scope; other ids pass through. For example, with appId "a1",
            // both "a1" and "s_a1" give null, while "e7" stays "e7".
            String targetEventId = appId.equals(eventId) || ("s_" + appId).equals(eventId) ? null : eventId;

            getBaseActivity().switchContent(FeatureBookmarksFragmentBuilder.newFeatureBookmarksFragment(
                    appId, targetEventId, group.featureClazz.getName(), group.featureId));

        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // disable swipe refresh layout until profile is set
        refreshLayout.setEnabled(false);
        // Keeps refresh disabled until the profile stream yields a non-null profile; nothing here
        // disables it again afterwards.
        addUntilDestroyView(reactiveDataFacade.getProfileUpdates()
                .filter(RxUtils.notNull)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(profile -> refreshLayout.setEnabled(true)));

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter outlives the view, so it is only set when the recycler does not already hold
        // it.
        if (recyclerView.getAdapter() != mBookmarksAdapter) {
            recyclerView.setAdapter(mBookmarksAdapter);
        }

        recyclerView.addItemDecoration(new DividerItemDecorator(getActivity()) {

            // Padding is drawn only below position 0, where neither this item nor the one above is
            // a group header. If position 2 is a header, position 3 gets no padding; if both are
            // plain items, it does.
            protected boolean shouldDrawPaddingForChild(RecyclerView parent, int itemPosition) {
                return itemPosition > 0 &&
                        !(parent.getAdapter().getItemViewType(itemPosition) == BookmarksAdapter.GROUP_VIEW_TYPE) &&
                        !(parent.getAdapter().getItemViewType(itemPosition-1) == BookmarksAdapter.GROUP_VIEW_TYPE);
            }
        });

        // Only onChanged is overridden, so empty-state visibility updates only on full data-change
        // notifications, not on item-range ones.
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (mBookmarksAdapter.getItemCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
            }
        };

        mBookmarksAdapter.registerAdapterDataObserver(observer);
        // Unregisters the observer when the view is destroyed, because the adapter outlives the
        // view and would otherwise keep calling into old views.
        addUntilDestroyView(Subscriptions.create(() ->
                mBookmarksAdapter.unregisterAdapterDataObserver(observer)
        ));

        // The emitted value is ignored; only the signal matters to the sync pipeline.
        refreshLayout.setOnRefreshListener(() -> updates.onNext((Object) null));

        // design support color scheme
        refreshLayout.setColorSchemeResources(
            R.color.appearance_light_blue,
            R.color.appearance_green,
            R.color.appearance_yellow,
            R.color.appearance_red);

        final BriefcaseHelper briefcaseHelper = getBaseActivity().getBriefcaseHelper();
        // switchMap discards list building for an older briefcase map as soon as a newer map
        // arrives.
        Observable<List<BookmarksEvent>> eventsObservable = splitBookmarksByEvent(briefcaseHelper, appId, isSingle)
                .switchMap(this::buildBookmarksEventList)
                .doOnNext(bookmarkEvents -> {
                    // Collections.sort is stable, so after the second sort the event whose id
                    // equals appId or "s_" plus appId comes first and the rest stay in name order.
                    Collections.sort(bookmarkEvents, Utils.compareBy(e -> e.name));
                    Collections.sort(bookmarkEvents, Utils.compareBy(e ->
                            e.eventId.equals(appId) || e.eventId.equals("s_" + appId) ? 0 : 1));
                });

        addUntilDestroyView(
            eventsObservable.observeOn(AndroidSchedulers.mainThread())
            .subscribe(bookmarkEvents -> {
                // In single mode, the first event after sorting is the app's own event if it has
                // bookmarks, otherwise the first by name. With no events, the adapter gets an
                // empty group list.
                if (isSingle) {
                    if (bookmarkEvents.size() > 0) {
                        mBookmarksAdapter.setItemGroups(bookmarkEvents.get(0).items);
                    } else {
                        mBookmarksAdapter.setItemGroups(Collections.emptyList());
                    }
                } else {
                    mBookmarksAdapter.setBookmarkEvents(bookmarkEvents);
                }

                Timber.d("events are %s", bookmarkEvents.toString());
            }));

        // materialize turns sync errors into notifications, so the updates subscription survives a
        // failed sync and the next swipe still triggers one.
        addUntilDestroyView(updates.switchMap(u -> briefcaseHelper.sync().materialize())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(complete -> {
                // Runs for every notification, so the spinner stops on a value, on an error and on
                // completion.
                refreshLayout.setRefreshing(false);
                if (complete.isOnNext()) {
                    Timber.d("breifcases synced");
                } else if (complete.isOnError()) {
                    Utils.userError(getActivity(), complete.getThrowable(), getString(R.string.can_not_update_bookmarks),
                            "Briefcases sync error");
                }
            }));

    }

    /**
     * For each briefcase emission, keeps the non-hidden BookmarkableBriefcase items and groups
     * them by event id. Each group's item ids are collected into a set, and the pairs are folded
     * into a map of event id to set; groupBy keys are distinct, so no map key repeats. For
     * example, with isSingle true, appId "a1" and items for "a1", "a1" and "e2", the result is
     * {"s_a1": two ids, "e2": one id}. switchMap drops the previous grouping when a new briefcase
     * list arrives.
     */
    private static Observable<Map<String, Set<String>>> splitBookmarksByEvent(BriefcaseHelper briefcaseHelper, String appId, boolean isSingle) {
        return briefcaseHelper.getBriefcaseObservable()
                .switchMap(items -> Observable.from((Iterable<?>) items).ofType(BookmarkableBriefcase.class)
                        .filter(item -> !item.isBriefcaseHidden())
                        .groupBy(item -> {
                            String eventId = item.getEvent();
                            // Rekeying only happens in single mode; otherwise the app's own
                            // bookmarks keep appId as their key.
                            return isSingle && appId.equals(eventId) ? "s_" + appId : eventId;
                        })
                        .flatMap(eventIdBookmarks -> {
                            final String eventId = eventIdBookmarks.getKey();
                            Observable<Set<String>> idSet = eventIdBookmarks
                                    .map(BookmarkableBriefcase::getItemId)
                                    .lift(OperatorToObservableSet.instance());
                            Timber.d("set bookmarks id collected");
                            return idSet.map((idSetCollection) -> Pair.create(eventId, idSetCollection));
                        }).toMap(pair -> pair.first, pair -> pair.second));
    }

    /**
     * Builds one BookmarksEvent per map key and collects them with toList. toList emits only after
     * every per-event stream completes, and an event whose config fails to load yields no element,
     * so it is absent from the list rather than present as an error.
     */
    private Observable<List<BookmarksEvent>> buildBookmarksEventList(Map<String, Set<String>> bookmarksMap) {
        return Observable.from(bookmarksMap.keySet())
                .flatMap(eventId -> {
                    // Each event resolves its own stage component, so features and config come
                    // from that event's providers rather than from the fragment's injected ones.
                    AppStageComponent appStage = getComponentForEvent(eventId);
                    final HoustonProvider houstonProvider = appStage.getHoustonProvider();
                    final ReactiveDataFacade reactiveDataFacade = appStage.getReactiveDataFacade();
                    final Set<String> bookmarks = bookmarksMap.get(eventId);

                    Observable<List<BookmarksItemGroup>> bookmarks$ = getEventFeatures(houstonProvider, reactiveDataFacade)
                            .switchMap(obs -> obs.flatMap(bookmarkableFeature -> {
                                Feature feature = (Feature) bookmarkableFeature;
                                return Observable.from(Utils.emptyIfNull((List<?>) bookmarkableFeature.getBookmarkableItems()))
                                        .filter(item -> bookmarks.contains(((com.brivivel.android.app.data.Identifiable) item).getId()))
                                        .count().map(count -> count == 0 ? null :
                                                new BookmarksItemGroup(count, feature.id, feature.name,
                                                        bookmarkableFeature.getClass(), eventId));
                            }).filter(RxUtils.notNull).toSortedList(groupComparator));

                    Timber.d("returning obs");
                    return bookmarks$
                        .doOnNext(bookmarksItemGroups -> Timber.d("group emited"))
                        .flatMap(bookmarksItemGroups -> getBookmarksEvent(eventId, houstonProvider, bookmarksItemGroups));
                })
                .toList();
    }

    /**
     * Uses the saved config, pulling and caching a fresh one when none is saved. An app config
     * gives the appearance label, or the application name when the label is empty, with
     * BookmarksEvent.APP_ICON. An event config gives the card name and the icon URL, read through
     * Utils.nullSafe. Errors are logged and turned into an empty stream.
     */
    private Observable<BookmarksEvent> getBookmarksEvent(String eventId, HoustonProvider houstonProvider, List<BookmarksItemGroup> bookmarksItemGroups) {
        Timber.d("before checking houston");
        return houstonProvider.getSavedConfigObservable()
                .subscribeOn(Schedulers.io())
                .doOnNext(config -> Timber.d("config emited"))
                .flatMap(config -> {
                     return config == null ? houstonProvider.pullAndCache() : Observable.just(config);
                })
                .doOnNext(config -> Timber.d("group emited2"))
                .map(config -> {
                    ConfigDetails configDetails = config.data;
                    BookmarksEvent bookmarksEvent;
                    if (configDetails instanceof AppConfigDetails) {
                        String name = ((AppConfigDetails) configDetails).appearance.label;
                        name = TextUtils.isEmpty(name) ? appMetadataHelper.getApplicationName() : name;
                        bookmarksEvent = new BookmarksEvent(name,
                                eventId, BookmarksEvent.APP_ICON, bookmarksItemGroups);
                    } else {
                        // Any config that is not an AppConfigDetails is cast here, and a failing
                        // cast reaches onErrorResumeNext, dropping the event.
                        EventCard card = ((EventConfigDetails) configDetails).card;
                        Timber.d("returning bookmark event");
                        bookmarksEvent = new BookmarksEvent(card.name, eventId,
                                Utils.nullSafe(() -> card.icon.getURL()), bookmarksItemGroups);
                    }

                    return bookmarksEvent;
                })
                .onErrorResumeNext(error -> {
                    Timber.e(error, "error while loading event data");
                    return Observable.empty();
                });
    }

    /**
     * Combines the first attendee update, wrapped as a FakeAttnedeeFeature, with each config
     * emission, saved first and then freshly pulled, mapped to its bookmarkable features. Each
     * combination emits one observable merging the attendee pseudo-feature with those features. On
     * error, a single empty feature observable is emitted instead, so that event ends up with no
     * groups.
     */
    private Observable<Observable<BookmarkableFeature>> getEventFeatures(HoustonProvider houstonProvider,
                                                                              ReactiveDataFacade reactiveDataFacade) {
        return Observable.combineLatest(
                reactiveDataFacade.getAttendeeAllUpdates().first().map(
                    (attendees) -> new FakeAttnedeeFeature(attendees, context
                    )),
                Observable.concat(houstonProvider.getSavedConfigObservable(), houstonProvider.pullAndCache())
                    .map(config ->
                        Observable.from(config.data.features).ofType(BookmarkableFeature.class)),
                (attendee, features) -> Observable.merge(Observable.just(attendee), features)
        ).onErrorReturn(error -> {
            Timber.e(error, "error, while combining bookmarked features");
            return Observable.empty();
        });
    }

    /**
     * Applies the same mapping as the click listener: the app's own event in either key form uses
     * a null event id, so it gets the app-level stage component.
     */
    private AppStageComponent getComponentForEvent(String eventId) {
        String targetEventId = appId.equals(eventId) || ("s_" + appId).equals(eventId) ? null : eventId;
        return  BaseBrivivelApplication
                .getApp(getActivity())
                .getOrCreateAppStageComponent(appId, targetEventId);
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.bookmarks);
    }

    public static BookmarkByEventFragment newInstance() {
        return new BookmarkByEventFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        // When opened from the guide, the action bar's home button is turned off.
        if (isLaunchedFromGuide()) {
            getBaseActivity().getSupportActionBar().setHomeButtonEnabled(false);
        }
    }

    @Override
    public boolean isNotificationMenuVisible() {
        return true;
    }

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        // Field injection must come from the app stage component, because appId, isSingle and the
        // providers are scoped to it.
        appStageComponent.inject(this);
    }
}
