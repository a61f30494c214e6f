/*
 * Shows the attendees who liked one timeline post or photo, and lets the current user like or
 * unlike it from the menu. onCreate builds one stream of liked owner ids that starts with the
 * passed-in ids and refetches the thread each time `updates` fires. That stream feeds the sorted
 * attendee list, the like count in the title and the isLiked flag that picks the menu action.
 * onViewCreated binds the list to the adapter and makes pull-to-refresh emit into `updates`, as a
 * finished like or unlike also does. itemId, likedIds and isPhotoTimeline must be set before
 * onCreate, which reads them.
 */
package com.brivivel.android.app.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.brivivel.android.app.adapters.AttendeeAdapter;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragmentBuilder;
import com.brivivel.android.app.gcm.GcmIntentService;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.android.app.widget.decorators.TwoWayDividerDecoration;
import com.brivivel.conf4t1583.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.util.UtilityFunctions;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public class LikesListFragment extends BaseAppFragment implements AppStageInjectable {

    /**
     * Thread id, initial liked owner ids and whether the thread is a photo rather than a post; all
     * are read in onCreate.
     */
    String itemId;
    ArrayList<String> likedIds;
    boolean isPhotoTimeline;

    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;

    @Inject
    ReactiveDataFacade dataFacade;
    @Inject
    BookmarkController bookmarkController;
    @Inject
    SocialProvider socialProvider;
    @Inject
    FlowUtils flowUtils;

    private LocalBroadcastManager mLocalBroadcastManager;
    private Observable<List<Attendee>> mLikedAttendeeObservable;
    private AttendeeAdapter mAttendeeAdapter;
    /**
     * Each emission triggers a refetch of the thread's likes.
     */
    private PublishSubject<Void> updates = PublishSubject.create();
    /**
     * Like count shown in the title; starts at the passed-in size, then follows each liked-ids
     * set.
     */
    private int mCount;
    /**
     * Whether the own attendee's id is in the latest liked ids; chooses between like and unlike.
     */
    private boolean isLiked = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_likes_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, so the like item appears.
        setHasOptionsMenu(true);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        mAttendeeAdapter = new AttendeeAdapter(getActivity(), bookmarkController);
        // Subscribed only for its side effect, with a no-op subscriber held until the fragment is
        // destroyed.
        addUntilDestroy(dataFacade.updateAttendeeAll().subscribe(RxUtils.nop()));

        // Tapping a liker opens that attendee's profile.
        mAttendeeAdapter.setOnItemClickListener(attendee ->
                getBaseActivity().switchContent(new AttendeeProfileFragmentBuilder(attendee.id)
                        .build()));

        // Copied into a set for the contains checks below; mCount is set before setupTitle so the
        // first title shows the passed-in count.
        Set<String> likedSet = new HashSet<>(likedIds);
        this.mCount = likedIds.size();

        getBaseActivity().setupTitle(this);

        // Starts with the ids passed in, then reloads the thread's visible likes on every update
        final Observable<Set<String>> onlineLikedIds = Observable.just(likedSet)
                .concatWith(updates.switchMap(aVoid ->
                        (isPhotoTimeline
                                ? socialProvider.fetchTimelinePhotoThread(itemId)
                                : socialProvider.fetchTimelinePostThread(itemId))
                                .flatMap(timelineDetails -> Observable.from(timelineDetails.likes)
                                        .filter(like -> !like.hidden.status)
                                        .map(like -> like.ownerId)
                                        .toList()
                                        .map(HashSet::new))))
                .replay(1)
                .refCount();

        Observable<Attendee> myAttendeeObservable = dataFacade.getMyAttendeeUpdates();
        Observable<List<Attendee>> attendeesListObservable = dataFacade.getAttendeeAllUpdates();

        // combineLatest waits until the own attendee, the attendee list and the liked ids have
        // each emitted, then rebuilds on any change. Banned and unliked attendees are dropped, the
        // own attendee sorts first and the rest by safe name, e.g. likers Cara, Bob (self), Alan
        // give Bob, Alan, Cara. Each combination yields an inner Observable of one list, flattened
        // by flatMap(identity).
        mLikedAttendeeObservable =
                Observable.combineLatest(myAttendeeObservable, attendeesListObservable, onlineLikedIds,
                        (myAttendee, allAttendees, cachedLikedIds) ->
                                Observable.from(allAttendees)
                                        .filter(attendee -> !attendee.isBanned() && cachedLikedIds.contains(attendee.id))
                                        .toSortedList((a1, a2) -> myAttendee != null && a1.id.equals(myAttendee.id) ? -1 :
                                                myAttendee != null && a2.id.equals(myAttendee.id) ? 1 :
                                                        a1.getSafeName().compareTo(a2.getSafeName()))
                        )
                        .flatMap(UtilityFunctions.identity());


        // onlineLikedIds is replayed with refCount, so this, the count subscriber and the list
        // share one upstream, and late subscribers get the latest set. A null own attendee counts
        // as not liked.
        Observable<Boolean> isLikedObservable = Observable.combineLatest(onlineLikedIds, myAttendeeObservable, (strings, attendee) -> {
            if (attendee == null) {
                return false;
            } else {
                return strings.contains(attendee.id);
            }
        });

        // Keeps mCount at the size of the latest liked set; getTitle reads it when setupTitle runs
        // below.
        addUntilDestroy(onlineLikedIds
                .subscribe(strings -> mCount = strings.size(), throwable -> Timber.e(throwable, "error settings likes count")));

        addUntilDestroy(isLikedObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isLiked -> {
                    LikesListFragment.this.isLiked = isLiked;
                    getBaseActivity().supportInvalidateOptionsMenu();
                    getBaseActivity().setupTitle(LikesListFragment.this);
                }, throwable -> Timber.e(throwable, "error checking isLiked")));

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Dividers are drawn between rows using the two list divider drawables.
        recyclerView.addItemDecoration(new TwoWayDividerDecoration(
                getResources().getDrawable(R.drawable.divider_guide_section_header),
                getResources().getDrawable(R.drawable.divider_guide_list),
                1));

        recyclerView.setAdapter(mAttendeeAdapter);
        // Tied to the view's lifetime because it touches swipeRefreshLayout; each list, or an
        // error, stops the refresh spinner.
        addUntilDestroyView(mLikedAttendeeObservable
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(attendees -> {
                    swipeRefreshLayout.setRefreshing(false);
                })
                .subscribe(mAttendeeAdapter::setItems, throwable -> {
                    Timber.e(throwable, "error loading likes");
                    swipeRefreshLayout.setRefreshing(false);
                }));
        // Pull-to-refresh emits into updates; switchMap then starts a fresh thread fetch and drops
        // any fetch still running.
        swipeRefreshLayout.setOnRefreshListener(() -> updates.onNext(null));
        swipeRefreshLayout.setColorSchemeResources(R.color.appearance_light_blue,
                R.color.appearance_green,
                R.color.appearance_yellow,
                R.color.appearance_red);
    }

    @Override
    public String getTitle(Context context) {
        // getQuantityString picks the plural form for mCount and formats the number in, e.g. 1
        // uses the one form and 3 the other form.
        return context.getResources().getQuantityString(R.plurals.likes, mCount, mCount);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.likes_list, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res;

        // This local shadows the itemId field, so the thread id is read as
        // LikesListFragment.this.itemId below.
        int itemId = item.getItemId();
        if (itemId == R.id.like) {
            // The callback gets an attendee whose id is sent with a like.
            addUntilDestroyView(flowUtils.loginedAction(attendee -> {

                    // isLiked decides the request: unlike when the own id is already among the
                    // likes, like otherwise.
                    Observable<String> action = isLiked
                            ? socialProvider.unlike(LikesListFragment.this.itemId)
                            : socialProvider.like(LikesListFragment.this.itemId, attendee.id);

                    // Spinner goes on before the request; finallyDo turns it off after success or
                    // error.
                    swipeRefreshLayout.setRefreshing(true);
                    addUntilDestroyView(action
                            .observeOn(AndroidSchedulers.mainThread())
                            .finallyDo(() -> swipeRefreshLayout.setRefreshing(false))
                            .subscribe(s -> {
                                // Broadcasts the thread id locally, then asks for a refetch so the
                                // list, count and like state catch up.
                                Intent requestData = new Intent(GcmIntentService.ACTION_NOTIFICATION);
                                requestData.putExtra(GcmIntentService.ITEM_ID, LikesListFragment.this.itemId);
                                mLocalBroadcastManager.sendBroadcast(requestData);
                                updates.onNext(null);
                            }, (t) -> Utils.userError(getActivity(), t,
                                    "like unlike failed", "Can not %s", isLiked ? "dislike" : "like")));
                }, getBaseActivity()
            ));


            // The like item is handled here; other items go to the superclass.
            res = true;
        } else {
            res = super.onOptionsItemSelected(item);
        }
        return res;
    }

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        // Fills the @Inject fields, which onCreate uses.
        appStageComponent.inject(this);
    }
}
