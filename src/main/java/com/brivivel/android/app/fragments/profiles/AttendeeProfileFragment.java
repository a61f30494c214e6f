/*
 * Shows one attendee's profile: a header pager of information, tags and contacts pages above a
 * list of that attendee's activity items. onCreate checks once whether the attendee is the
 * signed-in user, publishes the answer on isMeSubject, and builds mAttendeeObservable, which
 * follows the user's own attendee updates in that case and otherwise fetches by id on every
 * emission of updates. onViewCreated needs those streams and both adapters from onCreate, and
 * wires them to the pager, list, floating menu, progress state and toolbar. Pull-to-refresh feeds
 * updates.
 */
package com.brivivel.android.app.fragments.profiles;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.brivivel.android.app.adapters.HeaderViewAdapter;
import com.brivivel.android.app.adapters.timeline.SocialAdapterContainer;
import com.brivivel.android.app.adapters.timeline.TimeLineAdapter;
import com.brivivel.android.app.dagger.annotations.IsSingle;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.settings.GeneralSettingsFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.AttendeeActivityItem;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.attendee.AttendeeActivityItemsResponse;
import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.UserTimelineContent;
import com.brivivel.android.app.providers.ItemStreamer;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.providers.timeline.TimeLineAgregator;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.MultipleListenerScrollable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.android.app.widget.controller.GuideActionFabController;
import com.brivivel.conf4t1583.R;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.clans.fab.FloatingActionMenu;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.internal.util.UtilityFunctions;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

/**
 * Fragment for an attendee profile
 */
public class AttendeeProfileFragment extends BaseAppFragment implements SocialAdapterContainer, AttendeeProfileHost, AppStageInjectable {
    /**
     * View fields filled by the generated binder's bind and set back to null by its unbind.
     */
    ObservableRecyclerView recyclerView;
    SwipeRefreshLayout swipeLayout;
    ProgressLayout progressLayout;
    FloatingActionMenu menuFab;
    Toolbar toolbar;

    String attendeeId;
    @Inject @IsSingle boolean isSingle;
    /**
     * Set by the binder from a dimension resource; added below every list row except the empty
     * placeholder.
     */
    int timelineMargin;

    @Inject ReactiveDataFacade reactiveDataFacade;
    @Inject SocialProvider socialProvider;
    @Inject ObjectMapper objectMapper;
    @Inject GuideActionFabController guideActionFabController;
    @Inject KeenHelper keenHelper;
    @Inject FlowUtils flowUtils;

    /**
     * Pages activity items by offset through socialProvider.activityFetch for attendeeId.
     */
    private ItemStreamer<AttendeeActivityItem, AttendeeActivityItemsResponse> mStreamer;
    private TimeLineAdapter mTimeLineAdapter;
    private ViewPager mPager;
    private Observable<Attendee> mAttendeeObservable;

    private String myAttendeeBadgeId;
    /**
     * Set true at most once in onCreate; it decides whether the settings item is visible and
     * whether the floating menu is shown.
     */
    private boolean mIsOurAttendee = false;

    /**
     * Seeded with a null so it emits as soon as it is subscribed: the non-self branch of
     * mAttendeeObservable fetches at once, and each refresh pushes another null that restarts the
     * fetch.
     */
    private BehaviorSubject<Void> updates = BehaviorSubject.create((Void)null);
    /**
     * Has no initial value, so mAttendeeObservable and everything built on it wait until the first
     * signed-in attendee value has been checked.
     */
    private BehaviorSubject<Boolean> isMeSubject = BehaviorSubject.create();

    public static final String STATE_PAGER_PAGE = "STATE_pager_page";

    AttendeeProfileFragment$HeaderPagerAdapter mPagerAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_attendee_activity;
    }

    @Override
    public boolean hideSystemToolbar() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keenHelper.reportViewActivityScreenOf(attendeeId);

        // The lambda reads attendeeId each time a page is fetched, not when the streamer is
        // created.
        mStreamer = ItemStreamer.createStreamer(offset ->
                socialProvider.activityFetch(offset, attendeeId));

        // first() makes the check run once; a null attendee or one with a different id publishes
        // false.
        addUntilDestroy(
                reactiveDataFacade.getMyAttendeeUpdates()
                        .first()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(attendee -> {
                            if (attendee != null &&
                                    attendee.id.equals(attendeeId)) {
                                mIsOurAttendee = true;
                                isMeSubject.onNext(true);
                                mTimeLineAdapter.setMyAttendeeId(attendee.id);
                                // Kept for the settings screen that the toolbar item opens.
                                myAttendeeBadgeId = attendee.badge.id;
                                invalidateToolbarMenu();
                            } else {
                                isMeSubject.onNext(false);
                            }
                        }));

        // distinctUntilChanged keeps a repeated answer from restarting the source, and switchMap
        // keeps only one source subscribed; replay(1).refCount shares one upstream among all
        // subscribers, gives late ones the latest attendee, and disconnects when the last one
        // unsubscribes.
        mAttendeeObservable = isMeSubject.distinctUntilChanged()
                .switchMap(isMe -> {
                    Timber.d("isMe == %b", isMe);
                    return (isMe ? reactiveDataFacade.getMyAttendeeUpdates() :
                            updates.switchMap(__ -> socialProvider.attendeeFetch(attendeeId)));
                })
                .replay(1)
                .refCount();

        mPagerAdapter = new AttendeeProfileFragment$HeaderPagerAdapter(getChildFragmentManager());

        // Each flag only emits on change, and combineLatest calls setSections once both have a
        // value; for example tags true and contacts false gives a two-page header.
        final Observable<Boolean> hasTags = mAttendeeObservable
                .map(attendee -> ProfileTagsFragment.canShowFragment(attendee))
                .distinctUntilChanged();
        final Observable<Boolean> hasContacts = Observable.combineLatest(
                mAttendeeObservable,
                reactiveDataFacade.getSocialSettings(),
                Pair::create)
                .map(p -> ProfileContactsFragment.canShowFragment(p.first, p.second))
                .distinctUntilChanged();

        addUntilDestroy(Observable.combineLatest(hasTags, hasContacts, Pair::create)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(p -> mPagerAdapter.setSections(p.first, p.second),
                        e -> Timber.e(e, "check if has secondary pages error")));
        // Built here so the subscription above and onViewCreated both reach the same adapter.
        mTimeLineAdapter = new TimeLineAdapter(this);
    }

    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }

    @Override
    public Observable<Attendee> getAttendeeObservable() {
        // Errors are turned into plain completion for callers of this host method.
        return mAttendeeObservable.onErrorResumeNext(Observable.empty());
    }

    @Override
    public Observable<Boolean> isMe() {
        return isMeSubject;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Utils.setupDefaultToolbar(getBaseActivity(), toolbar);
        toolbar.setTitle(getString(R.string.profile));
        createOptionsMenu();
        progressLayout.switchState(ProgressLayout.State.PROGRESS);
        progressLayout.setSaveEnabled(false);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        //create header view
        final View headerView = inflater.inflate(R.layout.layout_attendee_profile_header, recyclerView, false);
        final View emptyView = inflater.inflate(R.layout.empty_attendee_activity, recyclerView, false);
        View emptyIndicator = emptyView.findViewById(R.id.activity_placeholder_text_view);
        headerView.setBackgroundColor(getBaseActivity().getAppColor());
        /* Setup pager*/
        mPager = (ViewPager) headerView.findViewById(R.id.pager);
        // Two pages on each side stay alive, which covers all three possible pages.
        mPager.setOffscreenPageLimit(2);
        CirclePageIndicator indicator = (CirclePageIndicator) headerView.findViewById(R.id.view_pager_indicator);

        // While a finger is on the pager, swipe-to-refresh is turned off so a horizontal drag is
        // not taken as a pull; it is turned back on at up or cancel, and returning false leaves
        // the event to the pager.
        mPager.setOnTouchListener((v, event) -> {
            swipeLayout.setEnabled(false);

            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    swipeLayout.setEnabled(true);
                    break;
            }
            return false;
        });

        DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                // Posted so the count is read after the change has been applied; the indicator
                // shows only with more than one page.
                mPager.post(() -> indicator.setVisibility(mPagerAdapter.getCount() > 1 ? View.VISIBLE : View.GONE));
            }
        };

        mPagerAdapter.registerDataSetObserver(observer);

        // The adapter outlives the view, so the observer holding this view's indicator is removed
        // when the view is destroyed.
        addUntilDestroyView(Subscriptions.create(() -> mPagerAdapter.unregisterDataSetObserver(observer)));

        mPager.setAdapter(mPagerAdapter);
        indicator.setViewPager(mPager);

        // Restores the page stored by onSaveInstanceState.
        if (savedInstanceState != null) {
            mPager.setCurrentItem(savedInstanceState.getInt(STATE_PAGER_PAGE));
        }

        // The header and the empty placeholder sit before the timeline rows in the list.
        HeaderViewAdapter headerViewAdapter = new HeaderViewAdapter<>(Arrays.asList(headerView, emptyView), mTimeLineAdapter);
        final MultipleListenerScrollable scrollableWrapper = new MultipleListenerScrollable(recyclerView);
        Utils.setupToolbarAlphaAnimation(headerView, scrollableWrapper, toolbar);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (view != emptyView) {
                    outRect.bottom += timelineMargin;
                }
            }
        });
        recyclerView.setAdapter(headerViewAdapter);

        // Each update request from the timeline adapter asks the streamer to update again with a
        // count of 30.
        addUntilDestroyView(
                mTimeLineAdapter.getUpdatesRequests().subscribe(request -> mStreamer.updateFromTo(null, null, 30)));

        // Builds a map from attendee id to badge over all attendees, rebuilt whenever the full
        // attendee list emits.
        Observable<Map<String, Badge>> latestBadgesObservable =
                reactiveDataFacade.getAttendeeAllUpdates()
                        .flatMap(attendees -> Observable.from(attendees).toMap(attendee -> attendee.id, attendee -> attendee.badge));

        // withLatestFrom drops stream pages that arrive before the first badge map; after that,
        // each UserTimelineContent item has its badge replaced by the newest known one, or keeps
        // its own when its attendee is not in the map.
        final Observable<List<AttendeeActivityItem>> initialStreamObservable =
                mStreamer.getStream(30).withLatestFrom(latestBadgesObservable, (aaiList, latestBadges) -> {
                    Func1<Attendee, Badge> badgeFunc1 = attendee -> {
                        Badge updatedBadge = latestBadges.get(attendee.id);
                        return updatedBadge == null ? attendee.badge : updatedBadge;
                    };

                    for (AttendeeActivityItem aai : aaiList) {
                        if (aai instanceof UserTimelineContent) {
                            ((UserTimelineContent) aai).replaceBadge(badgeFunc1);
                        }
                    }
                    return aaiList;
                });

        // Recombining with the signed-in attendee filters the list again when that user changes,
        // with a null id when there is none; replay(1).refCount lets the list subscriber and the
        // progress check below share one upstream.
        Observable<List<TimeLineItem>> filteredStream = Observable.combineLatest(
                initialStreamObservable,
                reactiveDataFacade.getMyAttendeeUpdates(),
                Pair::create)
                .map(p -> {
                    String myAttendeeId = p.second != null ? p.second.id : null;
                    return TimeLineAgregator.filterHidden(p.first, myAttendeeId, Collections.emptyMap());
                })

                .replay(1).refCount();
        //show the placeholder only when there is no activity
        addUntilDestroyView(filteredStream
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(activityItems -> {
                    emptyIndicator.setVisibility(activityItems.isEmpty() ? View.VISIBLE : View.GONE);
                    mTimeLineAdapter.swap(activityItems);
                }, e -> Timber.e(e, "attendee activity error")));

        addUntilDestroyView(
                mAttendeeObservable
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(attendee -> {
                            //setup fab menu
                            if (!mIsOurAttendee) {
                                // For another attendee, the menu is shown, it hides on scroll, and
                                // its bookmark and notes binding is released with the view; on
                                // error, or for the user's own profile, the menu stays hidden.
                                menuFab.showMenu(false);
                                Utils.hideFABOnScroll(menuFab, scrollableWrapper);
                                addUntilDestroyView(
                                        guideActionFabController.bindBookmarkAndNotesButton(attendee, menuFab, getBaseActivity()));
                            } else {
                                menuFab.hideMenu(false);
                            }
                        }, e -> {
                            menuFab.hideMenu(false);
                            Timber.e(e, "failed to setup fab on attendee screen");
                        }));

        // materialize turns values, errors and completion alike into items, so the refresh spinner
        // stops on any outcome; the post runs the change on the view's message queue.
        addUntilDestroyView(
                mAttendeeObservable.materialize().observeOn(AndroidSchedulers.mainThread())
                        .subscribe(n -> {
                            swipeLayout.post(
                                    () -> swipeLayout.setRefreshing(false));
                        })
        );

        // Both inputs start as false, so the filter passes only after the list and the attendee
        // have each emitted at least once; an error becomes a single false, which the filter
        // drops, and the stream then ends.
        addUntilDestroyView(Observable.combineLatest(
                filteredStream.map(items -> true).startWith(false),
                mAttendeeObservable.map(attendee -> true).startWith(false),
                (b1, b2) -> b1 && b2)
                .onErrorReturn(throwable -> false)
                .filter(UtilityFunctions.identity())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hasActivityOrAttendee -> {
                    toolbar.getBackground().setAlpha(0);
                    toolbar.setTitleTextColor(0xffffff);
                    progressLayout.switchState(ProgressLayout.State.CONTENT);
                }, e -> {
                    progressLayout.switchState(
                            ProgressLayout.State.ERROR, getString(R.string.can_not_load_attendee_details));
                    Timber.e(e, "attendee profile error");
                })
        );

        // Only for the user's own profile: each updates emission, including the seeded one at
        // subscription, starts updateMyAttendee, and take(1) on its materialized result stops the
        // spinner after the first value or error; a new refresh cancels the pending one.
        addUntilDestroyView(
                isMeSubject
                        .filter(UtilityFunctions.identity())
                        .distinctUntilChanged()
                        .switchMap(isMe -> updates)
                        .switchMap(v -> reactiveDataFacade.updateMyAttendee().materialize().take(1))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(x -> swipeLayout.setRefreshing(false)));

        //set title with attendee name
        addUntilDestroyView(mAttendeeObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(attendee -> {
                    String name = attendee.badge.attrs.name;
                    toolbar.setTitle(name);
                }, e -> {
                    // On a load error, the error is shown and the hosting activity is finished.
                    Utils.userError(
                            getActivity(), e,
                            getString(R.string.can_not_load_attendee_details),
                            "attendee loading error");
                    getActivity().finish();
                }));

        // Pushes into updates, which restarts the attendee fetch or, for the user's own profile,
        // the update of it.
        swipeLayout.setOnRefreshListener(() -> updates.onNext((Void) null));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the page that onViewCreated restores.
        outState.putInt(STATE_PAGER_PAGE, mPager.getCurrentItem());
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.profile);
    }

    @Override
    public void disableSwipeToRefresh(boolean disable) {
        // Host method that lets callers turn pull-to-refresh off or back on.
        swipeLayout.setEnabled(!disable);
    }

    private void createOptionsMenu() {
        // Item id 1 is the id that invalidateToolbarMenu looks up; the item stays hidden until
        // mIsOurAttendee is true.
        MenuItem settings = toolbar.getMenu().add(Menu.NONE, 1, Menu.NONE, getString(R.string.settings));
        settings.setIcon(R.drawable.ic_action_attendee_settings);
        settings.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        invalidateToolbarMenu();
        // Any item click is consumed: without a network an alert is shown, and otherwise the
        // settings screen opens for myAttendeeBadgeId.
        toolbar.setOnMenuItemClickListener(item -> {
            if (!Utils.isNetworkAvailable(this.getActivity())) {
                Utils.showAlert(this.getActivity(), getString(R.string.alert),
                        getString(R.string.no_internet_connection));
            } else {
                getBaseActivity().switchContent(
                        GeneralSettingsFragment.newInstance(myAttendeeBadgeId));
            }
            return true;
        });
    }

    private void invalidateToolbarMenu() {
        toolbar.getMenu().findItem(1).setVisible(mIsOurAttendee);
    }
}
